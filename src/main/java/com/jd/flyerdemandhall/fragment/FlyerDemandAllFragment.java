/*
 * Shows a paged list of demands from the "crop/demand/pilot/list" endpoint, newest createTime
 * first. The first load, pull-to-refresh, the load view callback, scroll-to-bottom, reload and the
 * three onEvent handlers all go through loadData. Its callback sends a non-zero code to onError
 * and otherwise passes the Gson-parsed rows to onDemandListSuccess. That method appends the rows
 * to demandListLocal, gives that list to the adapter, and works out the next pageIndex and
 * refreshPageSize from how many rows are held. isLoading keeps scroll loads from overlapping, and
 * isNeedToLoad turns scroll loads off once a short or empty page arrives.
 */
package com.jd.flyerdemandhall.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.jd.baseframe.base.bean.BaseDemandResult;
import com.jd.baseframe.base.bean.FlyerDemandInfo;
import com.jd.baseframe.base.uitls.MLog;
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
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FlyerDemandAllFragment extends BaseFragment<FlyerDemandPresenter, List<FlyerDemandInfo>> implements FlyerDemandContract.view {
    /**
     * Static, so the flag is shared by every instance of this fragment and keeps its value when a
     * new instance is created; it is set back to true only when a non-empty first page arrives.
     */
    private static boolean isNeedToLoad = true;
    /**
     * Set when a scroll-triggered load starts and cleared at the top of every response and in
     * onError, so scrolling cannot start a second load while one is in flight.
     */
    private boolean isLoading = false;
    private MyRefLayout mLoadMoreListViewPtrFrame;//刷新控件
    private MyRecyclerView mGlobalListRecycler;
    private FlyerDemandHallAdapter flyerDemandHallAdapter;
    private int pageIndex = 1;//页数
    private int pageSize = 10; //数量
    private boolean mHasLoadedOnce;
    private LinearLayoutManager linearLayoutManager;//系统默认布管理
    private LoadMoreWrapper loadMoreWrapper;//有上拉加载布局管理
    private RelativeLayout mGlobalDownMarginViewRl;
    /**
     * Row count asked for when reloading from page 1, so a refresh brings back as many rows as
     * were already shown; it starts at pageSize and is recomputed after each non-empty page.
     */
    private int refreshPageSize = pageSize;//刷新页数
    /**
     * Rows gathered over all pages; the adapter is given this same list, which is cleared when a
     * first page arrives or when an event forces a reload.
     */
    private List<FlyerDemandInfo> demandListLocal = new ArrayList<>();

    @Override
    protected void initData() {

        // The presenter is attached before the first request; the loading view stays until
        // onDemandListSuccess or onError replaces it.
        mPresenter.attachView(this, getActivity());
        this.showLoadingView();
        loadData(pageIndex,pageSize);
    }

    @Override
    protected void initView(View view) {
        mGlobalListRecycler = (MyRecyclerView) view.findViewById(R.id.global_list_recycler);
        mLoadMoreListViewPtrFrame = (MyRefLayout) view.findViewById(R.id.load_more_list_view_ptr_frame);
        mLoadMoreListViewPtrFrame.initDefRefresh();
        mLoadMoreListViewPtrFrame.setRefresh(new MyRefLayout.PtrRefresh() {

            @Override
            public void ptrrefresh(PtrFrameLayout frame) {
                // Pull-to-refresh restarts at page 1 but asks for refreshPageSize rows, so a list
                // holding 20 rows reloads as one request for 20.
                pageIndex =1;
               loadData(pageIndex,refreshPageSize);
            }
        });
        flyerDemandHallAdapter = new FlyerDemandHallAdapter(getActivity(),0);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        mGlobalListRecycler.setLayoutManager(linearLayoutManager);
        loadMoreWrapper = new LoadMoreWrapper(flyerDemandHallAdapter);
        mGlobalListRecycler.setAdapter(loadMoreWrapper);
        mGlobalListRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The load view's callback asks again for the current pageIndex with the normal page size.
        mGlobalListRecycler.setLoadView(getActivity(), pageSize, new LoadView.OnLoadRecyclerListener() {
            @Override
            public void LoadPage(View view) {
                MLog.v("hycoon", "执行下拉刷新");
               loadData(pageIndex,pageSize);
            }
        });
        mGlobalListRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Acts only when scrolling has stopped and linearLayoutManager reports its last
                // visible position at or past its final item.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && linearLayoutManager.findLastVisibleItemPosition() >= linearLayoutManager.getItemCount() - 1) {
                    if (isNeedToLoad) {
                        // Returns while a request is in flight, so repeated idle events at the
                        // bottom produce a single request.
                        if (isLoading) {
                            return;
                        }
                        isLoading = true;
                        loadMoreWrapper.setLoadState(1);
                        loadData(pageIndex,pageSize);
                    } else {
                        loadMoreWrapper.setLoadState(3);
                    }
                }
            }
        });
    }


    /**
     * A MessageDemandEvent drops all held rows and reloads from page 1 with refreshPageSize rows,
     * keeping the list length that was shown.
     */
    public void onEvent(MessageDemandEvent event) {
        pageIndex = 1;
      if(demandListLocal!=null){
          demandListLocal.clear();
      }
        loadData(pageIndex,refreshPageSize);

    }



    public void onEvent(YHKMessage event) {
        // Only message ID 1 triggers the reload; other IDs are ignored.
        if (event.getMessageID() == 1) {
            pageIndex = 1;
            if(demandListLocal!=null){
                demandListLocal.clear();
            }
            loadData(pageIndex,refreshPageSize);
        }
    }

    /**
     * Builds the query for one page (1-based page, page size, empty sidx, descending by
     * createTime) and handles the raw JSON response here rather than through the presenter.
     */
    private void loadData(int pageIndexTemp, int pageSizeTemp) {
        Map<String, String> params = new HashMap<>();
        params.put("page", "" + pageIndexTemp);
        params.put("pageSize", "" + pageSizeTemp);
        params.put("sidx", "");
        params.put("order", "desc");
        params.put("sort", "createTime");

        RequestNetUtils.requestNetData(getActivity(), "crop/demand/pilot/list", params, new JDListener<String>() {
            @Override
            public void onResponse(String response) {
                // Cleared first so that every outcome below, including a parse failure, lets a new
                // scroll load start.
                isLoading = false;
                JSONObject jso = null;
                try {
                    jso = new JSONObject(response);

                    if (jso == null) {
                        ShowTools.toast("服务开小差");
                        return;
                    }
                    // Any code other than the string "0" is treated as a server error, and its
                    // "msg" is shown through onError with no rows touched.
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
                    // The "result" value is read as a JSON string into BaseDemandResult; if the
                    // key is missing the exception is only printed, and the view keeps whatever
                    // state it had.
                    BaseDemandResult bomBeans = gson.fromJson(jso.getString("result"), BaseDemandResult.class);
                    onDemandListSuccess(bomBeans.getRows());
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
    protected View getLoadingTargetView() {
        return mLoadMoreListViewPtrFrame;
    }

    @Override
    protected void initToolbar() {

    }

    @Override
    public FlyerDemandPresenter getPresenter() {
        return new FlyerDemandPresenter();
    }

    /**
     * A non-empty page that is page 1 replaces the held rows (when the refresh layout exists) and
     * turns scroll loading back on; every non-empty page is then appended. An empty page shows the
     * empty view if nothing is held, and otherwise stops further scroll loads.
     */
    @Override
    public void onDemandListSuccess(List<FlyerDemandInfo> flyerDemandList) {

        if (flyerDemandList.size() != 0) {
            this.showContent();
            if (pageIndex == 1) {
                isNeedToLoad = true;
                if (mLoadMoreListViewPtrFrame != null) {
                    demandListLocal.clear();
                    mLoadMoreListViewPtrFrame.refreshComplete();
                }
            }
            demandListLocal.addAll(flyerDemandList);
            // A page shorter than pageSize, for example 7 of 10 rows, marks the end of the data
            // and stops scroll loads.
            if (flyerDemandList.size() < pageSize) {
                loadMoreWrapper.setLoadState(3);
                isNeedToLoad = false;
            } else {
                loadMoreWrapper.setLoadState(3);
            }
            flyerDemandHallAdapter.setData(demandListLocal);
            // The next page comes from the held row count. With 25 rows, 25 / 10 + 1 = 3 and
            // refreshPageSize = max(10, 2 * 10) = 20. With 20 rows, pageIndex is also 3 and
            // refreshPageSize is 20.
            pageIndex = demandListLocal.size() / pageSize + 1;
            refreshPageSize = Math.max(pageSize, (pageIndex - 1) * pageSize);

            mHasLoadedOnce = true;
        } else {
            if (demandListLocal.size() == 0 && flyerDemandList.size() == 0) {
                this.showEmptyView();
            }else {
                loadMoreWrapper.setLoadState(3);
                isNeedToLoad = false;
            }
        }
    }



    /**
     * Ends the refresh indicator when page 1 was being loaded. If rows are already held and
     * pageIndex is past 1, the error is shown inside the recycler with a retry that asks for the
     * same page again; otherwise the full network error view replaces the list.
     */
    @Override
    public void onError(String error, int errorCode) {
        isLoading = false;
        super.showDataError(error, errorCode);
        if (pageIndex == 1) {
            if (mLoadMoreListViewPtrFrame != null) {
                mLoadMoreListViewPtrFrame.refreshComplete();
            }
        }
        if (demandListLocal.size() > 0 && pageIndex > 1) {
            mGlobalListRecycler.loadNetWorkError(onError ->  {
                mGlobalListRecycler.loadLoading();
                loadData(pageIndex,pageSize);
            });
        } else {
            this.showNetErrorView();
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
     * Resets to page 1 with the normal page size behind the loading view; the held rows are
     * replaced when that first page arrives.
     */
    public void initDataInfo() {
        this.showLoadingView();
        pageIndex =1;
        loadData(pageIndex,pageSize);
    }

    /**
     * A ProgressMessage is handled as a network error with code 101.
     */
    public void onEvent(ProgressMessage progressMessage) {
        this.onError("网络繁忙",101);
    }
}
