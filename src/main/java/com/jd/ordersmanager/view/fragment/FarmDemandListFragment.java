/*
 * Shows a paged list of farmer demands fetched from "crop/demand/farmer/list", with
 * pull-to-refresh, scroll-to-end loading, event-driven refresh and error views. initData attaches
 * the presenter and requests page 1. Every request goes through loadData, whose callback hands
 * each response to onGetDemendListSuccess or onSpecialError. Those handlers update the shared row
 * list, the adapter, the footer state and the paging fields pageIndex, refreshPageSize,
 * isNeedToLoad and isLoading. The refresh callback, the scroll listener and the event handlers
 * read the same fields, and the handlers use the wrapper and refresh layout that initView creates.
 */
package com.jd.ordersmanager.view.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import base.net.open.JDListener;
import base.utils.ShowTools;

import com.android.dalong.MyRecyclerView;
import com.android.dalong.MyRefLayout;
import com.android.dalong.loadview.LoadView;
import com.android.dalong.ptr.PtrFrameLayout;
import com.android.dalong.wrapper.LoadMoreWrapper;
import com.google.gson.Gson;
import com.jd.baseframe.base.base.BaseFragment;
import com.jd.baseframe.base.bean.FarmDemendListResultInfo;
import com.jd.baseframe.base.uitls.MLog;
import com.jd.drone.share.data.MessageDemandEvent;
import com.jd.drone.share.data.YHKMessage;
import com.jd.drone.share.utils.RequestNetUtils;
import com.jd.ordersmanager.R;
import com.jd.ordersmanager.adapter.FarmerDemandListAdapter;
import com.jd.ordersmanager.presenter.FarmIndexPresenter;
import com.jd.ordersmanager.presenter.contract.FarmIndexContract;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 农户需求示列
 */

public class FarmDemandListFragment extends BaseFragment<FarmIndexPresenter, FarmDemendListResultInfo> implements FarmIndexContract.View {

    /**
     * Next page to request; set back to 1 for a full refresh and recomputed from the row count
     * after each non-empty response.
     */
    private int pageIndex = 1;
    /**
     * Backing list passed to the adapter; replaced when page 1 returns rows, appended to for later
     * pages.
     */
    private List<FarmDemendListResultInfo.RowsFarmPostDemandResultBean> farmPostDemandResultLists = new ArrayList<>();
    private FarmerDemandListAdapter farmerDemandListAdapter;
    private LinearLayoutManager linearLayoutManager;
    private int pageSize = 10;
    private MyRefLayout mLoadMoreListViewPtrFrame;
    private MyRecyclerView mGlobalListRecycler1;
    private RelativeLayout mGlobalDownMarginViewRl;
    private LoadMoreWrapper loadMoreWrapper;
    /**
     * Rows a refresh asks for on page 1, so a refresh reloads everything already paged in; starts
     * at pageSize.
     */
    private int refreshPageSize=pageSize;

    /**
     * Cleared once a response brings fewer than pageSize rows or none; while false, reaching the
     * end only shows footer state 3.
     */
    private boolean isNeedToLoad = true;
    /**
     * Keeps the scroll listener from starting a second request while one is pending; cleared by
     * every response and by onSpecialError.
     */
    private boolean isLoading = false;

    @Override
    protected void initData() {
        // The presenter is attached before the first request so its view is set when results
        // arrive.
        mPresenter.attachView(this, getActivity());
        showLoadingView();
        loadData(pageIndex, pageSize);
    }

    @Override
    protected void initView(View view) {
        mGlobalListRecycler1 = (MyRecyclerView) view.findViewById(R.id.global_list_recycler);
        mLoadMoreListViewPtrFrame = (MyRefLayout) view.findViewById(R.id.load_more_list_view_ptr_frame);
        initView();
    }

