/*
 * Shows a paged, pull-to-refresh list of the current user's orders, fetched from one of two
 * order-list endpoints chosen by the stored USER_TYPE. Every load path goes through loadData:
 * first display, pull-down refresh, scrolling to the bottom, the load-more view, events, showing
 * the fragment again and reload. loadData parses the response and hands it to
 * onGetOrderListSuccess or onSpecialError. These share pageIndex, the accumulated OrderData list
 * and the isLoading/isNeedToLoad flags. Success recomputes pageIndex from how many rows are held,
 * and refreshes restart at page 1 with refreshPageSize so the rows already shown come back in one
 * request.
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

/**
 * 执飞的订单里
 */
public class FlyerOrdersWorkingFragment extends BaseFragment<FlyerOrderListPresenter,List<OrderInfoBean>> implements FlyerOrderContract.View {
    private MyRecyclerView mGlobalListRecycler;
    private MyRefLayout mLoadMoreListViewPtrFrame;
    private FlyerOrderAdapter mAdapter;
    private LoadMoreWrapper loadMoreWrapper;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Next page to request, counted from 1; reset to 1 for every refresh and recomputed from
     * OrderData's size after each non-empty result.
     */
    private int pageIndex=1;
    /**
     * All rows loaded so far; the adapter is given this same list, so it is cleared on page-1
     * reloads and appended to on later pages.
     */
    private List<OrderInfoBean> OrderData = new ArrayList<OrderInfoBean>();
    private String userType;
    private int pageSize = 10;
    private FlyerOrdersManagerAdapter flyerOrdersManagerAdapter;
    /**
     * Row count used for page-1 reloads, kept at a whole number of pages already held, so a
     * refresh brings back about as many rows as were showing.
     */
    private int refreshPageSize = pageSize;
    /**
     * Cleared when a page comes back short or empty; while false, reaching the bottom only sets
     * the footer state and sends no request.
     */
    private boolean isNeedToLoad = true;
    /**
     * Set when a scroll-triggered load starts and cleared in onResponse or onSpecialError, so
     * repeated idle scrolls at the bottom don't start a second request.
     */
    private boolean isLoading = false;
    private  String founctionId;

    @Override
    protected void initToolbar() {

    }

    @Override
    protected void initData() {
        mPresenter.attachView(this,getActivity());
        showLoadingView();
        // loadData calls equals on userType, which initView assigns, so initView has to run before
        // this first page-1 request.
        loadData(pageIndex,pageSize );
    }

    @Override
    protected void initView(View view) {
        mGlobalListRecycler = (MyRecyclerView) view.findViewById(R.id.global_list_recycler) ;
        mLoadMoreListViewPtrFrame = (MyRefLayout) view.findViewById(R.id.load_more_list_view_ptr_frame);
        initView();
    }


