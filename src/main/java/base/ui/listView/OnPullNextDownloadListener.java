/*
 * Page callbacks: load start, the page's parsed items, failure, and the total page count reported
 * after page zero.
 */
package base.ui.listView;

import java.util.List;

public interface OnPullNextDownloadListener {
	public void onStart(int currentPage);

	public void onComplete(List list, int pageNum, String orginaString);

	public void onFailed(String description,int type);
	public void onBackTotalNum(int totalNum);

}
