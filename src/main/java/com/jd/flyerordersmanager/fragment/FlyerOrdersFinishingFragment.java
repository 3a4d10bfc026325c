/*
 * Shows a second paged order list in a pull-to-refresh RecyclerView, requesting pages through
 * RequestNetUtils with orderType 140 or 50 depending on the stored USER_TYPE. Responses are parsed
 * in loadData, and their rows go to onGetOrderListSuccess, which rebuilds OrderData and derives
 * the next pageIndex and refreshPageSize from its size. Refresh, two of the onEvent handlers and
 * reappearing restart at page 1, while reaching the bottom of the list fetches pageIndex with
 * pageSize, guarded by isLoading and isNeedToLoad. Errors go to onSpecialError, which shows either
 * an in-list retry or the full network error view.
 */
package com.jd.flyerordersmanager.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import base.net.open.JDListener;
import base.utils.SharedPreferencesUtils;
import base.utils.ShowTools;

import com.android.dalong.MyRecyclerView;
import com.android.dalong.MyRefLayout;
import com.android.dalong.loadview.LoadView;
import com.android.dalong.ptr.PtrFrameLayout;
import com.android.dalong.wrapper.LoadMoreWrapper;
import com.google.gson.Gson;
import com.jd.baseframe.base.base.BaseFragment;
import com.jd.baseframe.base.bean.BaseOrderResultInfo;
import com.jd.baseframe.base.bean.OrderInfoBean;
import com.jd.baseframe.base.uitls.MLog;
import com.jd.drone.share.data.JDPayMessage;
import com.jd.drone.share.data.MessageDemandEvent;
import com.jd.drone.share.data.ProgressMessage;
import com.jd.drone.share.utils.RequestNetUtils;
import com.jd.flyerordersmanager.R;
import com.jd.flyerordersmanager.adapter.FlyerOrderAdapter;
import com.jd.flyerordersmanager.adapter.FlyerOrdersManagerAdapter;
import com.jd.flyerordersmanager.presenter.FlyerOrderListPresenter;
import com.jd.flyerordersmanager.presenter.contract.FlyerOrderContract;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FlyerOrdersFinishingFragment extends BaseFragment<FlyerOrderListPresenter, List<OrderInfoBean>> implements FlyerOrderContract.View {
    private MyRecyclerView mGlobalListRecycler;
    private FlyerOrdersManagerAdapter flyerOrdersManagerAdapter;
    private FlyerOrderAdapter mAdapter;
    private MyRefLayout mLoadMoreListViewPtrFrame;
    /**
     * Page to request next, counted from 1; set from OrderData.size() after each non-empty
     * response.
     */
    private int pageIndex = 1;
    private List<OrderInfoBean> OrderData = new ArrayList<OrderInfoBean>();
    private int pageSize = 10;
    /**
     * Row count for page-1 reloads, sized to cover every page already shown; at least pageSize
     * once computed.
     */
    private int refreshPageSize = pageSize;
    private LinearLayoutManager linearLayoutManager;

    private LoadMoreWrapper loadMoreWrapper;
    /**
     * Rewritten on every loadData call, so it holds the endpoint path of the latest request.
     */
    private String founctionId;
    private String userType;
    /**
     * Set false once a response is shorter than pageSize, or is empty while rows exist; after
     * that, bottom scrolls only set wrapper state 3.
     */
    private boolean isNeedToLoad  = true;
    /**
     * Prevents overlapping scroll-triggered requests; reset when a response or error arrives.
     */
    private boolean isLoading = false;

    @Override
    protected void initToolbar() {
    }

    @Override
    protected void initData() {
        mPresenter.attachView(this, getActivity());
        showLoadingView();
        loadData(pageIndex, pageSize);
    }

    @Override
    protected void initView(View view) {
         // Read before the views are bound, because loadData calls userType.equals and must not
         // run before this.
         userType = SharedPreferencesUtils.getStringValue("USER_TYPE", "");
        mGlobalListRecycler = (MyRecyclerView) view.findViewById(R.id.global_list_recycler);
        mLoadMoreListViewPtrFrame = (MyRefLayout) view.findViewById(R.id.load_more_list_view_ptr_frame);
        initView();
    }

    public void initView() {
        mLoadMoreListViewPtrFrame.initDefRefresh();
        mLoadMoreListViewPtrFrame.setRefresh(new MyRefLayout.PtrRefresh() {
            @Override
            public void ptrrefresh(PtrFrameLayout mRtrframelayout) {
                // Pull refresh reloads page 1 with refreshPageSize: with 20 rows listed, pageIndex
                // is 3 and 20 rows are requested.
                pageIndex = 1;
                loadData(pageIndex, refreshPageSize);


            }
        });
        mAdapter = new FlyerOrderAdapter(getActivity(), OrderData);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        mGlobalListRecycler.setLayoutManager(linearLayoutManager);
        // setLoadState goes to the wrapper, while row updates go through mAdapter.setData.
        loadMoreWrapper = new LoadMoreWrapper(mAdapter);
        mGlobalListRecycler.setAdapter(loadMoreWrapper);
        mGlobalListRecycler.setLoadView(getActivity(), pageSize, new LoadView.OnLoadRecyclerListener() {
            @Override
            public void LoadPage(View view) {
                MLog.v("hycoon","执行下拉刷新");
                // Retries the current page with the normal page size.
                loadData(pageIndex, pageSize);
            }
        });

        mGlobalListRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Triggers only when scrolling has stopped and the last item of the layout is
                // visible.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && linearLayoutManager.findLastVisibleItemPosition() >= linearLayoutManager.getItemCount() - 1) {
                    if (isNeedToLoad){
                        // Returns early while a request is pending, so repeated idle events do not
                        // start overlapping loads.
                        if (isLoading) {
                            return;
                        }
                        isLoading = true;
                        loadMoreWrapper.setLoadState(1);
                        loadData(pageIndex, pageSize);
                    }else{
                        loadMoreWrapper.setLoadState(3);
                    }
                }

            }
        });
    }


    /**
     * Clears the rows and reloads from page 1; refreshPageSize still reflects the size before
     * clearing.
     */
    public void onEvent(MessageDemandEvent event) {
       pageIndex=1;
        if (OrderData != null){
            OrderData.clear();
        }
        loadData(pageIndex, refreshPageSize);
    }

    public void onEvent(JDPayMessage message) {
        // Only message ID 200 reloads; other messages are ignored.
        if (message.getMessageID() == 200){
            pageIndex=1;
            if (OrderData != null){
                OrderData.clear();
            }
            loadData(pageIndex,refreshPageSize);
        }
    }

    /**
     * Builds the query map for one request; the pageSize parameter shadows the field. Example: a
     * user whose type is not "1" asking for page 3 sends orderType 50, page 3 and pageSize 10 to
     * the droneflyer path.
     */
    private void loadData(int page, int pageSize) {

        HashMap<String, String> hashMap = new HashMap<String, String>();
        if (userType.equals("1")){
            founctionId = "/farmer/orderList.do";
            hashMap.put("orderType","140");
        }else{
            founctionId = "/droneflyer/orderList.do";
            hashMap.put("orderType","50");
        }
        hashMap.put("page", "" + page);
        hashMap.put("pageSize", "" + pageSize);



        RequestNetUtils.requestNetDataOrder(getActivity(), founctionId, hashMap, new JDListener<String>() {
            @Override
            public void onResponse(String s) {
                // Reset before parsing, so any response re-enables scroll-triggered loading.
                isLoading = false;
                // All parsing sits in one try block: a JSONException at any step stops processing
                // and leaves the list and paging state unchanged.
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if (jsonObject == null) {
                        ShowTools.toast("服务开小差");
                        return;
                    } else {
                        // Any code other than "success" goes to onSpecialError with the server's
                        // msg, and no rows are read.
                        if (jsonObject.getString("code").equals("success")) {
                        } else {
                            onSpecialError(jsonObject.getString("msg"), 0);
                            return;
                        }
                    }
                    Gson gson = new Gson();
                    // result holds a JSON string that Gson decodes into BaseOrderResultInfo.
                    String str = jsonObject.getString("result");
                    BaseOrderResultInfo orderResultInfoBean = gson.fromJson(str, BaseOrderResultInfo.class);
                    onGetOrderListSuccess(orderResultInfoBean.getRows());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });

    }

    @Override
    public FlyerOrderListPresenter getPresenter() {
        return new FlyerOrderListPresenter();
    }


    @Override
    protected int getContentLayout() {
        return R.layout.layout_list;
    }

    @Override
    protected View getLoadingTargetView() {
        return mLoadMoreListViewPtrFrame;
    }

    @Override
    public void onGetOrderListSuccess(List<OrderInfoBean> bean) {
        showDataSuccess(bean);
        if (bean.size() != 0) {
            showContent();
            // A page-1 response replaces the list instead of appending; the clear only happens
            // when the refresh layout exists.
            if (pageIndex == 1) {
                if (mLoadMoreListViewPtrFrame != null) {
                    OrderData.clear();
                    mLoadMoreListViewPtrFrame.refreshComplete();
                }
            }

            OrderData.addAll(bean);

            // A page shorter than pageSize marks the end of the data. Example: 10 rows followed by
            // 4 rows leaves 14 rows and sets isNeedToLoad to false.
            if (bean.size() < pageSize) {
                loadMoreWrapper.setLoadState(3);
                isNeedToLoad = false;
            } else {
                loadMoreWrapper.setLoadState(3);
            }
            mAdapter.setData(OrderData);
            // Next page and reload size come from the row count: 14 rows give pageIndex 2 and
            // refreshPageSize max(10, 10) = 10.
            pageIndex = OrderData.size() / pageSize + 1;
            refreshPageSize = Math.max(pageSize, (pageIndex - 1) * pageSize);
        } else {
            // An empty page-1 response empties the displayed list and ends the refresh before the
            // empty view is chosen.
            if (pageIndex == 1 && mLoadMoreListViewPtrFrame != null) {
                OrderData.clear();
                mAdapter.setData(OrderData);
                mLoadMoreListViewPtrFrame.refreshComplete();
            }
            // With no rows, the empty view is shown; with rows already listed, an empty page means
            // there is no more data.
            if (OrderData.size() == 0 && bean.size() == 0) {
                showEmptyView();
            } else {
                loadMoreWrapper.setLoadState(3);
                isNeedToLoad = false;
            }

        }
    }

    @Override
    public void onSpecialError(String s, int errorCode) {
        isLoading = false;
        showDataError(s, errorCode);
        if (pageIndex == 1) {
            if (mLoadMoreListViewPtrFrame != null) {
                mLoadMoreListViewPtrFrame.refreshComplete();
            }
        }
        // Past page 1 with rows listed, the error shows inside the list and tapping it retries
        // pageIndex; otherwise the full network error view is shown.
        if (OrderData.size() > 0 && pageIndex > 1) {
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

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Becoming visible reloads page 1 with refreshPageSize without clearing first; the
        // response then replaces OrderData.
        if (!hidden) {
            pageIndex=1;
            loadData(pageIndex, refreshPageSize);
        }
    }

    @Override
    public void onReload() {
        super.onReload();
        initDataInfo();
    }

    /**
     * Reload shows the loading view and fetches only the first pageSize rows.
     */
    public void initDataInfo() {
        showLoadingView();
        pageIndex = 1;
        loadData(pageIndex, pageSize);
    }

    /**
     * Any ProgressMessage is handled as a network error with code 101.
     */
    public void onEvent(ProgressMessage message) {
        onSpecialError("网络繁忙", 101);
    }

}
