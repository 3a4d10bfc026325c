/*
 * Callback through which a downloader returns a page's raw text or an error.
 */
package base.ui.listView;

// 在下载后处理数据
public interface OnListViewDownloadListener{
	public void onComplete(String  data);
	public void onFailed(String description, int type);
}
