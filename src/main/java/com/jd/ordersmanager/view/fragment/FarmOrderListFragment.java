/*
 * Shows a paged list of farmer orders of orderType 10 fetched from "/farmer/orderList.do", with
 * pull-to-refresh, scroll-to-end loading, event-driven refresh and item taps that open a detail
 * screen. initData attaches the presenter and requests page 1. Every request goes through
 * loadData, whose callback passes the parsed rows to onGetOrderListSuccess or an error to
 * onSpecialError. Those handlers update farmOrderLists, the adapter, the footer state and the
 * paging fields. The refresh callback, scroll listener and event handlers share pageIndex,
 * refreshPageSize, isNeedToLoadOrder and isLoading with them.
 */
package com.jd.ordersmanager.view.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import base.net.open.JDListener;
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
import com.jd.drone.share.data.MessageDemandEvent;
import com.jd.drone.share.data.YHKMessage;
import com.jd.drone.share.open.OpenRouter;
import com.jd.drone.share.utils.RequestNetUtils;
import com.jd.ordersmanager.R;
import com.jd.ordersmanager.adapter.FarmerOrderListAdapter;
import com.jd.ordersmanager.presenter.FarmOrderListPresenter;
import com.jd.ordersmanager.presenter.contract.FarmOrderContract;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FarmOrderListFragment extends BaseFragment<FarmOrderListPresenter, List<OrderInfoBean>> implements FarmOrderContract.View {
    private LoadMoreWrapper loadMoreWrapper;
    /**
     * Cleared when paging reaches the end; while false, reaching the bottom only shows footer
     * state 3.
     */
    private boolean isNeedToLoadOrder = true;
    /**
     * Keeps the scroll listener from starting a second request while one is pending; cleared by
     * every response and by onSpecialError.
     */
    private boolean isLoading = false;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Rows held by this fragment and handed to the adapter with setData; item taps index into it.
     */
    private List<OrderInfoBean> farmOrderLists = new ArrayList<>();
    private FarmerOrderListAdapter farmerOrderListAdapter;
    private MyRecyclerView mGlobalListRecycler;
    private int pageIndex = 1;
    private int pageSize = 10;
    private MyRefLayout mLoadMoreListViewPtrFrame;
    private static int itemCount;
    /**
     * Rows a refresh asks for on page 1, so a refresh reloads everything already paged in; starts
     * at pageSize.
     */
    private int refreshPageSize=pageSize;


    @Override
    protected void initData() {
        // The presenter is attached before the first request so its view is set when results
        // arrive.
        mPresenter.attachView(this, getActivity());
        showLoadingView();
        loadData(pageIndex, pageSize);
    }

    /**
     * 获取订单列表数据
     */
    private void loadData(int page, int pageSize) {
        Map<String, String> para = new HashMap<>();
        // Fixed order type sent with every page request.
        para.put("orderType", 10 + "");
        para.put("page", page + "");
        para.put("pageSize", pageSize + "");
        RequestNetUtils.requestNetDataOrder(getActivity(), "/farmer/orderList.do", para, new JDListener<String>() {
            @Override
            public void onResponse(String response) {
                // Cleared on every response so the scroll listener can request again.
                isLoading = false;
                JSONObject object = null;
                try {
                    object = new JSONObject(response);
                    if (object == null) {
                        ShowTools.toast("服务开小差");
                        return;
                    }
                    // This endpoint reports success with the code "success"; any other code goes
                    // to onSpecialError with the server's msg.
                    if (object.getString("code").equals("success")) {
                    } else {
                        onSpecialError(object.getString("msg"), 0);
                        return;
                    }
                    Gson gson = new Gson();
                    try {
                        // Only the rows of the "result" object are passed on.
                        BaseOrderResultInfo info = gson.fromJson(object.getString("result"), BaseOrderResultInfo.class);
                        onGetOrderListSuccess(info.getRows());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });

    }

    @Override
    protected void initView(View view) {
        mGlobalListRecycler = (MyRecyclerView) view.findViewById(R.id.global_list_recycler);
        mLoadMoreListViewPtrFrame = (MyRefLayout) view.findViewById(R.id.load_more_list_view_ptr_frame);
        mLoadMoreListViewPtrFrame.initDefRefresh();
        mLoadMoreListViewPtrFrame.setRefresh(new MyRefLayout.PtrRefresh() {
            @Override
            public void ptrrefresh(PtrFrameLayout frame) {
                pageIndex = 1;
                // A refresh restarts at page 1 but uses refreshPageSize, so after two full pages
                // of 10 it asks for 20 rows at once.
                loadData(pageIndex, refreshPageSize);
            }
        });
        farmerOrderListAdapter = new FarmerOrderListAdapter(getActivity());
        linearLayoutManager = new LinearLayoutManager(getActivity());
        mGlobalListRecycler.setLayoutManager(linearLayoutManager);
        loadMoreWrapper = new LoadMoreWrapper(farmerOrderListAdapter);
        // The recycler shows the wrapper, whose footer state is set through setLoadState.
        mGlobalListRecycler.setAdapter(loadMoreWrapper);
        mGlobalListRecycler.setLayoutManager(linearLayoutManager);
        mGlobalListRecycler.setLoadView(getActivity(),pageSize, new LoadView.OnLoadRecyclerListener() {
            @Override
            public void LoadPage(View view1) {
                loadData(pageIndex, pageSize);
            }
        });

        mGlobalListRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Runs only when scrolling stops with the last item visible: with an item count of
                // 11, the last visible position must be at least 10.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && linearLayoutManager.findLastVisibleItemPosition() >= linearLayoutManager.getItemCount() - 1) {
                    if (isNeedToLoadOrder) {
                        // 1: 加载中
                        if (isLoading) {
                            return;
                        }
                        // Set before the request so another idle event during the request returns
                        // early.
                        isLoading = true;
                        loadMoreWrapper.setLoadState(1);
                        loadData(pageIndex, pageSize);
                    } else {
                        // 3: 没有更多数据
                        loadMoreWrapper.setLoadState(3);
                    }

                }
            }
        });

        farmerOrderListAdapter.setOnItemClickListener(new FarmerOrderListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The tapped position indexes farmOrderLists; its order business code and type 1
                // are sent to the "userDemandOrOrderDetail" route.
                JSONObject object = new JSONObject();
                try {
                    object.putOpt("type", 1);
                    object.putOpt("code", farmOrderLists.get(position).getOrderBusinessCode());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                OpenRouter.toActivity(getActivity(), "userDemandOrOrderDetail", object);

            }
        });
    }

    /**
     * 收到消息通知刷新
     */
    public void onEvent(YHKMessage message) {
        // Only message ID 2 refreshes this list; other IDs are ignored.
        if (message.getMessageID() == 2) {
            pageIndex = 1;
            loadData(pageIndex, refreshPageSize);
        }
    }

    /**
     * 收到需求消息，刷新当前列表
     */
    public void onEvent(MessageDemandEvent event) {
        // Any demand event reloads from page 1 with refreshPageSize.
        pageIndex = 1;
        loadData(pageIndex, refreshPageSize);
    }

    @Override
    public void onReload() {
        super.onReload();
        initDataInfo();
    }

    /**
     * 统一请求入口
     */
    public void initDataInfo() {
        // Reloads only the first page, using pageSize rather than refreshPageSize.
        showLoadingView();
        pageIndex = 1;
        loadData(pageIndex, pageSize);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.layout_list_no_margin;
    }

    @Override
    protected void initToolbar() {

    }

    @Override
    protected View getLoadingTargetView() {
        return mLoadMoreListViewPtrFrame;
    }

    @Override
    public FarmOrderListPresenter getPresenter() {
        return new FarmOrderListPresenter();
    }

    @Override
    public void onGetOrderListSuccess(List<OrderInfoBean> serviceResultBeans) {
        if (serviceResultBeans.size() != 0) {
            showContent();
            // A page-1 response replaces the list and ends the pull-to-refresh animation.
            if (pageIndex == 1 && (mLoadMoreListViewPtrFrame != null)) {
                farmOrderLists.clear();
                mLoadMoreListViewPtrFrame.refreshComplete();
            }
            farmOrderLists.addAll(serviceResultBeans);
            // The check is on the total row count held, so a first page of 7 ends paging here;
            // after that, an empty response ends it in the else branch.
            if (farmOrderLists.size() < pageSize) {
                loadMoreWrapper.setLoadState(3);
                isNeedToLoadOrder = false;
            } else {
                loadMoreWrapper.setLoadState(3);
            }
            farmerOrderListAdapter.setData(farmOrderLists);
            // The next page comes from the row count: 20 rows gives 20/10+1 = 3, and
            // refreshPageSize becomes max(10, 2*10) = 20.
            pageIndex = farmOrderLists.size() / pageSize + 1;
            refreshPageSize = Math.max(pageSize, (pageIndex - 1) * pageSize);
        } else {
            // An empty reply with no rows held shows the empty view; after earlier pages it marks
            // the end of the data.
            if (farmOrderLists.size() == 0 && serviceResultBeans.size() == 0) {
                showEmptyView();
            } else {
                loadMoreWrapper.setLoadState(3);
                isNeedToLoadOrder = false;
            }
        }
    }


    /**
     * Ends a page-1 refresh and picks where the error appears.
     */
    @Override
    public void onSpecialError(String message, int code) {
        isLoading = false;
        if (pageIndex == 1 && (mLoadMoreListViewPtrFrame != null)) {
            mLoadMoreListViewPtrFrame.refreshComplete();
        }
        // When rows are already shown and a later page failed, the error goes in the list footer
        // with a retry of the same pageIndex; otherwise the full-screen network error view is
        // shown.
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
        // Empties the held rows when the fragment is destroyed.
        farmOrderLists.clear();
    }
}
