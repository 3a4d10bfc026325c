/*
 * Shows the user's farm blocks as a paged, pull-to-refresh list loaded from the "crop/ground/list"
 * service, and lets the user create, delete or pick a block. loadData posts a page request and
 * hands the parsed rows to onCreateBlockSuccess, which merges them into blockListInfo, pushes the
 * list to the adapter and works out pageIndex and refreshPageSize for the next call.
 * Pull-to-refresh, a create result, a delete and the error bar's retry all set pageIndex back to 1
 * and request refreshPageSize rows, so every row loaded so far comes back in one request. Picking
 * a block returns its details through setResult(1, intent) unless its status is 5.
 */
package com.jd.farmdemand.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.net.open.JDListener;
import base.ui.ErroBarHelper;
import base.utils.ShowTools;

import com.android.dalong.MyRecyclerView;
import com.android.dalong.MyRefLayout;
import com.android.dalong.RecyclerViewNoBugLinearLayoutManager;
import com.android.dalong.loadview.LoadView;
import com.android.dalong.ptr.PtrFrameLayout;
import com.android.dalong.wrapper.LoadMoreWrapper;
import com.google.gson.Gson;
import com.jd.baseframe.base.base.BaseActivity;
import com.jd.baseframe.base.bean.FarmBlocksInfo;
import com.jd.baseframe.base.uitls.MLog;
import com.jd.baseframe.base.uitls.NetUtil;
import com.jd.baseframe.base.uitls.ToastShow;
import com.jd.drone.share.data.ProgressMessage;
import com.jd.drone.share.utils.RequestNetUtils;
import com.jd.drone.share.widget.SwipeListLayout;
import com.jd.farmdemand.DeletePositionInterface;
import com.jd.farmdemand.R;
import com.jd.farmdemand.SelectBlockInteface;
import com.jd.farmdemand.presenter.FarmBlocksListPresenter;
import com.jd.farmdemand.presenter.contract.FarmBlocksContract;
import com.jd.farmdemand.ui.adapter.FarmBlockInfoAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscription;

/**
 * @Description 类描述:我的地块Activity
 */
public class FarmMyBlockAcitivoty extends BaseActivity<FarmBlocksListPresenter, List<FarmBlocksInfo.RowsBlocksInfo>> implements FarmBlocksContract.view,DeletePositionInterface,SelectBlockInteface {
    private RelativeLayout mTitleBackRl;
    private TextView mTitleContentTv;
    private RelativeLayout mTitleMoreRl;
    private RelativeLayout mTitleBarLayoutRl;
    private Button mGlobalSubmitBt;
    private MyRecyclerView mGlobalListRecycler;
    private MyRefLayout mLoadMoreListViewPtrFrame;
    private LinearLayout emptylayout,mFamerBlockEmptyLl,contentRootView;
    private LinearLayout mGlobalEmptyLayout;
    private LoadMoreWrapper loadMoreWrapper;
    private RelativeLayout mLoadmoreView;
    private RecyclerViewNoBugLinearLayoutManager linearLayoutManager;
    private FarmBlockInfoAdapter blockInfoAdapter;
    private double groundArea;
    /**
     * Static, so the value set by selectBlockCode stays for later instances of this activity in
     * the same process; it starts as the placeholder title.
     */
    private static String _groundTitle = "选择地块";
    private static int _groundCode;
    private static double _groundArea;
    private String _groundAddress;
    /**
     * Static and shared across instances; it turns false once a page shorter than pageSize arrives
     * and back to true when a page-1 response brings rows.
     */
    private static boolean isNeedToLoad = true;
    /**
     * Stops the scroll listener from starting a second load while one is pending; it is cleared in
     * onResponse and in onError.
     */
    private boolean isLoading = false;
    private List<FarmBlocksInfo.RowsBlocksInfo> blockListInfo = new ArrayList<>();
    /**
     * Swipe rows shared with the adapter; the scroll listener set in setOnclickLisenter closes and
     * removes them as soon as the user starts dragging the list.
     */
    private Set<SwipeListLayout> viewSets = new HashSet<>();
    /**
     * Next 1-based page to request; onCreateBlockSuccess recomputes it from the number of rows
     * held rather than simply adding one.
     */
    private int pageIndex = 1;

    private Subscription subscription;
    private static int pageSize=10;
    /**
     * Row count for reloads from page 1; it starts at pageSize and grows to cover every full page
     * already loaded.
     */
    private static int refreshPageSize=pageSize;
    private boolean mHasLoadedOnce;

