/*
 * Base paging source. downloadData reports the start, sends the request through the shared static
 * downloader, and routes the raw reply into handleLocalData. handleLocalData parses the text,
 * extracts the items, reports the total page count for page zero, and passes the items to the
 * listener's onComplete. Subclasses supply parsing, item extraction and view building; the
 * defaults treat the reply itself as the entity and give one page of ten items.
 */
package base.ui.listView;

import android.view.View;
import android.view.ViewGroup;

import base.net.INetControl;
import base.net.open.RequestEntity;
import base.ui.ErroBarHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 分页列表适配器基类
 * 
 * @param <T>
 *            返回泛型
 */
public abstract class PDJListViewAdapter<T, K> implements IPullNextListAdapter<T, K> {
	private INetControl controler;
	public static DownloadAble downloader;
	public OnPullNextDownloadListener onDownloadListener;
	private Object requestEntity;
	private String requestTag;
	/**
	 * Counts requests. Each download captures its own value, so only the reply to the latest
	 * request is applied.
	 */
	private int code = 0;
	private List<K> list;

	public PDJListViewAdapter(String requestTag, Object requestEntity,
			INetControl controler) {
		this.requestEntity = requestEntity;
		this.requestTag = requestTag;
		this.controler = controler;
	}

	@Override
	public void downloadData(final OnPullNextDownloadListener onDownloadListener,
			final int currentPage) {
		final int myCode = ++code;
		this.onDownloadListener = onDownloadListener;
		onDownloadListener.onStart(currentPage);
		final OnListViewDownloadListener listener = new OnListViewDownloadListener() {

			@Override
			public void onComplete(final String orginaString) {
				// Example: a page 1 request gets code 1, then a restart sends page 0 with code 2.
				// The late page 1 reply sees 1 != 2 and is dropped.
				if (myCode != code) {
					// code变化说明下载过程中又发起了新的请求
					return;
				}
				
				handleLocalData(orginaString, onDownloadListener, currentPage);
			}

			@Override
			public void onFailed(final String description, final int type) {
				// Every download failure is passed on with the network error type, whatever type
				// the downloader gave.
				onDownloadListener.onFailed(description, ErroBarHelper.ERRO_TYPE_NET);
			}


		};
		if(requestEntity ==null) return;
		// Lets a subclass write the page number into the request before it is sent.
		setCurrentPage(requestEntity,currentPage);
		downloader.down(listener, currentPage, requestEntity, requestTag);
	}

	@Override
	public synchronized void handleLocalData(final String orginaString,
			OnPullNextDownloadListener onDownloadListener, final int currentPage) {
		// Once the controller reports it is destroyed, replies are ignored and no UI callback
		// fires.
		if(controler!=null&&controler.isDestroy()) return;
		List localList = null;
		T t = null;
		if (orginaString != null) {
			try {
				// Any parse or extraction exception is reported as a network-type failure with a
				// fixed message, and processing stops.
				t = parse(orginaString);
				localList = getListFromData(t);
			} catch (Exception e) {
				e.printStackTrace();
				onDownloadListener.onFailed("\u6570\u636e\u5f02\u5e38", ErroBarHelper.ERRO_TYPE_NET);
				return;
			}
		}
		// Null text or a null extracted list becomes an empty list, which ListViewManager treats
		// as the end of the pages.
		if (localList == null)
			localList = new ArrayList();
		if (currentPage == 0 ) {
			// Negative totals are clamped to 0 before being reported.
			int totalNum=getPageTotal(t);
			onDownloadListener.onBackTotalNum(totalNum<0?0:totalNum);
		}
		updateUi(localList, onDownloadListener, currentPage, orginaString);
	}

	@Override
	public boolean hasNext(int curPage, int listSize, int pageTotal) {
		// More pages exist only when the list size is a multiple of the page size and the next
		// page index isn't the total. With size 10: 20 items, page 1 of 5 gives true; 25 items
		// gives false.
		if ((listSize % getPageListItemCount()) == 0
				&& (curPage + 1) != pageTotal)
			return true;
		return false;
	}

	@Override
	public void setReqesut(Object reqeust) {
		setRequestEntity((RequestEntity) reqeust);
	}

	public Object getRequestEntity() {
		return requestEntity;
	}

	public void setRequestEntity(final Object requestEntity) {
		this.requestEntity = requestEntity;
	}

	@Override
	public void setCurrentPage(Object request,int pageNum) {
	}

	@Override
	public void stop() {
	}

	private void updateUi(final List<String> list,
			OnPullNextDownloadListener onDownloadListener, int currentPage,
			String orginaString) {
		onDownloadListener.onComplete(list, currentPage, orginaString);

	}

	@Override
	public T parse(String response) throws Exception {
		// The default unchecked cast returns the raw text as the entity, which fits only when T is
		// String.
		return (T) response;
	}

	@Override
	public void setList(List<K> list) {
		this.list=list;
	}

	@Override
	public List<K> getList() {
		return list;
	}

	@Override
	public int getItemViewType(int position) {
		return 1;
	}

	@Override
	public int getPageTotal(T t) {
		return 1;
	}

	@Override
	public int getPageListItemCount() {
		return 10;
	}

	@Override
	public int getViewTypeCount() {
		return 1;
	}

	@Override
	public boolean isReCreatView(final int position, View convertView,
			ViewGroup parent) {
		return false;
	}

}
