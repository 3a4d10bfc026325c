/*
 * Shows the farmer's completed orders in a paged RecyclerView with pull-to-refresh and load-more
 * at the bottom. Pages are fetched through RequestNetUtils with orderType "50", and the reply's
 * code is checked. The result is parsed with Gson, and its rows go into onGetOrderListSuccess, the
 * success callback of the order contract. That callback appends the rows, derives the next page
 * index from the row count and marks when no more pages are expected. onSpecialError handles
 * replies whose code is not success.
 */
package com.jd.ordersmanager.view.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.net.open.JDListener;
import base.utils.ShowTools;

import com.android.dalong.MyRecyclerView;
import com.android.dalong.MyRefLayout;
import com.android.dalong.loadview.LoadView;
import com.android.dalong.ptr.PtrFrameLayout;
import com.android.dalong.wrapper.LoadMoreWrapper;
import com.google.gson.Gson;
import com.jd.baseframe.base.base.BaseActivity;
import com.jd.baseframe.base.bean.BaseOrderResultInfo;
import com.jd.baseframe.base.bean.OrderInfoBean;
import com.jd.baseframe.base.uitls.MLog;
import com.jd.drone.share.open.OpenRouter;
import com.jd.drone.share.utils.RequestNetUtils;
import com.jd.ordersmanager.R;
import com.jd.ordersmanager.adapter.FarmerOrderListAdapter;
import com.jd.ordersmanager.presenter.FarmOrderListPresenter;
import com.jd.ordersmanager.presenter.contract.FarmOrderContract;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * desc:已完成农户订单
 * 
 */
