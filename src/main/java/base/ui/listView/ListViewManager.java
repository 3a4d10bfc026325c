/*
 * Drives a paged AdapterView. It binds a MylistAdapter over a shared item list, starts page
 * downloads through the IPullNextListAdapter, and appends each delivered page before notifying the
 * view. Progress and error bars are added and removed around each load. A scroll listener,
 * installed after the first successful page, asks for the next page when the last visible row
 * reaches the end and the adapter reports more pages. The constructor calls checkAndInit, so the
 * download callback exists before start, restart or loadLocaldata run.
 */
package base.ui.listView;

import android.content.Context;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;

import base.ui.ErroBarHelper;
import base.ui.ProgressBarHelper;
import base.utils.ShowTools;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个不是Activity的manager负责管理listView上的一系列操作 ，降低耦合性和代码冗余
 * 
 * 用法 先实现adapter的接口 然后通过实例化本类manager 完成listView的很多操作
 */
public class ListViewManager {
	private IPullNextListAdapter adapter;
	private AdapterView listView;
	private Context mContext;
	private OnPullNextDownloadListener onDownloadListener;
	/**
	 * -1 means no page has been loaded yet. start and refreshData reset it, and onComplete sets it
	 * to the delivered page number only when that page is non-empty.
	 */
	private int curretPageNum = -1;
	/**
	 * Exclusive upper bound on zero-based page numbers. onBackTotalNum replaces it after page 0,
	 * and an empty page shrinks it to curretPageNum + 1.
	 */
	private int pageTotal = 10;
	private OnScrollListener onScrollListener;
	/**
	 * Offset from the item count at which the last visible row counts as the bottom: with 20 rows
	 * and 1, position 19 triggers.
	 */
	private int loadPositon = 1;
	private Object requestObj;
	/**
	 * The same instance is handed to MylistAdapter and adapter.setList, so clearing or appending
	 * here changes what the view shows once notified.
	 */
	private List mLists = new ArrayList();
	private OnUpdateDataListener onUpdateViewListener;
	private MylistAdapter mylistAdapter;
	private boolean isSetListenered = false;
	/**
	 * Set in onStart and cleared on completion or failure, so checkAndLoad cannot start a second
	 * page request while one is pending.
	 */
	private boolean isLoading = false;
	/**
	 * When true, the next onComplete empties the old items before appending, then resets the flag.
	 */
	public boolean isClearInDataComplete = false;
	private boolean isShowProgressBar = true;
	private boolean isShowErroBar = true;
	private boolean isInited = false;
	private boolean isNeedScroll = true;
	private boolean isNeedScrollTip = false;
	private boolean isHideContentonProgress = false; // 判断在加载数据的时候是否把listview隐藏掉
	/**
	 * Latches after a bottom-triggered attempt, so repeated idle states at the bottom do not
	 * retry; it is cleared once the last visible row moves away from the end.
	 */
	private boolean isBottomed=false;
	private Runnable refreshRunnable;
	private  OnScrollListener myOnScrollListener=null;
	public interface OnUpdateDataListener {
		public void onComplete(List list, int pageNum, String orginaString);

		public void onFailed(String description);

		public void onstart(int currentPage);
	}
	public ListViewManager(IPullNextListAdapter adapter,AdapterView listView,Context context){
		this.adapter=adapter;
		this.listView=listView;
		mContext=context;
		checkAndInit();
	}
	private boolean isStoped=false;
	public void setIsStoped(boolean isStoped) {
		this.isStoped = isStoped;
	}
	public void setNeedScroll(boolean isNeedScroll) {
		this.isNeedScroll = isNeedScroll;
	}
	public void setNeedScrollTip(boolean isNeedScrollTip) {
		this.isNeedScrollTip = isNeedScrollTip;
	}
	public void setRefreshRunnable(Runnable refreshRunnable) {
		this.refreshRunnable = refreshRunnable;
	}

	
	public void setShowErroBar(boolean isShowErroBar) {
		this.isShowErroBar = isShowErroBar;
	}

	public void setShowProgressBar(boolean isShowProgressBar) {
		this.isShowProgressBar = isShowProgressBar;
	}

	public void setOnUpdateViewListener(
			OnUpdateDataListener onUpdateViewListener) {
		this.onUpdateViewListener = onUpdateViewListener;
	}
	/**
	 * 滚动位置的回调
	 */
	public interface OnButtonScrollerListener {
		public void onscroll(int firstitem, int count);
	}
	
	private OnButtonScrollerListener actionbarListener=null;

	
	public void setActionbarListener(OnButtonScrollerListener actionbarListener) {
		this.actionbarListener = actionbarListener;
	}

