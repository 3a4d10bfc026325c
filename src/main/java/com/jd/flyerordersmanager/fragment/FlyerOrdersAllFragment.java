/*
 * Shows one paged list of orders in a pull-to-refresh RecyclerView, fetching pages directly
 * through RequestNetUtils and passing the parsed rows to onGetOrderListSuccess. The stored
 * USER_TYPE picks the endpoint path and orderType sent with every request. Pull-to-refresh,
 * reappearing after being hidden and two of the onEvent handlers reset pageIndex to 1 and reload
 * with refreshPageSize. Scrolling to the bottom, or the load view, fetches the next page with
 * pageSize. pageIndex, refreshPageSize, isNeedToLoad and isLoadingMore are recomputed as responses
 * arrive and read by the next request, so the list, the counters and the adapter stay in step.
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

public class FlyerOrdersAllFragment extends BaseFragment<FlyerOrderListPresenter, List<OrderInfoBean>> implements FlyerOrderContract.View {

    private static final String TAG = "hycoon";
    private MyRecyclerView mGlobalListRecycler;
    private FlyerOrdersManagerAdapter flyerOrdersManagerAdapter;
    private FlyerOrderAdapter mAdapter;
    private MyRefLayout mLoadMoreListViewPtrFrame;
    /**
     * Next page number to request, counted from 1; recomputed from OrderData.size() after every
     * non-empty response rather than incremented.
     */
    private int pageIndex = 1;
    /**
     * Backing list handed to FlyerOrderAdapter; replaced on a page-1 response, cleared by reload
     * events, and appended to on later pages.
     */
    private List<OrderInfoBean> OrderData = new ArrayList<OrderInfoBean>();
    private int pageSize = 10;
    /**
     * Row count used when reloading from page 1, so one request can refetch every page already
     * shown; never below pageSize once computed.
     */
    private int refreshPageSize = pageSize;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Static, so its value is shared by every instance of this fragment; set false once a response
     * shows no further page, after which bottom scrolls only set wrapper state 3.
     */
    private static boolean isNeedToLoad = true;
    /**
     * Stops a second scroll-triggered request from starting while one is pending; cleared in
     * onResponse and onSpecialError.
     */
    private boolean isLoadingMore = false;
    private LoadMoreWrapper loadMoreWrapper;
    private String userType;

    @Override
    protected void initToolbar() {
    }

    @Override
    protected void initData() {
        mPresenter.attachView(this, getActivity());
        showLoadingView();
        // pageIndex starts at 1, so the first request always asks for page 1 with pageSize rows.
        loadData(pageIndex, pageSize);

    }

    @Override
    protected void initView(View view) {
        mGlobalListRecycler = (MyRecyclerView) view.findViewById(R.id.global_list_recycler);
        mLoadMoreListViewPtrFrame = (MyRefLayout) view.findViewById(R.id.load_more_list_view_ptr_frame);
        initView();
    }

    public void initView() {
        // loadData calls userType.equals, so this must run before any load is started.
        userType = SharedPreferencesUtils.getStringValue("USER_TYPE", "");
        Log.i(TAG,"userType"+userType);
        mLoadMoreListViewPtrFrame.initDefRefresh();
        mLoadMoreListViewPtrFrame.setRefresh(new MyRefLayout.PtrRefresh() {
            @Override
            public void ptrrefresh(PtrFrameLayout mRtrframelayout) {
                // A pull refresh restarts at page 1 but asks for refreshPageSize rows: after three
                // full pages (30 rows) pageIndex is 4 and 30 rows are requested in one call.
                pageIndex = 1;
                loadData(pageIndex, refreshPageSize);
            }
        });
        mAdapter = new FlyerOrderAdapter(getActivity(), OrderData);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        mGlobalListRecycler.setLayoutManager(linearLayoutManager);
        // The adapter is wrapped so a load-more state can appear below the rows; setLoadState goes
        // to the wrapper, while row updates go through mAdapter.setData.
        loadMoreWrapper = new LoadMoreWrapper(mAdapter);
        mGlobalListRecycler.setAdapter(loadMoreWrapper);
        mGlobalListRecycler.setLoadView(getActivity(), pageSize, new LoadView.OnLoadRecyclerListener() {
            @Override
            public void LoadPage(View view) {
                MLog.v(TAG,"执行下拉刷新");
                // Retries the current pageIndex with the normal page size.
                loadData(pageIndex, pageSize);
            }
        });

        mGlobalListRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Fires only when scrolling has stopped and the last item of the layout is
                // visible, i.e. findLastVisibleItemPosition reaches getItemCount() - 1.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && linearLayoutManager.findLastVisibleItemPosition() >= linearLayoutManager.getItemCount() - 1) {
                    // isNeedToLoad decides whether more pages exist; isLoadingMore drops repeated
                    // idle events that arrive before the pending response.
                    if (isNeedToLoad) {
                        if (!isLoadingMore) {
                            isLoadingMore = true;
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


    /**
     * Drops the current rows and reloads from page 1 with refreshPageSize, which still holds the
     * size computed before the clear.
     */
    public void onEvent(MessageDemandEvent event) {
        if (OrderData != null) {
            OrderData.clear();
        }
        pageIndex = 1;
        loadData(pageIndex, refreshPageSize);
    }

    /**
     * Builds the query map for one request; the pageSize parameter shadows the field, so each
     * caller picks pageSize or refreshPageSize. Example: userType "1" asking for page 2 sends
     * orderType 100, page 2 and pageSize 10 to the farmer path.
     */
    private void loadData(int page, int pageSize) {

        String founctionId;
        HashMap<String, String> hashMap = new HashMap<String, String>();
        if (userType.equals("1")) {
            founctionId = "/farmer/orderList.do";
            hashMap.put("orderType", "100");
        } else {
            founctionId = "/droneflyer/orderList.do";
            hashMap.put("orderType", "10");
        }
        hashMap.put("page", "" + page);
        hashMap.put("pageSize", "" + pageSize);

        RequestNetUtils.requestNetDataOrder(getActivity(), founctionId, hashMap, new JDListener<String>() {
            @Override
            public void onResponse(String s) {
                // Cleared before parsing, so any response, including an error response, allows the
                // next scroll-triggered load.
                isLoadingMore = false;
                // If the JSONObject constructor throws, jsonObject stays null and the check after
                // the catch returns without touching the list.
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(s);
                    if (jsonObject == null) {
                        ShowTools.toast("服务开小差");
                        return;
                    } else {
                        // A code other than "success" is handed to onSpecialError with the
                        // server's msg, and the rows are not read.
                        if (jsonObject.getString("code").equals("success")) {
                        } else {
                            onSpecialError(jsonObject.getString("msg"), 0);
                            return;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (jsonObject == null) {
                    return;
                }
                Gson gson = new Gson();
                try {
                    // The result field holds a JSON string that Gson decodes into
                    // BaseOrderResultInfo; its rows go to onGetOrderListSuccess.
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
        if (bean.size() != 0) {
            showContent();
            // A page-1 response replaces the list instead of appending, which keeps refresh and
            // reload events from duplicating rows; the clear is skipped when the refresh layout is
            // null.
            if (pageIndex == 1) {
                isNeedToLoad = true;
                if (mLoadMoreListViewPtrFrame != null) {
                    OrderData.clear();
                    mLoadMoreListViewPtrFrame.refreshComplete();
                }
            }

            OrderData.addAll(bean);

            // Paging stops when the page is short or the total is not a multiple of pageSize.
            // Example: a 20-row refresh returning 20 rows keeps paging on (20 % 10 == 0), while
            // one returning 15 turns it off.
            if (bean.size() < pageSize || OrderData.size() % pageSize != 0) {
                loadMoreWrapper.setLoadState(3);
                isNeedToLoad = false;
            } else {
                loadMoreWrapper.setLoadState(3);
            }
            mAdapter.setData(OrderData);
            // Derives the next page from the row count: 25 rows give pageIndex 25 / 10 + 1 = 3 and
            // refreshPageSize max(10, 20) = 20.
            pageIndex = OrderData.size() / pageSize + 1;
            refreshPageSize = Math.max(pageSize, (pageIndex - 1) * pageSize);
        } else {
            // An empty response shows the empty view only when nothing is listed; with rows
            // already shown it means the data has ended, so paging stops.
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
        isLoadingMore = false;
        if (pageIndex == 1) {
            if (mLoadMoreListViewPtrFrame != null) {
                mLoadMoreListViewPtrFrame.refreshComplete();
            }
        }
        // With rows shown past page 1, the error appears inside the list and tapping it retries
        // the same pageIndex; otherwise the network error view replaces the content.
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
        // Becoming visible again reloads page 1 with refreshPageSize without clearing first; the
        // page-1 response then replaces OrderData.
        if (!hidden) {
            pageIndex = 1;
            loadData(pageIndex, refreshPageSize);
        }
    }

    @Override
    public void onReload() {
        super.onReload();
        initDataInfo();
    }

    /**
     * Unlike the refresh paths, this reload shows the loading view and requests only pageSize rows
     * for page 1.
     */
    public void initDataInfo() {
        showLoadingView();
        pageIndex = 1;
        loadData(pageIndex, pageSize);
    }

    public void onEvent(JDPayMessage message) {
        // Only message ID 200 triggers the reload; any other JDPayMessage is ignored.
        if (message.getMessageID() == 200) {
            if (OrderData != null) {
                OrderData.clear();
            }
            pageIndex = 1;
            loadData(pageIndex, refreshPageSize);
        }
    }


    /**
     * Any ProgressMessage is handled as a network error with code 101.
     */
    public void onEvent(ProgressMessage message) {
        onSpecialError("网络繁忙", 101);
    }
}
