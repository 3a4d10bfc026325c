/*
 * Shows a paged, pull-to-refresh list of farm blocks fetched from "crop/ground/list", and lets the
 * user add, open or delete a block. Each request goes through getBlockList, whose response is
 * parsed with Gson and passed to onCreateBlockSuccess. That method merges the rows into
 * blockListInfo, pushes them to the adapter and recomputes pageIndex and refreshPageSize.
 * Scrolling to the bottom requests the next page, guarded by isLoading and the static isNeedToLoad
 * flag. Deletion, returning from the create screen and the error-bar retry all set pageIndex to 1
 * before reloading, because onCreateBlockSuccess clears the list only when pageIndex is 1.
 */
package com.jd.farmdemand.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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
import com.jd.baseframe.base.bean.FarmBlocksInfo;
import com.jd.baseframe.base.uitls.MLog;
import com.jd.baseframe.base.uitls.NetUtil;
import com.jd.baseframe.base.uitls.ToastShow;
import com.jd.drone.share.data.ProgressMessage;
import com.jd.drone.share.utils.AppManager;
import com.jd.drone.share.utils.RequestNetUtils;
import com.jd.drone.share.utils.ScreenUtill;
import com.jd.drone.share.widget.SwipeListLayout;
import com.jd.farmdemand.DeletePositionInterface;
import com.jd.farmdemand.R;
import com.jd.farmdemand.SelectBlockInteface;
import com.jd.farmdemand.ui.adapter.FarmBlockInfoAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import jd.app.BaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements both callback interfaces so the adapter can call deleteBlock and selectBlockCode; the
 * activity passes itself twice to the adapter's constructor.
 */
public class BlockManagerActivity extends BaseActivity implements DeletePositionInterface, SelectBlockInteface{

    /**界面相关*/
    private RelativeLayout mTitleBackRl;
    private TextView mTitleContentTv;

