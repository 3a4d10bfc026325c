/*
 * Shows the pilot's own offers from "crop/offer/list" as a paged list, newest createTime first.
 * Every load path (first load, pull-to-refresh, load view callback, scroll-to-bottom, reload and
 * the onEvent handlers) goes through loadData. Its callback sends a non-zero code to onError and
 * passes the Gson-parsed rows to onOfferListSuccess. Unlike the demand list, each request asks for
 * pageSize rows, and pageIndex advances by one per non-empty page. The held rows live in a static
 * list shared by every instance, and isLoading keeps scroll loads from overlapping.
 */
package com.jd.flyerdemandhall.fragment;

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
import com.jd.baseframe.base.bean.BaseOfferResult;
import com.jd.baseframe.base.bean.FlyerOfferInfo;
import com.jd.baseframe.base.uitls.MLog;
import com.jd.drone.share.data.MessageDemandEvent;
import com.jd.drone.share.data.ProgressMessage;
import com.jd.drone.share.data.YHKMessage;
import com.jd.drone.share.utils.RequestNetUtils;
import com.jd.flyerdemandhall.R;
import com.jd.flyerdemandhall.adapter.FlyerDemandHallAdapter;
import com.jd.flyerdemandhall.adapter.FlyerOfferListAdapter;
import com.jd.flyerdemandhall.presenter.FlyerOfferPresenter;
import com.jd.flyerdemandhall.presenter.contract.FlyerOfferContract;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的报价列表Fragment
 */
public class FlyerOfferListFragment extends BaseFragment<FlyerOfferPresenter, List<FlyerOfferInfo>> implements FlyerOfferContract.view {
    private MyRefLayout mLoadMoreListViewPtrFrame;//刷新控件
    private MyRecyclerView mGlobalListRecycler;
    private FlyerDemandHallAdapter flyerDemandHallAdapter;
    /**
     * The field has the same name as its type; in new FlyerOfferListAdapter(...) the name resolves
     * to the class, and elsewhere it resolves to this field.
     */
    private FlyerOfferListAdapter FlyerOfferListAdapter;
    private int pageIndex = 1;//页数
    private int pageSize = 10; //数量
    private boolean mHasLoadedOnce;
    private LinearLayoutManager linearLayoutManager;//系统默认布管理
    private LoadMoreWrapper loadMoreWrapper;//有上拉加载布局管理
    /**
     * Instance field, set to false when a short or empty page ends the data.
     */
    private boolean isNeedToLoad = true;
    private boolean isLoading = false;
    /**
     * Static, so the rows outlive this instance and are shared with any other instance; they are
     * cleared only when a non-empty first page arrives.
     */
    private static List<FlyerOfferInfo> demandListLocal = new ArrayList<>();

    @Override
    protected void initData() {
        // The presenter is attached before the first request; the loading view stays until a
        // success or error callback replaces it.
        mPresenter.attachView(this, getActivity());
        this.showLoadingView();
        loadData(pageIndex, pageSize);

    }