    public  void initView() {
            // USER_TYPE selects the endpoint and orderType in loadData.
            userType = SharedPreferencesUtils.getStringValue("USER_TYPE","");
            mLoadMoreListViewPtrFrame.initDefRefresh();
            mLoadMoreListViewPtrFrame.setRefresh(new MyRefLayout.PtrRefresh() {
                @Override
                public void ptrrefresh (PtrFrameLayout frame){
                    // Pull-down refresh restarts at page 1 but asks for refreshPageSize rows,
                    // replacing the whole list in one request.
                    pageIndex = 1;
                    loadData(pageIndex, refreshPageSize);
                }
            });


            mAdapter = new FlyerOrderAdapter(getActivity(),OrderData);
            linearLayoutManager = new LinearLayoutManager(getActivity());
            mGlobalListRecycler.setLayoutManager(linearLayoutManager);
            loadMoreWrapper = new LoadMoreWrapper(mAdapter);
            mGlobalListRecycler.setAdapter(loadMoreWrapper);
            mGlobalListRecycler.setAdapter(mAdapter);
            /**上拉加载*/
            mGlobalListRecycler.setLoadView(getActivity(), pageSize,
                    new LoadView.OnLoadRecyclerListener() {
                        @Override
                        public void LoadPage(View view) {
                            MLog.v("hycoon", "执行下拉刷新");
                            // Load-more callback registered with the recycler; it requests
                            // whatever page pageIndex currently points to, at the normal page
                            // size.
                            loadData(pageIndex,pageSize);
                        }
                    });
            /**滚动监听*/
            mGlobalListRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                                     /**有数据，正常加载*/
                    if (newState == RecyclerView.SCROLL_STATE_IDLE &&
                            linearLayoutManager.findLastVisibleItemPosition() >= linearLayoutManager.getItemCount() - 1) {
                        if (isNeedToLoad) {
                            // Skip while an earlier scroll load is still pending.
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
    public FlyerOrderListPresenter getPresenter() {
        return new FlyerOrderListPresenter();
    }

    @Override
    protected int getContentLayout() {
        return  R.layout.layout_list;
    }

    @Override
    protected View getLoadingTargetView() {
        return mLoadMoreListViewPtrFrame;
    }

    @Override
    public void onGetOrderListSuccess(List<OrderInfoBean> response) {
        // On page 1 the old rows are dropped before appending; on later pages the new rows go
        // after the ones already held.
        if (response.size() != 0) {
            showContent();
            /**刷新操作*/
            if(pageIndex ==1) {
                if( mLoadMoreListViewPtrFrame != null) {
                    OrderData.clear();//列表清空
                    mLoadMoreListViewPtrFrame.refreshComplete();
                }
            }
            OrderData.addAll( response);
            // A page shorter than pageSize means the server has no more rows, so further
            // bottom-scroll loads stop.
            if(response.size()<pageSize) {//没有更多数据了
                loadMoreWrapper.setLoadState(3);
                this.isNeedToLoad = false;
            }else {
                loadMoreWrapper.setLoadState(3);
            }
            mAdapter.setData(OrderData);
            // Next page is derived from rows held: 25 rows at pageSize 10 gives 25/10 + 1 = 3, and
            // refreshPageSize becomes max(10, 2*10) = 20. With 7 rows, pageIndex stays 1 and
            // refreshPageSize is 10.
            pageIndex=OrderData.size()/pageSize + 1;
            refreshPageSize=  Math.max(pageSize, (pageIndex - 1) * pageSize);
        } else if(response.size()==0 && OrderData.size() == 0 ) {//空界面
           /**第一次显示*/
           showEmptyView();
        } else {//没有更多数据了
            // An empty page 1 while rows are still held can follow onHiddenChanged, which does not
            // clear first; the list is wiped and the empty view shown.
            if (pageIndex == 1) {
                OrderData.clear();
                mAdapter.setData(OrderData);
                if( mLoadMoreListViewPtrFrame != null) {
                    mLoadMoreListViewPtrFrame.refreshComplete();
                }
                showEmptyView();
            }
            loadMoreWrapper.setLoadState(3);
            this.isNeedToLoad = false;
        }
    }

    @Override
    public void onSpecialError(String errmsg, int errCode) {
        // Resetting isLoading lets bottom-scroll loading try again, and the pull-down indicator is
        // stopped on page-1 failures.
        isLoading = false;
        /**刷新*/
        if(pageIndex ==1) {
            if( mLoadMoreListViewPtrFrame != null) {
                mLoadMoreListViewPtrFrame.refreshComplete();
            }
        }

        // If rows are already shown and a later page fails, the list stays and an inline retry for
        // the same pageIndex is offered; otherwise the whole content is replaced by the
        // network-error view.
        if(OrderData.size()>0 && pageIndex>1) {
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
     * 刷新订单列表
     * @param demandConvertEvent
     */
    public void onEvent(MessageDemandEvent demandConvertEvent) {
        // Clearing the held rows first makes an empty answer land in the empty-view branch of
        // onGetOrderListSuccess.
        pageIndex = 1;
        if(OrderData != null) {
            OrderData.clear();
        }
        loadData(pageIndex, refreshPageSize);
    }

    /**
     * 刷新支付订单列表
     * @param message
     */
    public void onEvent(JDPayMessage message) {
        // Other message IDs leave the list untouched.
        if(message.getMessageID() == 200) {
            pageIndex = 1;
            if(OrderData != null) {
                OrderData.clear();
            }
            loadData(pageIndex, refreshPageSize);
        }

    }



    /**
     * The parameters shadow the fields of the same names, so the caller's arguments decide the
     * request, not the current field values.
     */
    private void loadData(int pageIndex,int pageSize) {
        HashMap<String, String> paramsMaps = new HashMap<String, String>();

        // USER_TYPE "1" selects the farmer order list with orderType 130; any other value,
        // including empty, selects the drone-flyer list with orderType 40.
        if (userType.equals("1")) {
            founctionId = "/farmer/orderList.do";
            paramsMaps.put("orderType", "130");
        } else {
            founctionId = "/droneflyer/orderList.do";
            paramsMaps.put("orderType", "40");
        }
        paramsMaps.put("page", pageIndex+"");
        paramsMaps.put("pageSize", pageSize + "");
        RequestNetUtils.requestNetDataOrder(getActivity(), founctionId,paramsMaps, new JDListener<String>() {
            @Override
            public void onResponse(String response) {
                // Cleared on any response before parsing, so even a bad body lets the next scroll
                // load run.
                isLoading = false;
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(response);
                    if (jsonObject == null ) {
                        ShowTools.toast("服务开小差");
                        return;
                    }else {
                        // A code other than "success" is handled like a network failure, passing
                        // the server's msg along with code 0.
                        if (!jsonObject.getString("code").equals("success")) {
                            Log.v("hycoon", "订单返回错误信息：" + jsonObject.toString());
                            onSpecialError(jsonObject.getString("msg"), 0);
                            return;
                        }
                    }
                } catch (JSONException e) {
                    // For an unparseable body or a missing code or msg field, only a toast is
                    // shown.
                    e.printStackTrace();
                    ShowTools.toast("服务开小差");
                    return;
                }
                Gson gson=new Gson();
                try {
                    // The rows sit under result; if that key is missing, the JSONException is only
                    // printed and the list is left as it was.
                    BaseOrderResultInfo orderResultInfo=gson.fromJson(jsonObject.getString("result"),BaseOrderResultInfo.class);
                    onGetOrderListSuccess(orderResultInfo.getRows());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 接收切换fragment的通知
     * @param hidden
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment is shown again, page 1 is refetched with refreshPageSize without
        // clearing first; onGetOrderListSuccess then replaces the rows.
        if (!hidden) {
            pageIndex = 1;
            loadData(pageIndex, refreshPageSize);
        }
    }

    /**
     * 刷新
     */
    @Override
    public void onReload() {
        super.onReload();
        // Reload shows the loading view and refetches page 1 at the normal page size.
        initDataInfo();
    }

    public void initDataInfo(){
        showLoadingView();
        pageIndex = 1;
        loadData(pageIndex, this.pageSize);
    }

    /**
     * 接收网络错误通知  如果有通知，则去掉转圈
     *
     * @param progressMessage
     */
    public void onEvent(ProgressMessage progressMessage) {
        // A network-busy notice goes through onSpecialError with code 101, which stops the refresh
        // indicator and shows an error state.
        onSpecialError("网络繁忙",101);
    }
}
