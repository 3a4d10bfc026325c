/*
 * Pluggable transport that fetches one page for a request and reports back.
 */
package base.ui.listView;

public interface DownloadAble<T> {
	public void down(OnListViewDownloadListener onDownloadListener, int page,
			T t, String requestTag);
	
}