    @Override
    protected void initView(View view) {
        mGlobalListRecycler = (MyRecyclerView) view.findViewById(R.id.global_list_recycler);
        mLoadMoreListViewPtrFrame = (MyRefLayout) view.findViewById(R.id.load_more_list_view_ptr_frame);
        mLoadMoreListViewPtrFrame.initDefRefresh();
        mLoadMoreListViewPtrFrame.setRefresh(new MyRefLayout.PtrRefresh() {

            @Override
            public void ptrrefresh(PtrFrameLayout frame) {
                // Refresh restarts at page 1 with the normal page size; the held rows are replaced
                // only once that page comes back non-empty.
                pageIndex = 1;
                loadData(pageIndex, pageSize);
            }
        });
        FlyerOfferListAdapter = new FlyerOfferListAdapter(getActivity(), 0);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        mGlobalListRecycler.setLayoutManager(linearLayoutManager);
        loadMoreWrapper = new LoadMoreWrapper(FlyerOfferListAdapter);
        mGlobalListRecycler.setAdapter(loadMoreWrapper);
        mGlobalListRecycler.setLoadView(getActivity(), pageSize, new LoadView.OnLoadRecyclerListener() {
            @Override
            public void LoadPage(View view) {
                MLog.v("hycoon", "执行下拉刷新==================");

                loadData(pageIndex, pageSize);
            }
        });
        mGlobalListRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Acts when scrolling has stopped and linearLayoutManager reports its last visible
                // position at or past its final item; isLoading then blocks repeats while a
                // request is pending.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && linearLayoutManager.findLastVisibleItemPosition() >= linearLayoutManager.getItemCount() - 1) {
                    if (isNeedToLoad) {
                        if (isLoading) {
                            return;
                        }
                        isLoading = true;
                        loadMoreWrapper.setLoadState(1);
                        loadData(pageIndex, pageSize);

                    } else {
                        //上拉刷新,隐藏footer.
                        loadMoreWrapper.setLoadState(3);
                    }

                }
            }
        });
    }


    /**
     * Events reload page 1 without clearing the held rows first, so those rows stay on screen
     * until the new page replaces them.
     */
    public void onEvent(MessageDemandEvent event) {
        pageIndex = 1;
        loadData(pageIndex, pageSize);
    }


    public void onEvent(YHKMessage event) {
        // Only message ID 1 triggers the reload.
        if (event.getMessageID() == 1) {
            pageIndex = 1;
            loadData(pageIndex, pageSize);
        }
    }

    /**
     * Query for one page: 1-based page, page size, empty sidx, descending by createTime.
     */
    private void loadData(int pageIndexTemp, int pageSizeTemp) {
        Map<String, String> params = new HashMap<>();
        params.put("page", "" + pageIndexTemp);
        params.put("pageSize", "" + pageSizeTemp);
        params.put("sidx", "");
        params.put("order", "desc");
        params.put("sort", "createTime");

        RequestNetUtils.requestNetData(getActivity(), "crop/offer/list", params, new JDListener<String>() {
            @Override
            public void onResponse(String response) {
                // Cleared first so that any outcome below lets a new scroll load start.
                isLoading = false;
                JSONObject jso = null;
                try {
                    jso = new JSONObject(response);

                    if (jso == null) {
                        ShowTools.toast("服务开小差");
                        return;
                    }
                     // A code other than the string "0" goes to onError with the server's "msg";
                     // no rows are touched.
                     if (!jso.getString("code").equals("0")) {
                         onError(jso.getString("msg"), 0);
                                return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // the response could not be parsed at all
                if (jso == null) {
                    ShowTools.toast("服务开小差");
                    return;
                }
                Gson gson = new Gson();
                try {
                    // The "result" value is read as a JSON string into BaseOfferResult; if the key
                    // is missing the exception is only printed.
                    BaseOfferResult bomBeans = gson.fromJson(jso.getString("result"), BaseOfferResult.class);
                    onOfferListSuccess(bomBeans.getRows());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected int getContentLayout() {
        return R.layout.layout_list_no_margin;
    }

    @Override
    public FlyerOfferPresenter getPresenter() {
        return new FlyerOfferPresenter();
    }

    @Override
    protected View getLoadingTargetView() {
        return mLoadMoreListViewPtrFrame;
    }

    @Override
    protected void initToolbar() {

    }

    /**
     * A non-empty page is appended, and page 1 first replaces the held rows when the refresh
     * layout exists. An empty page shows the empty view when nothing is held, and otherwise stops
     * scroll loading.
     */
    @Override
    public void onOfferListSuccess(List<FlyerOfferInfo> flyerOfferList) {

        if (flyerOfferList.size() != 0) {
            this.showContent();
            if (pageIndex == 1) {
                if (mLoadMoreListViewPtrFrame != null) {
                    demandListLocal.clear();
                    mLoadMoreListViewPtrFrame.refreshComplete();
                }
            }
            demandListLocal.addAll(flyerOfferList);
            // A page shorter than pageSize, for example 4 of 10 rows, marks the end of the data.
            if (flyerOfferList.size() < pageSize) {
                loadMoreWrapper.setLoadState(3);
                isNeedToLoad = false;
            } else {
                loadMoreWrapper.setLoadState(3);
            }
            FlyerOfferListAdapter.setData(demandListLocal);
            // Advances by one per non-empty page: after page 1 the next scroll request asks for
            // page 2, and a refresh sets it back to 1 so the reply makes it 2 again.
            pageIndex++;

            mHasLoadedOnce = true;
        } else {
            if (demandListLocal.size() == 0 && flyerOfferList.size() == 0) {
                this.showEmptyView();
            } else {
                loadMoreWrapper.setLoadState(3);
                isNeedToLoad = false;
            }
        }
    }



    /**
     * Ends the refresh indicator when page 1 was being loaded. If rows are held and pageIndex is
     * past 1, an inline retry asks for the same page again; otherwise the full network error view
     * is shown. hideProgress runs last in both cases.
     */
    @Override
    public void onError(String error, int errorCode) {
        isLoading = false;
        if (pageIndex == 1) {
            if (mLoadMoreListViewPtrFrame != null) {
                mLoadMoreListViewPtrFrame.refreshComplete();
            }
        }
        if (demandListLocal.size() > 0 && pageIndex > 1) {

            mGlobalListRecycler.loadNetWorkError(onError -> {
                mGlobalListRecycler.loadLoading();
                loadData(pageIndex, pageSize);
            });
        } else {
            this.showNetErrorView();
        }
        hideProgress();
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
     * Resets to page 1 with the normal page size behind the loading view.
     */
    public void initDataInfo() {
        this.showLoadingView();
        pageIndex = 1;

        loadData(pageIndex, pageSize);
    }

    /**
     * A ProgressMessage is handled as a network error with code 101.
     */
    public void onEvent(ProgressMessage progressMessage) {
        this.onError("网络繁忙", 101);
    }
}