    /**
     * Called from initView(View) only after both views are found, since it dereferences them.
     */
    public void initView() {
        mLoadMoreListViewPtrFrame.initDefRefresh();
        mLoadMoreListViewPtrFrame.setRefresh(new MyRefLayout.PtrRefresh() {
            @Override
            public void ptrrefresh(PtrFrameLayout frame) {
                // A refresh restarts at page 1 but uses refreshPageSize, so after three full pages
                // of 10 it asks for 30 rows in one request.
                pageIndex = 1;
                loadData(pageIndex, refreshPageSize);
            }
        });
        farmerDemandListAdapter = new FarmerDemandListAdapter(getActivity(), farmPostDemandResultLists);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        mGlobalListRecycler1.setLayoutManager(linearLayoutManager);
        // The recycler shows the wrapper rather than the adapter, and the wrapper's footer state
        // is driven through setLoadState.
        loadMoreWrapper = new LoadMoreWrapper(farmerDemandListAdapter);
        mGlobalListRecycler1.setAdapter(loadMoreWrapper);
        mGlobalListRecycler1.setLoadView(getActivity(),pageSize, new LoadView.OnLoadRecyclerListener() {
            @Override
            public void LoadPage(View view1) {
                MLog.v("listdebug","执行下拉刷新==================");
                loadData(pageIndex, pageSize);
            }
        });

        mGlobalListRecycler1.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Runs only when scrolling stops with the last item visible; with an item count of
                // 11, the last visible position must be at least 10.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && linearLayoutManager.findLastVisibleItemPosition() >= linearLayoutManager.getItemCount() - 1) {
                    if (isNeedToLoad) {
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
    public FarmIndexPresenter getPresenter() {
        return new FarmIndexPresenter();
    }

    public void onEvent(YHKMessage message) {
        // Only message ID 1 refreshes this list; other IDs are ignored.
        if (message.getMessageID() == 1) {
            pageIndex = 1;
            loadData(pageIndex, refreshPageSize);
        }
    }

    /**
     * 收到需求消息，刷新当前列表
     */
    public void onEvent(MessageDemandEvent event){
        pageIndex = 1;
        loadData(pageIndex, refreshPageSize);
    }

    /**
     * 按页获取农户需求列表
     */
    private void loadData(int page, int pageSize) {
        // Asks for one page, newest createTime first.
        Map<String, String> para = new HashMap<>();
        para.put("page", page + "");
        para.put("pageSize", pageSize + "");
        para.put("sidx", "");
        para.put("order", "desc");
        para.put("sort", "createTime");

        RequestNetUtils.requestNetData(getActivity(), "crop/demand/farmer/list", para, new JDListener<String>() {
            @Override
            public void onResponse(String response) {
                // Cleared on every response, error or not, so scrolling can request again.
                isLoading = false;
                JSONObject object = null;
                try {
                    object = new JSONObject(response);
                    Log.v("listdebug",object.toString());
                    if (object == null) {
                        ShowTools.toast("服务开小差");
                        return;
                    }
                    // Any code other than "0" goes to onSpecialError with the server's msg, and
                    // parsing stops.
                    if (object.getString("code").equals("0")) {
                    } else {
                        onSpecialError(object.getString("msg"), 0);
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Stops when the body could not be parsed as JSON.
                if (object == null) {
                    return;
                }

                Gson gson = new Gson();
                try {
                    // Only the "result" field is mapped with Gson into FarmDemendListResultInfo.
                    FarmDemendListResultInfo info = gson.fromJson(object.getString("result"), FarmDemendListResultInfo.class);
                    onGetDemendListSuccess(info);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * 获取的需求列表
     */
    @Override
    public void onGetDemendListSuccess(FarmDemendListResultInfo info) {
        if (info.getRows().size() != 0) {
            showContent();
            // A page-1 response replaces the list instead of appending, and ends the
            // pull-to-refresh animation.
            if (pageIndex == 1 && (mLoadMoreListViewPtrFrame != null)) {
                farmPostDemandResultLists.clear();
                mLoadMoreListViewPtrFrame.refreshComplete();
            }
            farmPostDemandResultLists.addAll(info.getRows());
            // A short page, e.g. 7 rows for a size of 10, clears isNeedToLoad so scrolling stops
            // requesting.
            if (info.getRows().size() < pageSize) {
                loadMoreWrapper.setLoadState(3);
                isNeedToLoad = false;
            } else {
                loadMoreWrapper.setLoadState(3);
            }
            farmerDemandListAdapter.setData(farmPostDemandResultLists);
            // The next page comes from the row count: 25 rows gives 25/10+1 = 3, and
            // refreshPageSize becomes max(10, 2*10) = 20.
            pageIndex = farmPostDemandResultLists.size() / pageSize + 1;
            refreshPageSize = Math.max(pageSize, (pageIndex - 1) * pageSize);
        } else {
            // An empty reply with no rows held shows the empty view; after earlier pages it marks
            // the end of the data.
            if (farmPostDemandResultLists.size() == 0 && info.getRows().size() == 0) {
                this.showEmptyView();
            } else {
                loadMoreWrapper.setLoadState(3);
                isNeedToLoad = false;
            }
        }
    }


    /**
     * Shows the error through showDataError, ends a page-1 refresh and picks where the error
     * appears.
     */
    @Override
    public void onSpecialError(String message, int code) {
        isLoading = false;
        super.showDataError(message, code);
        if (pageIndex == 1 && (mLoadMoreListViewPtrFrame != null)) {
            mLoadMoreListViewPtrFrame.refreshComplete();
        }
        // When rows are already shown and a later page failed, the error goes in the list footer
        // with a retry of the same pageIndex; otherwise the full-screen network error view is
        // shown.
        if (farmPostDemandResultLists.size() > 0 && pageIndex > 1) {
            mGlobalListRecycler1.loadNetWorkError(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mGlobalListRecycler1.loadLoading();
                    loadData(pageIndex, pageSize);
                }
            });
        } else {
            this.showNetErrorView();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Empties the shared list when the fragment is destroyed.
        farmPostDemandResultLists.clear();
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

}