    @Override
    public int getLayoutId() {
        return R.layout.activity_farm_my_block;
    }

    @Override
    protected void initToolbar() {
        mTitleBackRl = (RelativeLayout) findViewById(R.id.title_back_rl);
        mTitleContentTv = (TextView) findViewById(R.id.title_content_tv);
        mTitleMoreRl = (RelativeLayout) findViewById(R.id.title_more_rl);
        mTitleContentTv.setText("我的地块");
        mTitleMoreRl.setVisibility(View.VISIBLE);
        mTitleBackRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Result code 1 with no Intent, unlike selectBlockCode, which sends code 1 with
                // the chosen block's extras.
                setResult(1);
                finish();
            }
        });
        mTitleMoreRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The create screen is opened only when the network is up; it is started for a
                // result so that onActivityResult can reload the list.
                if (!NetUtil.isNetworkAvailable()){
                    ToastShow.getInstance(mContext).toastShow("网络繁忙，请检查网络!");
                    return;
                }
                Intent intent = new Intent(FarmMyBlockAcitivoty.this,FarmCreateBlockActivity.class);
                startActivityForResult(intent,0);
            }
        });
    }

    @Override
    protected void initView() {
        contentRootView = (LinearLayout) findViewById(R.id.my_block_content_lv);
        mTitleBarLayoutRl = (RelativeLayout) findViewById(R.id.title_bar_layout_rl);
        mGlobalSubmitBt = (Button) findViewById(R.id.global_submit_bt);
        mGlobalListRecycler = (MyRecyclerView) findViewById(R.id.global_list_recycler);
        mLoadMoreListViewPtrFrame = (MyRefLayout) findViewById(R.id.load_more_list_view_ptr_frame);
        emptylayout = (LinearLayout) findViewById(R.id.famer_block_empty_ll);
        mGlobalEmptyLayout = (LinearLayout) findViewById(R.id.global_list_layout);

        mGlobalSubmitBt.setText("创建地块");
        // A refresh rewinds to page 1 and asks for refreshPageSize rows, so the rows already shown
        // are fetched again in one request instead of only the first ten.
        mLoadMoreListViewPtrFrame.initDefRefresh();
        mLoadMoreListViewPtrFrame.setRefresh(new MyRefLayout.PtrRefresh() {
            @Override
            public void ptrrefresh(PtrFrameLayout frame) {
                pageIndex=1;
                loadData(pageIndex, refreshPageSize);
            }
        });

        blockInfoAdapter = new FarmBlockInfoAdapter(this, viewSets,this,this);
        linearLayoutManager = new RecyclerViewNoBugLinearLayoutManager(this);
        mGlobalListRecycler.setLayoutManager(linearLayoutManager);
        loadMoreWrapper = new LoadMoreWrapper(blockInfoAdapter);
        // The recycler's own load-more callback asks for pageIndex with the normal page size.
        mGlobalListRecycler.setLoadView(FarmMyBlockAcitivoty.this, pageSize, new LoadView.OnLoadRecyclerListener() {
            @Override
            public void LoadPage(View recyclerView) {
                MLog.v("blocklist","执行下拉刷新");
                loadData(pageIndex, pageSize);
            }
        });
        mGlobalListRecycler.setAdapter(loadMoreWrapper);
        mGlobalListRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //判断当前是否拖动 0：停止 1：拖动
                if(newState==RecyclerView.SCROLL_STATE_IDLE&&linearLayoutManager.findLastVisibleItemPosition()>=linearLayoutManager.getItemCount()-1){
                    if(isNeedToLoad){
                        //加载中
                        if (isLoading) {
                            return;
                        }
                        isLoading = true;
                        loadMoreWrapper.setLoadState(1);
                        loadData(pageIndex, pageSize);
                    }else{
                        //加载结束
                        loadMoreWrapper.setLoadState(3);
                    }
                }

            }
        });
        setOnclickLisenter();
    }

    /**
     * 网络获取我的地块
     * @param page
     * @param pageSize
     */
    private void loadData(int page,int pageSize) {
        // Page numbers are 1-based and sent as strings; rows come back newest first by createTime.
        HashMap<String,String> mparams = new HashMap<>();
        mparams.put("page",page+"");
        mparams.put("pageSize",pageSize+"");
        mparams.put("sidx","");
        mparams.put("order","desc");
        mparams.put("sort","createTime");
        RequestNetUtils.requestNetData(this, "crop/ground/list", mparams, new JDListener<String>() {
            @Override
            public void onResponse(String response) {
                // Cleared before parsing, so a reply with an error code or bad JSON still lets the
                // next scroll load run.
                isLoading = false;
                try{
                    JSONObject jsonObject = new JSONObject(response);
                    if(jsonObject == null){
                        ShowTools.toast("服务开小差");
                        return;
                    }
                    // Any code other than "0" sends the server message to onError; a missing
                    // "code" or "msg" key throws JSONException, which is only printed.
                    if (!jsonObject.getString("code").equals("0")) {
                        FarmMyBlockAcitivoty.this.onError(jsonObject.getString("msg"),0);
                        return;
                    }
                    // A good reply removes the error bar that addNetError may have added.
                    ErroBarHelper.removeErroBar(contentRootView);
                    Gson gson = new Gson();
                    FarmBlocksInfo mBlocksInfoList = null;
                    try {
                        mBlocksInfoList = gson.fromJson(jsonObject.getString("result"),FarmBlocksInfo.class);
                        onCreateBlockSuccess(mBlocksInfoList.getRows());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }catch (JSONException e){
                    e.printStackTrace();
                }
            }
        });
    }

    public void setOnclickLisenter() {
        mGlobalSubmitBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FarmMyBlockAcitivoty.this,FarmCreateBlockActivity.class);
                // Started without a result, so returning from the create screen by this button
                // does not reload the list.
                startActivity(intent);
            }
        });

        // This listener is kept apart from the one added in initView; RecyclerView calls both on
        // every scroll state change.
        mGlobalListRecycler.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING
                        && viewSets.size() > 0) {
                    // Iterates over a copy so that removing entries from viewSets inside the loop
                    // does not throw ConcurrentModificationException.
                    for (SwipeListLayout s : new ArrayList<>(viewSets)) {
                        s.setStatus(SwipeListLayout.Status.Close, true);
                        viewSets.remove(s);
                    }
                }
            }
        });

    }


    @Override
    public FarmBlocksListPresenter getPresenter() {
        return new FarmBlocksListPresenter();
    }

    @Override
    protected void initData() {
        // Attaches the presenter, shows the loading view over the refresh frame and requests the
        // first page of pageSize rows.
        this.mPresenter.attachView(this,this);
        showLoadingView();
        loadData(pageIndex,pageSize);
    }

    @Override
    public View getLoadingTargetView() {
        return mLoadMoreListViewPtrFrame;
    }


    /**
     * 处理地块列表的回调结果
     * @param blockInfo
     */
    @Override
    public void onCreateBlockSuccess(List<FarmBlocksInfo.RowsBlocksInfo> blockInfo) {
        // With rows, a page-1 reply replaces the list and any later page is appended. Example with
        // pageSize 10: after two full pages the list holds 20 rows, so pageIndex becomes 20 / 10 +
        // 1 = 3 and refreshPageSize becomes max(10, 2 * 10) = 20. A refresh then asks for page 1
        // with 20 rows, clears the list, and lands on 20 rows and page 3 again.
        if (blockInfo.size()!=0){
            showContent();
            mGlobalEmptyLayout.setVisibility(View.VISIBLE);
            emptylayout.setVisibility(View.GONE);
            MLog.v("FarmBlocksListPresenter"+blockInfo.size());
            if(pageIndex == 1 && mLoadMoreListViewPtrFrame!=null){
                //下拉刷新数据时
                blockListInfo.clear();
                mLoadMoreListViewPtrFrame.refreshComplete();
                isNeedToLoad = true;
            }

            blockListInfo.addAll(blockInfo);
            // A page with fewer rows than pageSize is taken as the end of the data, and further
            // scroll loads stop. A refresh of 20 rows that returns 15 does not count, because 15
            // is not below 10.
            if (blockInfo.size() < pageSize) {
                //返回数据不足一页，没有更多数据
                loadMoreWrapper.setLoadState(3);
                isNeedToLoad = false;
            }else{
                loadMoreWrapper.setLoadState(3);
            }
            blockInfoAdapter.setData(blockListInfo);
            // Integer division means a partial last page repeats: after 25 rows pageIndex is 25 /
            // 10 + 1 = 3, so the next request asks for page 3 again.
            pageIndex = blockListInfo.size() / pageSize + 1;
            refreshPageSize = Math.max(pageSize, (pageIndex - 1) * pageSize);
            mHasLoadedOnce = true;
        } else if((pageIndex == 1 || blockListInfo.size() == 0) && blockInfo.size()==0) {
            //没有任何地块时显示空布局
            blockListInfo.clear();
            blockInfoAdapter.setData(blockListInfo);
            if (mLoadMoreListViewPtrFrame != null) {
                mLoadMoreListViewPtrFrame.refreshComplete();
            }
            emptylayout.setVisibility(View.VISIBLE);
            mGlobalEmptyLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onError(String msg, int code) {
        isLoading = false;
        // On page 1 the refresh header is closed whatever the failure is.
        if(pageIndex == 1 && mLoadMoreListViewPtrFrame!=null){
            //下拉刷新数据时
            mLoadMoreListViewPtrFrame.refreshComplete();

        }
        // Once rows are shown and a later page fails, a retry footer reloads the same pageIndex;
        // in every other case the full network error view replaces the list.
        if(blockListInfo.size() >0 && pageIndex > 1){
            //假如已经有数据了 并且不是在第一页，那么展示一个footerView提示
            mGlobalListRecycler.loadNetWorkError(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mGlobalListRecycler.loadLoading();
                    loadData(pageIndex, pageSize);
                }
            });
        }else{
            showNetErrorView();
        }

    }

    @Override
    public void onDeleteBlocksInfo(int delete) {
        // The number passed in is appended to the toast text.
        ShowTools.toast("删除地块成功"+delete);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 0 equals Activity.RESULT_CANCELED, which is also what a screen returns when
        // it finishes without calling setResult, so a plain back from the create screen reloads
        // the list too.
        if (resultCode == 0) {
            pageIndex=1;
            loadData(pageIndex, refreshPageSize);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void deleteBlock(int groundCode) {
        // Called from the adapter with the code of the row to delete.
        deleteBlockinfo(groundCode);
    }


    // 网络删除地块接口
    public void deleteBlockinfo(int groundCode){
        HashMap<String,String> mparams = new HashMap<>();
        mparams.put("groundCode",groundCode+"");
        // When the server answers with code "0", the list is reloaded from page 1 with
        // refreshPageSize rows so that the deleted row disappears; any other code only shows its
        // message.
        RequestNetUtils.requestNetData(this, "crop/ground/delete", mparams, new JDListener<String>() {
            @Override
            public void onResponse(String response) {
                try{
                    JSONObject jsonObject = new JSONObject(response);
                    if(jsonObject == null){
                        ShowTools.toast("服务开小差");
                        return;
                    }
                    if (!jsonObject.getString("code").equals("0")) {
                        ShowTools.toast(jsonObject.getString("msg"));
                        return;
                    }
                }catch (JSONException e){
                    e.printStackTrace();
                }
                pageIndex = 1;
                loadData(pageIndex,refreshPageSize);
                ToastShow.getInstance(FarmMyBlockAcitivoty.this).toastShow("删除地块成功！");
            }
        });
    }

    @Override
    public void selectBlockCode(int blockCode,String groundTitle,double groundArea,String groundAddress,String plantCode) {
        _groundAddress = groundAddress;
        _groundCode = blockCode;
        _groundTitle = groundTitle;
        _groundArea = groundArea;

        for (FarmBlocksInfo.RowsBlocksInfo row:blockListInfo){
            if (row.getGroundCode() == _groundCode){
                if (row.getGroundStatus()!=5){
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putInt("goundCode", _groundCode);
                    bundle.putString("groundTitle", _groundTitle);
                    bundle.putDouble("groundArea", groundArea);
                    bundle.putString("groundAddress", _groundAddress);
                    bundle.putString("plantCode", row.getCropTypeCode());
                    intent.putExtras(bundle);
                    setResult(1, intent);
                    finish();
                }else {
                    ToastShow.getInstance(context).toastShow("作业中地块不能再次发布！");
                }
            }
        }

    }

    /**
     * A ProgressMessage is handled as a failed load through onError, using code 101, and it also
     * adds the retry bar when the device has no network.
     */
    public void onEvent(ProgressMessage mProgressMessage){
        onError("网络繁忙",101);
        if(!NetUtil.isNetworkAvailable()){
            //网络错误
            addNetError();
        }
    }

    private void addNetError() {
        // The bar's retry reloads from page 1 with refreshPageSize rows; the next good list reply
        // removes the bar.
        ErroBarHelper.addErroBar(contentRootView, "网络繁忙，请检查网络!", new Runnable() {
            @Override
            public void run() {
                pageIndex = 1;
                loadData(pageIndex,refreshPageSize);
            }
        });
    }
}
