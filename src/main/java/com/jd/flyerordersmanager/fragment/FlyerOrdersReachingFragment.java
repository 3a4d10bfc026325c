/*
 * Shows a paged list of orders. The list comes from one of two order-list endpoints, picked by the
 * stored user type, and each endpoint has its own fixed order type. loadData sends the request and
 * parses the reply. It passes rows to onGetOrderListSuccess and failures to onSpecialError, and
 * both of these update OrderData, pageIndex, refreshPageSize and the loading flags.
 * Pull-to-refresh, showing the fragment again and two of the event types reload from page 1 with
 * refreshPageSize, while scrolling to the bottom fetches the next page. initView has to run before
 * loadData, because loadData reads userType.
 */
package com.jd.flyerordersmanager.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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

public class FlyerOrdersReachingFragment extends BaseFragment<FlyerOrderListPresenter, List<OrderInfoBean>>
        implements FlyerOrderContract.View {

    /**
     * Built over OrderData and wrapped by loadMoreWrapper, which is the adapter actually attached
     * to the RecyclerView.
     */
    private FlyerOrderAdapter mAdapter;
    private FlyerOrdersManagerAdapter flyerOrdersManagerAdapter;
    /**
     * Footer state is set to 1 when a next-page request starts, and to 3 after each result or once
     * no more pages are expected.
     */
    private LoadMoreWrapper loadMoreWrapper;
    private LinearLayoutManager linearLayoutManager;

    private MyRecyclerView mGlobalListRecycler;
    private MyRefLayout mLoadMoreListViewPtrFrame;

    /**
     * Next page to request. It is recomputed from the rows held after each non-empty result and
     * set back to 1 by every full reload.
     */
    private int pageIndex = 1;
    private String userType;
    /**
     * Backing list given to mAdapter. Page 1 results and full reloads clear it, and later pages
     * append to it.
     */
    private List<OrderInfoBean> OrderData = new ArrayList<OrderInfoBean>();
    private int pageSize = 10;
    private String founctionId;
    /**
     * Row count used when reloading from page 1, so that one request returns every page already
     * loaded. It is never below pageSize.
     */
    private int refreshPageSize = pageSize;
    /**
     * Set false after a short or empty later page. No code here sets it back to true, so from then
     * on the scroll listener only sets footer state 3.
     */
    private boolean isNeedToLoad = true;
    /**
     * Blocks overlapping next-page requests. It is cleared only in onGetOrderListSuccess and
     * onSpecialError, not when the reply first arrives.
     */
    private boolean isLoading = false;
    @Override
    protected void initData() {
        mPresenter.attachView(this,getActivity());
        showLoadingView();
        loadData(pageIndex,pageSize);
    }

    @Override
    protected void initToolbar() {

    }

    @Override
    protected void initView(View view) {
        mGlobalListRecycler = (MyRecyclerView) view.findViewById(R.id.global_list_recycler);
        mLoadMoreListViewPtrFrame = (MyRefLayout) view.findViewById(R.id.load_more_list_view_ptr_frame);
        initView();
    }

    public void initView(){
        // loadData branches on this value, and anything other than "1" selects
        // /droneflyer/orderList.do.
        this.userType = SharedPreferencesUtils.getStringValue("USER_TYPE","");
        mLoadMoreListViewPtrFrame.initDefRefresh();
        mLoadMoreListViewPtrFrame.setRefresh(new MyRefLayout.PtrRefresh() {
            @Override
            public void ptrrefresh(PtrFrameLayout frame) {

                pageIndex = 1;
                // Reloads page 1 with refreshPageSize rows. For example, after 30 rows were loaded
                // it asks for page 1 with size 30, so one reply replaces the list.
                loadData(pageIndex,refreshPageSize);
            }
        });
        mAdapter =  new FlyerOrderAdapter(getActivity(),OrderData);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        mGlobalListRecycler.setLayoutManager(linearLayoutManager);
        loadMoreWrapper = new LoadMoreWrapper(mAdapter);
        mGlobalListRecycler.setAdapter(loadMoreWrapper);
        // The list's own load view is given pageSize. Its callback requests the current pageIndex
        // without checking or setting isLoading.
        mGlobalListRecycler.setLoadView(getActivity(), pageSize, new LoadView.OnLoadRecyclerListener() {
            @Override
            public void LoadPage(View v) {
                MLog.v("hycoon", "执行下拉刷新");
                loadData(pageIndex,pageSize);

            }
        });

        mGlobalListRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Fires only when scrolling stops with the last position of the wrapped adapter
                // visible.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && linearLayoutManager.findLastVisibleItemPosition() >= linearLayoutManager.getItemCount() - 1) {
                    //如果最后一条已经显示，则直接加载更多
                    if (isNeedToLoad) {
                        if (!isLoading) {
                            isLoading = true;
                            loadMoreWrapper.setLoadState(1);
                            loadData(pageIndex, pageSize);
                        }

                    } else {
                        loadMoreWrapper.setLoadState(3);
                    }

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
    public void onGetOrderListSuccess(List<OrderInfoBean> orderData) {
        // Cleared on every successful reply, including empty ones, so the next scroll load can
        // start.
        isLoading = false;
        if(orderData.size()!=0) {
            showContent();
            // A page 1 result replaces what was held and ends the pull-to-refresh animation.
            if (pageIndex == 1) {
                if (mLoadMoreListViewPtrFrame != null) {
                    OrderData.clear();
                    mLoadMoreListViewPtrFrame.refreshComplete();
                }
            }
            OrderData.addAll(orderData);
            // Fewer rows than pageSize means there is nothing more to fetch, so scroll loading
            // stops. Both branches leave footer state 3.
            if (orderData.size() < pageSize) {
                loadMoreWrapper.setLoadState(3);
                isNeedToLoad = false;
            } else {//表示可能还有数据
                loadMoreWrapper.setLoadState(3);
            }
            mAdapter.setData(OrderData);
            // Example with pageSize 10: after 30 rows, pageIndex becomes 4 and refreshPageSize
            // becomes max(10, 30) = 30. After 7 rows, pageIndex is 1 and refreshPageSize is 10.
            pageIndex = OrderData.size() / pageSize + 1;//成功加载一次，页面+1
            refreshPageSize = Math.max(pageSize, (pageIndex - 1) * pageSize);
        }else if(orderData.size()==0&&(OrderData.size()==0||pageIndex==1)){//第一次进去时没有数据，则作为空视图处理
            if (mLoadMoreListViewPtrFrame != null) {
                mLoadMoreListViewPtrFrame.refreshComplete();
            }
            OrderData.clear();
            mAdapter.setData(OrderData);
            showEmptyView();
        }else{
            loadMoreWrapper.setLoadState(3);
            isNeedToLoad = false;
        }
    }

    @Override
    public void onSpecialError(String message, int requestType) {
        isLoading = false;
        if (pageIndex == 1) {
            if (mLoadMoreListViewPtrFrame != null) {
                mLoadMoreListViewPtrFrame.refreshComplete();
            }
        }

        // If rows are already shown and a later page fails, the error appears in the list with a
        // retry for the same pageIndex. Otherwise the full network error view is shown.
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

    /**
     * Clears the list and reloads page 1 with refreshPageSize, so the reply replaces every row.
     */
    public void onEvent(MessageDemandEvent demandEvent) {
        pageIndex = 1;
        if (OrderData != null) {
            OrderData.clear();
        }
        loadData(pageIndex, refreshPageSize);

    }
    public void onEvent(JDPayMessage message) {
        // Only message ID 200 triggers the reload.
        if (message.getMessageID() == 200) {
            pageIndex = 1;
            if (OrderData != null) {
                OrderData.clear();
            }
            loadData(pageIndex, refreshPageSize);
        }
    }

    /**
     * The parameters shadow the fields of the same names, so the values passed in are what gets
     * sent.
     */
    private void loadData(int pageIndex,int pageSize) {
        HashMap params = new HashMap<>();

        // Throws NullPointerException if userType has not been read yet by initView.
        if(userType.equals("1")){//农户
            founctionId = "/farmer/orderList.do";
            params.put("orderType", "120");
        }else {
            founctionId = "/droneflyer/orderList.do";
            params.put("orderType","30");
        }
        // Page and size are sent as strings.
        params.put("page",""+pageIndex);
        params.put("pageSize",""+pageSize);
        RequestNetUtils.requestNetDataOrder(getActivity(), founctionId, params, new JDListener<String>() {
            @Override
            public void onResponse(String s) {
                JSONObject result = null;
                try {
                    result = new JSONObject(s);
                    if (result == null) {
                        ShowTools.toast("服务开小差");
                        return;
                    }else {
                        // A reply whose "code" is not "success" is passed to onSpecialError with
                        // its "msg" and requestType 0.
                        if (!result.getString("code").equals("success")) {
                            Log.v("hycoon","订单返回错误信息："+result.toString());
                            onSpecialError(result.getString("msg"), 0);
                            return;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A reply that fails to parse, or lacks "code" or "msg", is reported through
                    // onSpecialError, which also clears isLoading.
                    onSpecialError("服务开小差", 0);
                    return;
                }
                BaseOrderResultInfo resultInfo;
                Gson gson = new Gson();
                try {
                    // The "result" field is read as a string and parsed by Gson, and its rows are
                    // handed to onGetOrderListSuccess.
                    resultInfo = gson.fromJson(result.getString("result"), BaseOrderResultInfo.class);
                    onGetOrderListSuccess(resultInfo.getRows());
                } catch (JSONException e) {
                    // A missing "result" field is only logged, and no view state changes.
                    e.printStackTrace();
                }
            }

        });

    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment is shown again, it reloads page 1 with refreshPageSize, so the rows
        // already loaded come back in one request.
        if(!hidden){
            pageIndex = 1;
            loadData(pageIndex,refreshPageSize);
        }

    }

    @Override
    public void onReload() {
        super.onReload();
        initDataInfo();
    }

    /**
     * Shows the loading view and then reloads page 1 with pageSize rows. onReload calls it.
     */
    public void initDataInfo(){
        showLoadingView();
        pageIndex = 1;
        loadData(pageIndex, pageSize);
    }
    /**
     * Any ProgressMessage is handled as an error with requestType 101, which takes the same path
     * as a failed request.
     */
    public void onEvent(ProgressMessage event) {
        onSpecialError("网络繁忙",101);
    }
}