    private RelativeLayout mTitleMoreRl;
    private TextView mTitleMoreTv;
     /**内容布局*/
    private LinearLayout contentRootView;
    private RecyclerViewNoBugLinearLayoutManager linearLayoutManager;
    private LoadMoreWrapper loadMoreWrapper;
    private LinearLayout listDataView;
    private MyRecyclerView mGlobalListRecycler;
    private LinearLayout mFamerBlockEmptyLl;
    private LinearLayout mGlobalEmptyLayout ;
    private MyRefLayout mLoadMoreListViewPtrFrame ;
    private RelativeLayout mGlobalDownMarginViewRl;
    private RelativeLayout mTitleBarLayoutRl;
    private Button mGlobalSubmitBt;
    /**
     * 数据相关
     */
    private int pageIndex = 1 ;
    /**
     * Rows per scroll-loaded page, and the divisor in the pageIndex formula.
     */
    private int pageSize = 10 ;
    /**
     * Page size for page-1 reloads, so a single request refetches every row loaded so far; it
     * starts equal to pageSize.
     */
    private int refreshPageSize = pageSize;
    private boolean mHasLoadedOnce; // 已经加载完一次了
    /**
     * Static, so its value outlives this activity and is shared by every instance. It is cleared
     * when a page comes back short or empty, and set again only when page 1 returns rows.
     */
    private static boolean isNeedToLoad= true;
    /**
     * Set when a scroll-triggered load starts and cleared by each list response and by
     * onSpecialError, so a second idle scroll at the bottom sends no duplicate request.
     */
    private boolean isLoading = false;
    private FarmBlockInfoAdapter blockInfoAdapter ;
    /**
     * All rows shown so far across pages; the adapter is handed this same list after each merge.
     */
    private List<FarmBlocksInfo.RowsBlocksInfo> blockListInfo = new ArrayList<>() ;
    /**
     * Swipe rows that are currently open; the adapter receives this set, and the drag listener in
     * setOnClisenter empties it.
     */
    private Set<SwipeListLayout> viewSets = new HashSet<>() ;
    private Dialog proDialog ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenUtill.fullScreen(this);
        setContentView(R.layout.activity_farm_my_block);
        AppManager.addActivity(this);
        initView();
        // Initial load; pageIndex is still 1 here, so the response starts the list afresh.
        getBlockList(pageIndex, pageSize);
    }

    private void  initView() {
        contentRootView = (LinearLayout) findViewById(R.id.my_block_content_lv) ;
        mTitleBackRl = (RelativeLayout) findViewById(R.id.title_back_rl);
        mTitleContentTv = (TextView) findViewById(R.id.title_content_tv);
        mTitleMoreTv = (TextView) findViewById(R.id.title_more_tv);
        mTitleMoreTv = (TextView) findViewById(R.id.title_more_tv);
        mTitleMoreTv.setText("添加");
        mTitleMoreRl = (RelativeLayout) findViewById(R.id.title_more_rl);
        mTitleBarLayoutRl = (RelativeLayout) findViewById(R.id.title_bar_layout_rl) ;
        mGlobalSubmitBt = (Button) findViewById(R.id.global_submit_bt) ;
        mFamerBlockEmptyLl = (LinearLayout) findViewById(R.id.famer_block_empty_ll) ;
        mGlobalListRecycler = (MyRecyclerView) findViewById(R.id.global_list_recycler) ;//列表
        mLoadMoreListViewPtrFrame = (MyRefLayout) findViewById(R.id.load_more_list_view_ptr_frame) ;//下拉刷新
        mGlobalEmptyLayout = (LinearLayout) findViewById(R.id.global_empty_layout) ;//空白布局
        listDataView = (LinearLayout) findViewById(R.id.global_list_layout);
        mTitleContentTv.setText("地块管理");
        mGlobalSubmitBt.setText("添加地块");
        // Must run after the lookups above, because it attaches listeners to the title views, the
        // submit button and the recycler.
        setOnClisenter();

        mLoadMoreListViewPtrFrame.initDefRefresh();
        // Pull-to-refresh reloads page 1 with refreshPageSize rows. After 23 rows are loaded that
        // is 30, so the refreshed list keeps all its rows instead of dropping back to 10.
        mLoadMoreListViewPtrFrame.setRefresh(new MyRefLayout.PtrRefresh() {
            @Override
            public void ptrrefresh(PtrFrameLayout frame) {
                pageIndex = 1;
                getBlockList(pageIndex, refreshPageSize);
            }
        });
        // The shared viewSets lets open swipe rows be closed from this activity.
        blockInfoAdapter  = new FarmBlockInfoAdapter(this,viewSets,this,this);
        linearLayoutManager = new RecyclerViewNoBugLinearLayoutManager(this);
        mGlobalListRecycler.setLayoutManager(linearLayoutManager);
        // The adapter is wrapped so a load-more footer state can be set through
        // loadMoreWrapper.setLoadState.
        loadMoreWrapper = new LoadMoreWrapper(blockInfoAdapter);
        mGlobalListRecycler.setAdapter(loadMoreWrapper);

        // The load view's callback requests whatever page pageIndex currently points at.
        mGlobalListRecycler.setLoadView(this, pageSize, new LoadView.OnLoadRecyclerListener() {
            @Override
            public void LoadPage(View v) {
                getBlockList(pageIndex,pageSize);
            }
        });
        mGlobalListRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                int totalItemCount = linearLayoutManager.getItemCount();
                int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                // Loads more only when scrolling has stopped and the last adapter position is
                // visible; the layout manager counts the items of the wrapped adapter.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem >= totalItemCount - 1) {
                    if (isNeedToLoad) {
                        // A request is already in flight; the response or onSpecialError clears
                        // isLoading.
                        if (isLoading) {
                            return;
                        }
                        isLoading = true;
                        loadMoreWrapper.setLoadState(1);
                        getBlockList(pageIndex,pageSize);

                    } else {
                        loadMoreWrapper.setLoadState(3);
                    }
                }
            }
        });
    }

    /**
     * 分页请求地块列表
     */
    public void  getBlockList(final int pageIndex, final int pageSize) {
        Map<String, String> data = new HashMap<>();
        data.put("page",pageIndex+"");
        data.put("pageSize",pageSize+"");
        // Newest blocks first: sorted by createTime, descending.
        data.put("order","desc");
        data.put("sort","createTime");
        RequestNetUtils.requestNetData(this, "crop/ground/list", data, new JDListener<String>() {
            @Override
            public void onResponse(String response) {
                // Cleared first, so every return path below leaves scroll loading unblocked.
                isLoading = false;
                JSONObject jsonObject = null ;
                try {
                    jsonObject = new JSONObject(response);
                    if (jsonObject==null) {
                        ShowTools.toast("服务开小差");
                        return ;
                    }
                    // Any code other than the string "0" counts as a server failure and goes to
                    // onSpecialError with the server's message.
                    if (!jsonObject.getString("code").equals("0")) {
                        onSpecialError(jsonObject.getString("msg"), 0);
                        return ;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ShowTools.toast("服务开小差");
                    return;
                }
                // A good response removes any network error bar added by addNetError.
                ErroBarHelper.removeErroBar(contentRootView);
                /**json解析部分*/
                Gson gson = new Gson();
                FarmBlocksInfo farmBlocksInfo = null ;
                try {
                    // The rows come from the "result" field, parsed by Gson into FarmBlocksInfo.
                    farmBlocksInfo = gson.fromJson(jsonObject.getString("result"),FarmBlocksInfo.class) ;
                    onCreateBlockSuccess(farmBlocksInfo.getRows());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Deletes one block on the server. After success it drops the local rows with that ground code
     * and reloads page 1.
     */
    public void  deleteBlockinfo(final int groudCode) {
        Map<String, String> data = new HashMap<>();
        data.put("groundCode",""+groudCode);
        RequestNetUtils.requestNetData(this, "crop/ground/delete", data, new JDListener<String>() {
            @Override
            public void onResponse(String response) {
                JSONObject jsonObject = null ;
                try {
                    jsonObject = new JSONObject(response);
                    if (jsonObject==null) {
                        ShowTools.toast("服务开小差");
                        return ;
                    }
                    // A code other than "0" shows the server message and leaves the local list
                    // unchanged.
                    if (!jsonObject.getString("code").equals("0")) {
                        ShowTools.toast(jsonObject.getString("msg"));
                        return ;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // 遍历集合
                for (Iterator iterator = blockListInfo.iterator(); iterator.hasNext();){
                    FarmBlocksInfo.RowsBlocksInfo blocksInfo = (FarmBlocksInfo.RowsBlocksInfo) iterator.next();
                        Log.i("BlockManager", "便利code" + blocksInfo.getGroundCode());
                        if (blocksInfo.getGroundCode() == groudCode) {
                             iterator.remove();
                            Log.i("BlockManager", "删除成功");
                        }
                }

                List<FarmBlocksInfo.RowsBlocksInfo> origin = new ArrayList<>() ;
                origin.addAll(blockListInfo);
                // Setting the field to 1 makes a non-empty reply replace blockListInfo with the
                // first pageSize rows from the server.
                pageIndex = 1 ;
                getBlockList(pageIndex,pageSize);
                ToastShow.getInstance(BlockManagerActivity.this).toastShow("删除地块成功！");
            }
        });
    }

    /**
     * 设置标题栏、添加按钮和列表滑动的监听
     */
    private void setOnClisenter() {

//        创建地块
        mTitleMoreRl.setVisibility(View.VISIBLE);
        // The title-bar "添加" action and the bottom button both open FarmCreateBlockActivity with
        // request code 0 after a network check; onActivityResult handles the return.
        mTitleMoreRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetUtil.isNetworkAvailable()) {
                    ToastShow.getInstance(mContext).toastShow("网络繁忙，请检查网络!");
                    return ;
                }
                startActivityForResult(new Intent(BlockManagerActivity.this, FarmCreateBlockActivity.class),0);
            }
        });

        mGlobalSubmitBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!NetUtil.isNetworkAvailable()) {
                    ToastShow.getInstance(mContext).toastShow("网络繁忙，请检查网络!");
                    return ;
                }
                startActivityForResult(new Intent(BlockManagerActivity.this, FarmCreateBlockActivity.class),0);
            }
        });

        mTitleBackRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BlockManagerActivity.this.finish();
            }
        });


        // This listener is set with setOnScrollListener, while initView's is added with
        // addOnScrollListener; RecyclerView calls both.
        mGlobalListRecycler.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    // Closes each open swipe row with animation and removes it from the shared
                    // set, so the set ends up empty.
                    if (viewSets.size() > 0) {// 是否有被展开的item
                        Iterator<SwipeListLayout> iterator = viewSets.iterator() ;
                        for (; iterator.hasNext();) {
                            SwipeListLayout swipeListLayout = iterator.next();
                            swipeListLayout.setStatus(SwipeListLayout.Status.Close, true);
                            iterator.remove();
                        }
                    } else if (blockListInfo.size() == 0) {
                        mFamerBlockEmptyLl.setVisibility(View.VISIBLE);
                        listDataView.setVisibility(View.GONE);
                    }
                }
            }


            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }


    /**
     * @param farmBlocksInfos
     *            地块列表数据
     */
    public void onCreateBlockSuccess(List<FarmBlocksInfo.RowsBlocksInfo> farmBlocksInfos){
        if (farmBlocksInfos.size() != 0) {
            listDataView.setVisibility(View.VISIBLE);
            mFamerBlockEmptyLl.setVisibility(View.GONE);
            MLog.v("FarmBlocksListPresenter" + farmBlocksInfos.size());
            // Page 1 means a fresh load, so the old rows are dropped and the pull-to-refresh
            // indicator is closed.
            if (pageIndex == 1) {
                isNeedToLoad = true;
                if (mLoadMoreListViewPtrFrame != null) {
                    blockListInfo.clear();
                    mLoadMoreListViewPtrFrame.refreshComplete();
                }
            }
            blockListInfo.addAll(farmBlocksInfos);
            // A page shorter than pageSize means the server has no more rows, so scroll loading
            // stops until page 1 loads again. The check compares against pageSize even when the
            // request used refreshPageSize.
            if (farmBlocksInfos.size() < pageSize) {
                loadMoreWrapper.setLoadState(3);
                isNeedToLoad = false;
            } else {
                loadMoreWrapper.setLoadState(3);
            }
            blockInfoAdapter.setData(blockListInfo);
            // The next page is one past the pages now covered. With pageSize 10 and 23 rows, (23 +
            // 9) / 10 + 1 = 4; with exactly 20 rows, (20 + 9) / 10 + 1 = 3.
            pageIndex = (blockListInfo.size() + pageSize - 1) / pageSize + 1;
            // Rows covered by the pages before pageIndex: 30 for 23 rows, 20 for 20 rows. A page-1
            // refresh therefore refetches at least every loaded row.
            refreshPageSize = (pageIndex - 1) * pageSize;
            mHasLoadedOnce = true;
        } else {
            // Empty reply: with no rows at all the empty layout is shown; otherwise the list has
            // reached its end and scroll loading stops.
            if (blockListInfo.size() == 0 && farmBlocksInfos.size() == 0) {
                mFamerBlockEmptyLl.setVisibility(View.VISIBLE);
                listDataView.setVisibility(View.GONE);
            } else {
                loadMoreWrapper.setLoadState(3);
                isNeedToLoad = false;
            }

        }
    }

    /**
     * @param msg
     *            错误的message
     */

    public void onSpecialError(String msg, int code) {
        // Clears isLoading so scroll loading can start again after an error.
        isLoading = false;
        // Closes the pull-to-refresh indicator when the failed load was page 1.
        if (pageIndex == 1) {
            if (mLoadMoreListViewPtrFrame != null) {
                mLoadMoreListViewPtrFrame.refreshComplete();
            }
        }
        if (blockListInfo.size() >= 0 && pageIndex >= 1) {
            // Shows the recycler's network-error view; tapping it shows loading and retries the
            // page that pageIndex points at.
            mGlobalListRecycler.loadNetWorkError(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mGlobalListRecycler.loadLoading();
                    getBlockList(pageIndex, pageSize);
                }
            });
        } else {
            ToastShow.getInstance(this).toastShow(msg);
        }
    }
    @Override
    public void deleteBlock(int groundCode) {
        deleteBlockinfo(groundCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 0 equals Activity.RESULT_CANCELED, so this reload of page 1 with
        // refreshPageSize also runs when the create screen closes without setting a result.
        if (resultCode == 0) {
            // 创建完再刷新
            pageIndex = 1;
            getBlockList(pageIndex, refreshPageSize);
        }
    }

    @Override
    public void selectBlockCode(int groudCode,String groudName,double area, String provinceName, String remark) {
        // Looks up the tapped block by ground code among the loaded rows and opens its details,
        // passing the code as a string with type "0".
        for (FarmBlocksInfo.RowsBlocksInfo rowsBlocksInfo : blockListInfo) {
            if (rowsBlocksInfo.getGroundCode() == groudCode) {
                Intent intent = new Intent(BlockManagerActivity.this, FarmBlockDetailsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("groundCode", rowsBlocksInfo.getGroundCode()+ "");
                bundle.putString("type", "0");
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }
    }

    /**
     * On a ProgressMessage it always runs the error path with code 101, and adds the error bar
     * only when no network is available.
     */
    public void onEvent(ProgressMessage event) {
        onSpecialError("网络繁忙", 101);
        if (!NetUtil.isNetworkAvailable()) {
            addNetError();
        }
    }

    private void addNetError() {
        // The bar's retry reloads page 1 with refreshPageSize; the next successful list response
        // removes the bar.
        ErroBarHelper.addErroBar(contentRootView, "网络繁忙，请检查网络!", new Runnable() {
            @Override
            public void run() {
                pageIndex = 1;
                getBlockList(pageIndex,refreshPageSize);
            }
        });
    }

}
