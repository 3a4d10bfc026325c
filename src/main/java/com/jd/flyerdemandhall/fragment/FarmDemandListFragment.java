/*
 * Shows a paged list of farmer demands fetched from "crop/demand/farmer/list". It supports
 * pull-to-refresh at the top and loads more when scrolling stops on the last item. Each request
 * goes through loadData, which parses the response into FarmDemendListResultInfo and passes it to
 * onGetDemendListSuccess, or to onSpecialError when the server reports a failure. Those callbacks
 * share pageIndex, refreshPageSize, isNeedToLoad and isLoading with the refresh and scroll
 * listeners. farmPostDemandResultLists is the one list they rebuild and hand to the adapter.
 * initData attaches the presenter and then starts the first page load.
 */
package com.jd.flyerdemandhall.fragment;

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
import com.jd.drone.share.data.ProgressMessage;
import com.jd.drone.share.data.YHKMessage;
import com.jd.drone.share.utils.RequestNetUtils;
import com.jd.flyerdemandhall.R;
import com.jd.flyerdemandhall.adapter.FarmerDemandListAdapter;
import com.jd.flyerdemandhall.presenter.FarmIndexPresenter;
import com.jd.flyerdemandhall.presenter.contract.FarmIndexContract;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FarmDemandListFragment  extends BaseFragment<FarmIndexPresenter, FarmDemendListResultInfo> implements FarmIndexContract.View {

    /**
     * Next page to request, 1-based; refresh, reload and the events set it to 1, and it is
     * recomputed from the list size after each non-empty page.
     */
    private int pageIndex = 1;
    /**
     * Rows handed to the adapter; a non-empty page 1 replaces them, while later pages are
     * appended.
     */
    private List<FarmDemendListResultInfo.RowsFarmPostDemandResultBean> farmPostDemandResultLists = new ArrayList<>();
    private FarmerDemandListAdapter farmerDemandListAdapter;
    private LinearLayoutManager linearLayoutManager;
    private int pageSize = 10;
    /**
     * Row count requested when page 1 is reloaded by refresh or events, so that one request can
     * cover the full pages already shown; it starts equal to pageSize.
     */
    private int refreshPageSize = pageSize;
    private RelativeLayout mGlobalDownMarginViewRl;
    private LoadMoreWrapper loadMoreWrapper;
    /**
     * Goes false once a page comes back short or empty; the scroll listener then only sets the
     * no-more-data state instead of requesting.
     */
    private boolean isNeedToLoad=true;
    /**
     * Set by the scroll listener before a load-more request and cleared in onResponse and
     * onSpecialError, so only one load-more runs at a time.
     */
    private boolean isLoading=false;


    private MyRefLayout mLoadMoreListViewPtrFrame;
    private MyRecyclerView mGlobalListRecycler1;

    @Override
    protected void initData() {
        // The presenter must hold this view before any response can call back into it.
        mPresenter.attachView(this,getActivity());
        showLoadingView();
        loadData(pageIndex,pageSize);
    }

    @Override
    protected void initToolbar() {

    }

    @Override
    protected void initView(View view) {
        mGlobalListRecycler1 = (MyRecyclerView) view.findViewById(R.id.global_list_recycler);
        mLoadMoreListViewPtrFrame = (MyRefLayout) view.findViewById(R.id.load_more_list_view_ptr_frame);
        initView();
    }

    /**
     * Needs both views already found by initView(View); wires refresh, the wrapped adapter and the
     * two load-more triggers.
     */
    public void initView() {
        mLoadMoreListViewPtrFrame.initDefRefresh();
        mLoadMoreListViewPtrFrame.setRefresh(new MyRefLayout.PtrRefresh(){

            @Override
            public void ptrrefresh(PtrFrameLayout frame) {
                // Restarts paging and re-enables load-more, asking for refreshPageSize rows so the
                // list keeps as many full pages as it showed before.
                pageIndex=1;
                isNeedToLoad=true;
                loadData(pageIndex,refreshPageSize);
            }

        });


        farmerDemandListAdapter = new FarmerDemandListAdapter(getActivity(), farmPostDemandResultLists);
        linearLayoutManager=new LinearLayoutManager(getActivity());
        mGlobalListRecycler1.setLayoutManager(linearLayoutManager);
        // The wrapper sits between the RecyclerView and the real adapter so the footer state can
        // be switched with setLoadState.
        loadMoreWrapper = new LoadMoreWrapper(farmerDemandListAdapter);
        mGlobalListRecycler1.setAdapter(loadMoreWrapper);
        mGlobalListRecycler1.setLoadView(getActivity(),pageSize, new LoadView.OnLoadRecyclerListener() {
            @Override
            public void LoadPage(View containerView) {
                MLog.v("hycoon","执行下拉刷新==================");
                loadData(pageIndex,pageSize);
            }
        });
        mGlobalListRecycler1.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Fires only when scrolling has stopped and the last position of the layout
                // manager is visible.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && linearLayoutManager.findLastVisibleItemPosition() >= linearLayoutManager.getItemCount() - 1) {
               // load state 1: loading, 3: no more data
               if(isNeedToLoad){
                   // Repeated idle events at the bottom would otherwise send duplicate requests
                   // for the same pageIndex.
                   if(!isLoading){
                       isLoading=true;
                       loadMoreWrapper.setLoadState(1);
                       loadData(pageIndex,pageSize);
                   }
               }else{
                   loadMoreWrapper.setLoadState(3);
               }
                }
            }
        });
    }

    @Override
    protected View getLoadingTargetView() {
        return mLoadMoreListViewPtrFrame;
    }

    /**
     * Only message ID 1 reloads page 1 with refreshPageSize; other IDs are ignored.
     */
    public void onEvent(YHKMessage yhkMessage){
        if(yhkMessage.getMessageID()==1){
            pageIndex=1;
            loadData(pageIndex,refreshPageSize);
        }
    }
    /**
     * Any MessageDemandEvent reloads page 1 with refreshPageSize.
     */
    public void onEvent(MessageDemandEvent messageDemandEvent){
        pageIndex=1;
        loadData(pageIndex,refreshPageSize);
    }
    /**
     * Sends one page request sorted by createTime descending; both numbers go out as strings, and
     * the callback does the parsing and dispatch.
     */
    private void loadData(final int pageindex, final int pagesize) {
        HashMap<String, String> params = new HashMap<>();
        params.put("page", pageindex+"");
        params.put("pageSize", pagesize+"");
        params.put("sidx", "");
        params.put("order", "desc");
        params.put("sort", "createTime");
        RequestNetUtils.requestNetData(getActivity(), "crop/demand/farmer/list", params, new JDListener<String>() {
            @Override
            public void onResponse(String data) {
                // Cleared before parsing, so even a malformed response lets the next scroll start
                // a load.
                isLoading=false;
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(data);
                    Log.v("hycoon", jsonObject.toString());
                    if (jsonObject == null) {
                        ShowTools.toast("服务开小差");
                        return;
                    }
                    // Any code other than "0" counts as a server error and goes to onSpecialError
                    // with the server's msg.
                    if (!jsonObject.getString("code").equals("0")) {
                        onSpecialError(jsonObject.getString("msg"),0);
                        return;
                    }
                } catch (JSONException e) {
                   // Malformed JSON is only logged and the response is dropped.
                   e.printStackTrace();
                   return;
                }
                Gson gson = new Gson();
                try {
                    // The page object sits under "result"; Gson maps it into
                    // FarmDemendListResultInfo.
                    FarmDemendListResultInfo farmDemendListResultInfo = gson.fromJson(jsonObject.getString("result"), FarmDemendListResultInfo.class);
                    onGetDemendListSuccess(farmDemendListResultInfo);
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
    public FarmIndexPresenter getPresenter() {
        return new FarmIndexPresenter();
    }

    @Override
    public void onGetDemendListSuccess(FarmDemendListResultInfo farmDemendListResultInfo) {
        // A non-empty page 1 first clears the old rows and ends the refresh spinner; other pages
        // are only appended.
        if(farmDemendListResultInfo.getRows().size()!=0){
            showContent();
            if(pageIndex==1){
                if(mLoadMoreListViewPtrFrame!=null){
                    farmPostDemandResultLists.clear();
                    mLoadMoreListViewPtrFrame.refreshComplete();
                }
            }
            farmPostDemandResultLists.addAll(farmDemendListResultInfo.getRows());
            // A page shorter than pageSize means the server has no more rows, so load-more is
            // switched off.
            if(farmDemendListResultInfo.getRows().size()<pageSize){
                isNeedToLoad=false;
                loadMoreWrapper.setLoadState(3);
            }else{
                loadMoreWrapper.setLoadState(3);
            }
            farmerDemandListAdapter.setData(farmPostDemandResultLists);
            // Example: 25 rows with pageSize 10 gives 25/10+1 = 3; 30 rows gives 4, and
            // refreshPageSize then becomes max(10, (4-1)*10) = 30, so one refresh request
            // refetches all three full pages.
            pageIndex=farmPostDemandResultLists.size()/pageSize+1;
            refreshPageSize=Math.max(pageSize,(pageIndex-1)*pageSize);
        }else{
            // An empty page 1 clears what was shown and stops the refresh spinner.
            if(pageIndex==1&&mLoadMoreListViewPtrFrame!=null){
                farmPostDemandResultLists.clear();
                farmerDemandListAdapter.setData(farmPostDemandResultLists);
                mLoadMoreListViewPtrFrame.refreshComplete();
            }
            // The empty view appears only when nothing is shown at all; an empty later page just
            // marks the end of the data.
            if(farmPostDemandResultLists.size()==0&&farmDemendListResultInfo.getRows().size()==0){
                showEmptyView();
            }else{
             //已经加载完成
                loadMoreWrapper.setLoadState(3);
                isNeedToLoad=false;
            }
        }
    }

    @Override
    public void onSpecialError(String msg, int code) {
        // The base class shows the error first; then the loading flag and refresh spinner are
        // reset.
        super.showDataError(msg,code);
        isLoading=false;
        if(pageIndex==1){
            if(mLoadMoreListViewPtrFrame!=null){
                mLoadMoreListViewPtrFrame.refreshComplete();
            }
        }
        // When rows past page 1 are already shown, the error goes to the list's load view with a
        // retry for the same pageIndex; otherwise the whole fragment shows the network error view.
        if(farmPostDemandResultLists.size() > 0 && pageIndex >1){
            mGlobalListRecycler1.loadNetWorkError( new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mGlobalListRecycler1.loadLoading();
                    loadData(pageIndex,pageSize);
                }
            });
        }else{
            showNetErrorView();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the rows this fragment built up.
        farmPostDemandResultLists.clear();
    }

    @Override
    public void onReload() {
        super.onReload();
        initDataInfo();
    }
    /**
     * Full restart used by onReload: loading view, page 1 and the normal pageSize.
     */
    public void initDataInfo(){
        showLoadingView();
        pageIndex=1;
        loadData(pageIndex,pageSize);
    }

    /**
     * Treated as a network error with code 101, so it goes through the same recovery as a failed
     * request.
     */
    public void onEvent(ProgressMessage progressMessage) {
        this.onSpecialError("网络繁忙",101);
    }
}