	public AdapterView getListView() {
		return listView;
	}

	public void setListView(AdapterView listView) {
		this.listView = listView;
	}
    public void checkAndLoad() {
    	if(isLoading) return;
		// Pages are zero-based: with pageTotal 10 and curretPageNum 8, page 9 is requested, and at
		// 9 nothing more is asked for.
		if (curretPageNum < pageTotal - 1) {
			ShowTools.toastBottom("\u6b63\u5728\u52a0\u8f7d\u8bf7\u7a0d\u5019 ");
			adapter.downloadData(onDownloadListener, curretPageNum + 1);
		}
	}
	public void initOnScrollListener(OnScrollListener onScrollListener) {
		this.onScrollListener = onScrollListener;
	}
     /**
      * Clears the guard so the existing listener object is attached again, for example after
      * refresh re-sets the adapter.
      */
     public void reInitOnScrollListener(){
    	 isSetListenered=false;
    	 initOnScrollListener();
     }
	/**
	 * 初始化listener，滑到底部时自动加载下一页
	 */
	public void initOnScrollListener() {
		if (isSetListenered)return;
		// The listener is built once and reused. It forwards every event to onScrollListener and
		// actionbarListener before doing its own paging checks.
		if(myOnScrollListener==null)
		myOnScrollListener = new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				boolean isPreStop=isStoped;
							
				if (onScrollListener != null) {
					onScrollListener.onScrollStateChanged(view, scrollState);
				}
               
				// Loading is only triggered on idle. The bottom counts as reached when the last
				// visible position equals count - loadPositon, or is -1 when no rows are laid out.
				if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
					// 是当前窗口的最后一个item,查看是否还有下一页的数据没有加载，有自动加载
					if (view.getLastVisiblePosition() != view.getCount()
							- loadPositon && view.getLastVisiblePosition()!=-1) {
						isBottomed=false;
					} else {
						if (isNeedScroll&& !isBottomed) {
							if (adapter.hasNext(curretPageNum, mLists.size(),
									pageTotal)) {
								checkAndLoad();
							} else {
								if (isNeedScrollTip) {
									int lastPage = curretPageNum;
								}
							}
							
							isBottomed=true;
						}
						
						
					}

				}

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				if(actionbarListener!=null){
					actionbarListener.onscroll(firstVisibleItem,visibleItemCount);
				}
				if (onScrollListener != null) {
					onScrollListener.onScroll(view, firstVisibleItem,
							visibleItemCount, totalItemCount);
				}
				// During scrolling only the bottom latch is reset; no load starts here.
				if (view.getLastVisiblePosition() != view.getCount()
						- loadPositon && view.getLastVisiblePosition()!=-1) {
					isBottomed=false;
				} 

			}
		};
			// Only AbsListView subclasses accept a scroll listener, so other AdapterViews never
			// load further pages automatically.
			if (listView instanceof AbsListView) {
				((AbsListView)listView).setOnScrollListener(myOnScrollListener);
			}
		

		isSetListenered = true;
	}
	
	/**
	 * 判断是否创建下载接口 封装所有绑定代码
	 */
	public synchronized void checkAndInit() {
		// The synchronized method and the isInited guard make the binding and callback creation
		// happen once, although the constructor, refreshData and loadLocaldata all call this.
		if (isInited) return ; 
		isInited = true;
		mylistAdapter = new MylistAdapter(mContext, mLists, adapter);
		listView.setAdapter(mylistAdapter);
		listView.setOnItemClickListener(adapter);
		onDownloadListener = new OnPullNextDownloadListener() {
		

			@Override
			public void onComplete(List list, int pageNum,
					String orginaString) {

				// An empty page caps the total at the pages already loaded. After pages 0 to 2
				// (curretPageNum 2), an empty reply sets pageTotal to 3, and checkAndLoad's check
				// 2 < 2 then fails.
				if (list == null || list.size() == 0) {
					pageTotal = curretPageNum + 1;
				} else {
					curretPageNum = pageNum;
				}
				if (isClearInDataComplete){
					mLists.clear();
					isClearInDataComplete = false;
				}
				for (Object t : list) {
					mLists.add(t);
				}
				adapter.setList(mLists);
				mylistAdapter.setList(mLists);
				mylistAdapter.notifyDataSetChanged();

				if (onUpdateViewListener != null) {
					onUpdateViewListener.onComplete(mLists, pageNum, orginaString);
				}

				ProgressBarHelper.removeProgressBar(listView);
				isLoading = false;
				
				// The scroll listener is attached only after the first successful page; on later
				// calls the guard returns at once.
				initOnScrollListener();
				isHideContentonProgress = false;

			}

			@Override
			public void onFailed(String description,int type) {
				if (onUpdateViewListener != null) {
					onUpdateViewListener.onFailed(description);
				}
				// A full error bar with retry appears only when nothing has loaded yet. Otherwise
				// a toast leaves the loaded rows visible. Retry runs refreshRunnable if set, else
				// restart, which clears and reloads from page 0.
				if (curretPageNum == -1 && isShowErroBar) {
					String erroString = type == ErroBarHelper.ERRO_TYPE_NET ? ErroBarHelper.ERRO_TYPE_NET_NAME
							: ErroBarHelper.ERRO_TYPE_PARSE_NAME;
					ErroBarHelper.addErroBar(listView, erroString,
							new Runnable() {

								@Override
								public void run() {
									if (refreshRunnable == null) {
										restart();
									} else {
										refreshRunnable.run();
									}
								}
							});
				}else{
					ShowTools.toastInThread(ErroBarHelper.ERRO_TYPE_NET_NAME);
				}
				ProgressBarHelper.removeProgressBar(listView);
				isLoading = false;
				

			}

			@Override
			public void onStart(int currentPage) {
				isLoading = true;
				ErroBarHelper.removeErroBar(listView);
				// Only the first page shows the progress bar; later pages load with just the toast
				// from checkAndLoad.
				if (currentPage == 0 && isShowProgressBar) {
					ProgressBarHelper.addProgressBar(listView,
							isHideContentonProgress,true);
				}
				if (onUpdateViewListener != null) {
					onUpdateViewListener.onstart(currentPage);
				}
			}

			@Override
			public void onBackTotalNum(int totalNum) {
				pageTotal=totalNum;
			}

			
		};
	}

	public void setReqesut(Object requestEntity) {
		this.requestObj = requestEntity;
	}
	/**
	 * Stops the adapter's work, empties the shown items at once, and marks the list to be hidden
	 * under the progress bar, then reloads from page 0. The isClear flag makes onComplete clear
	 * again before appending.
	 */
	public void restart(boolean isClear) {
		this.isClearInDataComplete=isClear;
		adapter.stop();
		mLists.clear();
		notifyDataSetChanged();
		isHideContentonProgress = true;
		start();
	}
	public void restart() {
		restart(true);
	}
	/**
	 * 有些数据在adapter标抽出来了，直接用,刷新数据
	 * 
	 * @param list
	 */
	public void refreshData(List list) {
		// Fills the list without downloading. A null list just empties the view and leaves
		// curretPageNum as it was.
		checkAndInit();
		mLists.clear();
		if (list != null) {
			curretPageNum = -1;
			for (Object o : list) {
				mLists.add(o);
			}
		}
		notifyDataSetChanged();
	}
	/**
	 * 实现自己的下载接口
	 */
	public static void init(base.ui.listView.DownloadAble downloader){
		PDJListViewAdapter.downloader = downloader;
	}
	public void loadLocaldata(String s){
		checkAndInit();
		// The text goes through the same parse and onComplete path as a download, treated as page
		// 0.
		adapter.handleLocalData(s, onDownloadListener, 0);
	}
	public void start() {
		// Pushes the stored request into the adapter before asking for page 0, so an earlier
		// setReqesut takes effect on every restart.
		this.curretPageNum = -1;
		if (requestObj != null) {
			adapter.setReqesut(requestObj);
		}
		adapter.downloadData(onDownloadListener, 0);
	}

	/**
	 * 标准刷新
	 */
	public void refreshlistview() {
		if (mylistAdapter != null && mLists != null) {
			mylistAdapter.setList(mLists);
		}
		notifyDataSetChanged();
	}

	/* 下载更多的时候不清空 listview所以用这个进行都刷新 */
	public void refresh() {
		if (mylistAdapter != null && mLists != null) {
			mylistAdapter.setList(mLists);
			// Re-setting the adapter rebinds the view, and the scroll listener is attached again
			// afterwards.
			listView.setAdapter(mylistAdapter);
		}
		reInitOnScrollListener();
		notifyDataSetChanged();
	}

	public void notifyDataSetChanged() {
		if (mylistAdapter != null)
			mylistAdapter.notifyDataSetChanged();
	}

	

	/**
	 * Returns MylistAdapter's list, which is mLists, since every setList call here passes it.
	 */
	public List getList() {
		return mylistAdapter.getList();
	}
}