public class FarmerFinishOrderListActivity extends
		BaseActivity<FarmOrderListPresenter, List<OrderInfoBean>> implements
		FarmOrderContract.View {

	private RelativeLayout mTitleBackRl;
	private TextView mTitleContentTv;
	private TextView mTitleMoreTv;

	private MyRecyclerView mGlobalListRecycler;
	private RelativeLayout mGlobalDownMarginViewRl;
	// 自定义的上拉刷新下拉加载layout
	private MyRefLayout mLoadMoreListViewPtrFrame;

	private FarmerOrderListAdapter farmerOrderListAdapter;
	private List<OrderInfoBean> farmOrderLists = new ArrayList<OrderInfoBean>();
	private LinearLayoutManager linearLayoutManager;

	private LoadMoreWrapper loadMoreWrapper;
	/**
	 * The next page to request, recomputed from the number of rows held after each non-empty load.
	 */
	private int pageIndex = 1;
	private int pageSize = 10;
	// 刷新时从第一页起一次加载已加载过的全部条数
	private int refreshPageSize = pageSize;
	private boolean mHasLoadedOnce;

	/**
	 * Static, so its value is shared by all instances of this activity. It is set back to true on
	 * start and on refresh, and cleared when a page comes back short or empty after data.
	 */
	private static boolean isNeedToLoad = true;
	/**
	 * Stops the scroll listener from starting a second load-more while one is pending. It is
	 * cleared when a reply arrives.
	 */
	private boolean isLoading;

	@Override
	protected void initData() {
		mPresenter.attachView(this, this);
		showContent();

		isNeedToLoad = true;
		loadData(pageIndex, pageSize);
	}

	/**
	 * Sends every parameter as a string. A reply whose code is not success has its msg toasted and
	 * passed to onSpecialError. Unparsable JSON only shows a generic toast.
	 */
	private void loadData(int index, int pagSize) {
		HashMap<String, String> paramsHashMap = new HashMap<String, String>();
		paramsHashMap.put("orderType", "50");
		paramsHashMap.put("page", index+"");
		paramsHashMap.put("pageSize", pagSize+"");
		RequestNetUtils.requestNetDataOrder(this, "/farmer/orderList.do",
				paramsHashMap, new JDListener<String>() {

					@Override
					public void onResponse(String response) {
						// Cleared first, so any reply, failed or not, lets the next scroll start
						// another load.
						isLoading = false;
						JSONObject JSONObject=null;
						try {
							JSONObject=new JSONObject(response);
							Log.v("hycoon","已完成订单错误数据"+JSONObject.toString());
							
							if(JSONObject==null){
								ShowTools.toast("服务开小差");
								return;
							}
							if (!JSONObject.getString("code").equals("success")) {
								ShowTools.toast(JSONObject.getString("msg"));
								onSpecialError(JSONObject.getString("msg"), 0);
								return;
							}
							
						} catch (JSONException e1) {
							e1.printStackTrace();
							ShowTools.toast("服务开小差");
							return;
						}
						
						
						Gson gson=new Gson();
						try {
							// Only the result member is parsed into BaseOrderResultInfo. A missing
							// result key throws JSONException, which is printed, and the list
							// stays as it was.
							BaseOrderResultInfo baseOrderResultInfo=gson.fromJson(JSONObject.getString("result"), BaseOrderResultInfo.class);
							
							onGetOrderListSuccess(baseOrderResultInfo.getRows());
							
						} catch (JSONException e) {
							e.printStackTrace();
						}
						
					}
				});
	}

	@Override
	protected void initView() {
		mTitleBackRl = (RelativeLayout) findViewById(R.id.title_back_rl);
		mTitleContentTv = (TextView) findViewById(R.id.title_content_tv);
		mTitleMoreTv = (TextView) findViewById(R.id.title_more_tv);

		mTitleContentTv.setText("已完成订单");

		mGlobalListRecycler = (MyRecyclerView) findViewById(R.id.global_list_recycler);
		mLoadMoreListViewPtrFrame = (MyRefLayout) findViewById(R.id.load_more_list_view_ptr_frame);
		
		mTitleBackRl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});


		mLoadMoreListViewPtrFrame.initDefRefresh();
		mLoadMoreListViewPtrFrame.setRefresh(new MyRefLayout.PtrRefresh() {

			@Override
			public void ptrrefresh(PtrFrameLayout f) {
				// A pull resets to page 1 and requests refreshPageSize rows, so every row already
				// shown is fetched again in one call and replaces the old list.
				pageIndex = 1;
				isNeedToLoad = true;
				loadData(pageIndex, refreshPageSize);
			}
		});

		farmerOrderListAdapter = new FarmerOrderListAdapter(this);

		linearLayoutManager = new LinearLayoutManager(this);
		loadMoreWrapper = new LoadMoreWrapper(farmerOrderListAdapter);
		mGlobalListRecycler.setAdapter(loadMoreWrapper);
		mGlobalListRecycler.setLayoutManager(linearLayoutManager);

		mGlobalListRecycler.setLoadView(this, pageSize,
				new LoadView.OnLoadRecyclerListener() {

					@Override
					public void LoadPage(View v) {
						MLog.v("执行下拉刷新=====>" + pageIndex);
						loadData(pageIndex, pageSize);
					}
				});

		mGlobalListRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
					@Override
					public void onScrollStateChanged(RecyclerView recyclerView,
							int newState) {
						super.onScrollStateChanged(recyclerView, newState);
						// Load-more starts only when scrolling has stopped with the last item
						// visible. It also needs more pages to be expected and no request in
						// flight.
						if (newState == RecyclerView.SCROLL_STATE_IDLE
								&& linearLayoutManager
										.findLastVisibleItemPosition() >= linearLayoutManager
										.getItemCount() - 1) {
							if (isNeedToLoad) {
								if (isLoading) {
									return;
								}
								isLoading = true;
								// 正在加载中
								loadMoreWrapper
										.setLoadState(1);
								loadData(pageIndex, pageSize);
							} else {
								loadMoreWrapper
										.setLoadState(3);
							}
						}

					}
				});

		farmerOrderListAdapter.setOnItemClickListener(new FarmerOrderListAdapter.OnItemClickListener() {
					@Override
					public void onItemClick(int position) {

						JSONObject jsonobject = new JSONObject();
						try {
							jsonobject.putOpt("type", 1);
							// The position indexes farmOrderLists directly, so that list has to
							// match the data set given to the adapter in onGetOrderListSuccess.
							jsonobject.putOpt("code",farmOrderLists.get(position).getOrderBusinessCode());
						} catch (JSONException e) {
							e.printStackTrace();
						}
						// Opens the detail route through OpenRouter with type 1 and the clicked
						// order's business code.
						OpenRouter.toActivity(FarmerFinishOrderListActivity.this,"userDemandOrOrderDetail", jsonobject);
					}
				});

	}

	@Override
	public void onReload() {
		super.onReload();
		initLoadData();
	}

	private void initLoadData() {
		// A reload after an error restarts from page 1 with refreshPageSize, like pull-to-refresh,
		// but leaves isNeedToLoad unchanged.
		pageIndex = 1;
		loadData(pageIndex, refreshPageSize);
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_finish_order;
	}

	@Override
	protected void initToolbar() {

	}

	@Override
	public View getLoadingTargetView() {
		return mLoadMoreListViewPtrFrame;
	}

	@Override
	public FarmOrderListPresenter getPresenter() {
		return new FarmOrderListPresenter();
	}

	@Override
	public void onGetOrderListSuccess(List<OrderInfoBean> list) {
		// An empty reply leaves pageIndex unchanged, so the same page is requested again on the
		// next load.
		if (list.size() != 0) {

			showContent();

			// Page 1 means a first load or a refresh, so the old rows are dropped and the refresh
			// indicator is stopped before appending.
			if (pageIndex == 1 && mLoadMoreListViewPtrFrame != null) {
				farmOrderLists.clear();
				mLoadMoreListViewPtrFrame.refreshComplete();
			}
			farmOrderLists.addAll(list);

			// Fewer rows in total than one page means the first page came back short, so load-more
			// is switched off.
			if (farmOrderLists.size() < pageSize) {
				loadMoreWrapper.setLoadState(3);
				isNeedToLoad = false;
			} else {
				// 未加载完成
				loadMoreWrapper.setLoadState(3);
			}
			farmerOrderListAdapter.setData(farmOrderLists);

			// Derived from the total row count: 25 rows with pageSize 10 gives 25 / 10 + 1 = 3.
			// Because of integer division, a partly filled last page is requested again.
			pageIndex = farmOrderLists.size() / pageSize + 1;

			// Sized so a refresh reloads all complete pages in one call. With pageIndex 3 this is
			// max(10, 2 * 10) = 20; with fewer than 10 rows it is max(10, 0) = 10.
			refreshPageSize = Math.max(pageSize, (pageIndex - 1) * pageSize);

			mHasLoadedOnce = true;
		} else {

			// With nothing held and nothing returned, the empty view is shown. An empty page after
			// data instead marks the end of the list.
			if (farmOrderLists.size() == 0 && list.size() == 0) {

				showEmptyView();

			}else{
				isNeedToLoad = false;
				loadMoreWrapper.setLoadState(3);
			}

		}

	}

	@Override
	public void onSpecialError(String msg, int id) {
		// A failed first load or refresh still stops the pull-to-refresh indicator.
		if (pageIndex == 1 && mLoadMoreListViewPtrFrame != null) {
			mLoadMoreListViewPtrFrame.refreshComplete();
		}
		// If rows are already on screen beyond page 1, the error appears at the list foot with a
		// retry that reloads the same page. Otherwise the whole view switches to the network error
		// state.
		if (farmOrderLists.size() > 0 && pageIndex > 1) {
			mGlobalListRecycler.loadNetWorkError(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mGlobalListRecycler.loadLoading();
					loadData(pageIndex, pageSize);
				}
			});
		} else {
			showNetErrorView();
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

}
