/*
 * Shows a paged list of demand tasks from "crop/demand/task/list" with pull-to-refresh and
 * load-more when scrolling stops on the last item. loadData fetches one page and parses the
 * "result" member into BaseDemandResult. Its rows go to onDemandListSuccess, or to onError when
 * the server reports a failure. Paging state (pageIndex, refreshPageSize, isLoading, isNeedToLoad)
 * is shared between the listeners and those callbacks. demandListLocal collects the rows and is
 * handed to FlyerDemandHallAdapter after every non-empty page. isNeedToLoad is static, so every
 * instance of this fragment class reads and writes the same flag.
 */
package com.jd.flyerdemandhall.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.jd.baseframe.base.base.BaseFragment;
import com.jd.baseframe.base.bean.BaseDemandResult;
import com.jd.baseframe.base.bean.FlyerDemandInfo;
import com.jd.drone.share.data.MessageDemandEvent;
import com.jd.drone.share.data.ProgressMessage;
import com.jd.drone.share.data.YHKMessage;
import com.jd.drone.share.utils.RequestNetUtils;
import com.jd.flyerdemandhall.R;
import com.jd.flyerdemandhall.adapter.FlyerDemandHallAdapter;
import com.jd.flyerdemandhall.presenter.FlyerDemandPresenter;
import com.jd.flyerdemandhall.presenter.contract.FlyerDemandContract;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FarmerDemandAllFragment extends BaseFragment<FlyerDemandPresenter, List<FlyerDemandInfo>> implements FlyerDemandContract.view {
    private TextView mTitleContentTv;
    private RelativeLayout mTitleMoreRl;
    private RelativeLayout mTitleBackRl;
    private TextView mTitleMoreTv;
    private FlyerDemandHallAdapter flyerDemandHallAdapter;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Next page to request, 1-based; derived from demandListLocal's size after each non-empty
     * page.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * Row count used when refresh or the events reload page 1, so one request can cover the full
     * pages already loaded.
     */
    private int refreshPageSize = pageSize;
    private MyRecyclerView mGlobalListRecycler;
    private MyRefLayout mLoadMoreListViewPtrFrame;
    private RelativeLayout mGlobalDownMarginViewRl;
    private LoadMoreWrapper loadMoreWrapper;
    /**
     * Static, so it is shared across instances; a non-empty page 1 sets it true, and a short or
     * empty page sets it false.
     */
    private static boolean isNeedToLoad = true;
    private boolean isLoading = false;
    private boolean mHasLoadedOnce;
    /**
     * Rows gathered across pages; cleared by the events and by a non-empty page 1.
     */
    private List<FlyerDemandInfo> demandListLocal = new ArrayList<FlyerDemandInfo>();

    @Override
    protected void initData() {
        mPresenter.attachView(this, getActivity());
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
        mLoadMoreListViewPtrFrame.initDefRefresh();
        mLoadMoreListViewPtrFrame.setRefresh(new MyRefLayout.PtrRefresh() {

            @Override
            public void ptrrefresh(PtrFrameLayout frame) {
                // isNeedToLoad is not touched here; it becomes true again only when page 1 returns
                // rows.
                pageIndex = 1;
                loadData(pageIndex, refreshPageSize);
            }
        });
        // The adapter starts without rows; they reach it through setData after each successful
        // page.
        flyerDemandHallAdapter = new FlyerDemandHallAdapter(getActivity(), 0);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        mGlobalListRecycler.setLayoutManager(linearLayoutManager);
        loadMoreWrapper = new LoadMoreWrapper(flyerDemandHallAdapter);
        mGlobalListRecycler.setAdapter(loadMoreWrapper);
        mGlobalListRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        mGlobalListRecycler.setLoadView(getActivity(), pageSize, new LoadView.OnLoadRecyclerListener() {
            @Override
            public void LoadPage(View containerView) {
                loadData(pageIndex, pageSize);
            }
        });
        mGlobalListRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && linearLayoutManager.findLastVisibleItemPosition() >= linearLayoutManager.getItemCount() - 1) {
                    // load state 1: loading, 3: no more data
                    if (isNeedToLoad) {

                        // The early return stops repeated idle events at the bottom from sending a
                        // second request while one is pending.
                        if (isLoading) {
                            return;
                        }
                        isLoading = true;
                        loadMoreWrapper.setLoadState(1);
                        loadData(pageIndex, pageSize);
                    } else {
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

    /**
     * Clears the local rows before reloading page 1 with refreshPageSize, so the response rebuilds
     * the list from scratch.
     */
    public void onEvent(MessageDemandEvent messageDemandEvent) {
        pageIndex = 1;
        if (demandListLocal != null) {
            demandListLocal.clear();
        }
        loadData(pageIndex, refreshPageSize);
    }

    public void onEvent(YHKMessage yhkMessage) {
        // Only message ID 1 reloads; other IDs are ignored.
        if (yhkMessage.getMessageID() == 1) {
            pageIndex = 1;
            if (demandListLocal != null) {
                demandListLocal.clear();
            }
            loadData(pageIndex, refreshPageSize);
        }
    }

    /**
     * Same query as the farmer list apart from the path: one page, sorted by createTime
     * descending, numbers sent as strings.
     */
    private void loadData(final int pageindex, final int pagesize) {
        HashMap<String, String> params = new HashMap<>();
        params.put("page", pageindex + "");
        params.put("pageSize", pagesize + "");
        params.put("sidx", "");
        params.put("order", "desc");
        params.put("sort", "createTime");
        RequestNetUtils.requestNetData(getActivity(), "crop/demand/task/list", params, new JDListener<String>() {
            @Override
            public void onResponse(String data) {
                // Cleared before parsing, so any outcome lets the scroll listener load again.
                isLoading = false;
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(data);
                    if (jsonObject == null) {
                        ShowTools.toast("服务开小差");
                        return;
                    }
                    // A code other than "0" goes to onError with the server's msg.
                    if (!jsonObject.getString("code").equals("0")) {
                        onError(jsonObject.getString("msg"), 0);
                        return;
                    }
                } catch (JSONException e) {
                    // Malformed JSON shows a toast and the response is dropped.
                    e.printStackTrace();
                    ShowTools.toast("服务开小差");
                    return;
                }
                Gson gson = new Gson();
                try {
                    // Only the rows of the parsed result are passed on.
                    BaseDemandResult baseDemandBean = gson.fromJson(jsonObject.getString("result"), BaseDemandResult.class);
                    onDemandListSuccess(baseDemandBean.getRows());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public View getLoadingTargetView() {
        return mLoadMoreListViewPtrFrame;
    }

    @Override
    public FlyerDemandPresenter getPresenter() {
        return new FlyerDemandPresenter();
    }

    @Override
    public void onDemandListSuccess(List<FlyerDemandInfo> basedemand) {
        if (basedemand.size() != 0) {
            showContent();
            if (pageIndex == 1) {
                // A non-empty first page turns load-more back on, which refresh and the events do
                // not do themselves.
                isNeedToLoad = true;
                if (mLoadMoreListViewPtrFrame != null) {
                    demandListLocal.clear();
                    mLoadMoreListViewPtrFrame.refreshComplete();
                }
            }
            demandListLocal.addAll(basedemand);
            // A short page means there is nothing more to fetch.
            if (basedemand.size() < pageSize) {
                isNeedToLoad = false;
                loadMoreWrapper.setLoadState(3);
            } else {
                loadMoreWrapper.setLoadState(3);
            }
            flyerDemandHallAdapter.setData(demandListLocal);
            // Example: 20 rows with pageSize 10 gives 20/10+1 = 3 and refreshPageSize = max(10,
            // 20) = 20; 15 rows gives pageIndex 2 and refreshPageSize 10.
            pageIndex = demandListLocal.size() / pageSize + 1;
            refreshPageSize = Math.max(pageSize, (pageIndex - 1) * pageSize);
            mHasLoadedOnce = true;
        } else {
            // The empty view needs both an empty list and an empty page. The events clear the list
            // first, so an empty reload after an event shows it. An empty page while rows remain
            // only ends loading.
            if (demandListLocal.size() == 0 && basedemand.size() == 0) {
                showEmptyView();
            } else {
                loadMoreWrapper.setLoadState(3);
                isNeedToLoad = false;
            }
        }
    }

    @Override
    public void onError(String msg, int code) {
        // Reset before delegating so a later scroll can request again.
        isLoading = false;
        super.showDataError(msg, code);
        if (pageIndex == 1) {
            if (mLoadMoreListViewPtrFrame != null) {
                mLoadMoreListViewPtrFrame.refreshComplete();
            }
        }
        // When rows past page 1 are shown, the retry appears inside the list and reloads the same
        // pageIndex; otherwise the full network error view replaces the content.
        if (demandListLocal.size() > 0 && pageIndex > 1) {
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
    public void onReload() {
        super.onReload();
        initDataInfo();
    }

    /**
     * Restart used by onReload: loading view, page 1 and the normal pageSize.
     */
    public void initDataInfo() {
        showLoadingView();
        pageIndex = 1;
        loadData(pageIndex, pageSize);
    }

    /**
     * Reported as a network error with code 101 through the same path as a failed request.
     */
    public void onEvent(ProgressMessage progressMessage) {
        this.onError("网络繁忙", 101);
    }
}
