/*
 * Shows a paged list of team records fetched from "crop/pilotPage/list", with pull-to-refresh,
 * scroll-to-end loading and retry paths. onCreate requests page 1. A pull-to-refresh restarts at
 * page 1. When scrolling stops at the end, the next page is requested, guarded by isLoading and
 * isNeedToLoad. Each response is parsed with Gson and its rows go to onGetFlyerTeamInfoSuccess,
 * which replaces or appends rows, updates the adapter and advances pageIndex. A non-"0" code or a
 * ProgressMessage event goes to onSpecialError, which offers an in-list retry, and when no network
 * is available addNetError also adds an error bar that reloads from page 1.
 */
package com.jd.pcenter.flyer;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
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
import com.google.gson.reflect.TypeToken;
import com.jd.baseframe.base.bean.FlyerTeamListInfo;
import com.jd.baseframe.base.uitls.MLog;
import com.jd.baseframe.base.uitls.NetUtil;
import com.jd.baseframe.base.uitls.ToastShow;
import com.jd.drone.share.data.ProgressMessage;
import com.jd.drone.share.utils.AppManager;
import com.jd.drone.share.utils.RequestNetUtils;
import com.jd.drone.share.utils.ScreenUtill;
import com.jd.pcenter.R;
import com.jd.pcenter.adapter.FlyerTeamInfoAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jd.app.BaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class FlyerTeamInfoListActivity extends BaseActivity {
    private RelativeLayout mViewMarginRl,mTitleBackRl,mTitleMoreRl,mTitleBarLayoutRl,mNoInfoRl,mNoDataEasyRl;
    private TextView  mTitleMoreTv,mTitleContentTv,mNoInfoTv;
    private LinearLayout mGlobalListLayout, contentRootView;
    private ImageView mNoInfoIv;
    private MyRecyclerView mGlobalListRecycler;
    private MyRefLayout mLoadMoreListViewPtrFrame;
    /**
     * Set to true only after a non-empty page has been applied to the adapter.
     */
    private boolean mHasLoadedOnce;
    private FlyerTeamInfoAdapter flyerTeamInfoAdapter;

    private RecyclerViewNoBugLinearLayoutManager linearLayoutManager;
    private LoadMoreWrapper loadMoreWrapper;
    /**
     * One-based number of the next page to request. It advances only after a non-empty page and is
     * reset to 1 by refresh and by the error-bar retry.
     */
    private int pageIndex = 1;
    /**
     * Rows asked for per request; a page returning fewer rows than this is treated as the last
     * one.
     */
    private static int pageSize = 10;
    /**
     * Starts at pageSize and grows by pageSize per applied page, e.g. 10, then 20, then 30 after
     * two pages. The error-bar retry uses it as the page size for a single page-1 request.
     */
    private int refreshPageSize = pageSize;
    /**
     * Cleared once a short or empty page arrives, so scrolling to the end stops requesting;
     * refresh sets it back to true.
     */
    private boolean isNeedToLoad=true;
    /**
     * Set by the scroll listener before a request and cleared in every response callback and in
     * onSpecialError, so repeated idle events at the bottom do not send duplicate requests.
     */
    private boolean isLoading = false;
    /**
     * Rows accumulated across all pages; the whole list is handed to the adapter after each
     * non-empty page.
     */
    private List<FlyerTeamListInfo.ResultInfo.TeamInfo> flyerTeamListInfos=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenUtill.fullScreen(this);
        setContentView(R.layout.activity_flyer_team_info);
        AppManager.addActivity(this);
        initView();
        // The first request is sent only after initView, because the response callback touches the
        // views and the load-more wrapper created there.
        getFlyerTeamInfoList(pageIndex, pageSize);
    }

    private void initView() {
        contentRootView = findViewById(R.id.flyer_team_content_lv);
        mViewMarginRl = findViewById(R.id.view_margin_rl);
        mTitleBackRl = findViewById(R.id.title_back_rl);
        mTitleContentTv = findViewById(R.id.title_content_tv);
        mTitleMoreTv = findViewById(R.id.title_more_tv);
        mTitleMoreRl = findViewById(R.id.title_more_rl);
        mTitleBarLayoutRl = findViewById(R.id.title_bar_layout_rl);
        mNoInfoIv = findViewById(R.id.no_info_iv);
        mNoInfoTv = findViewById(R.id.no_info_tv);
        mNoInfoRl= findViewById(R.id.no_info_rl);
        mNoDataEasyRl = findViewById(R.id.no_data_easy_rl);
        mGlobalListRecycler = findViewById(R.id.global_list_recycler);
        mLoadMoreListViewPtrFrame = findViewById(R.id.load_more_list_view_ptr_frame);
        mGlobalListLayout = findViewById(R.id.global_list_layout);
        mTitleContentTv.setText("飞防队");
        setOnClisenter();

        mLoadMoreListViewPtrFrame.initDefRefresh();
        mLoadMoreListViewPtrFrame.setRefresh(new MyRefLayout.PtrRefresh() {
            @Override
            public void ptrrefresh(PtrFrameLayout ptrFrameLayout) {
                // Existing rows are not cleared here; they are replaced only when the page-1
                // response brings rows.
                pageIndex = 1;
                isNeedToLoad = true;
                getFlyerTeamInfoList(pageIndex, pageSize);
            }
        });
        flyerTeamInfoAdapter = new FlyerTeamInfoAdapter(FlyerTeamInfoListActivity.this);
        linearLayoutManager = new RecyclerViewNoBugLinearLayoutManager(FlyerTeamInfoListActivity.this);
        mGlobalListRecycler.setLayoutManager(linearLayoutManager);
        // The recycler gets the wrapper rather than the adapter, so the load-more footer can be
        // driven through setLoadState.
        loadMoreWrapper = new LoadMoreWrapper(flyerTeamInfoAdapter);
        mGlobalListRecycler.setAdapter(loadMoreWrapper);
        // The load-view callback re-requests the current pageIndex with the same page size.
        mGlobalListRecycler.setLoadView(this, pageSize, new LoadView.OnLoadRecyclerListener() {
            @Override
            public void LoadPage(View view) {
                getFlyerTeamInfoList(pageIndex, pageSize);
            }
        });
        mGlobalListRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // True when the last item is visible, e.g. with 11 items the last visible
                    // position 10 satisfies 10 >= 10.
                    if (linearLayoutManager.findLastVisibleItemPosition() >= linearLayoutManager.getItemCount() - 1) {
                        if (isNeedToLoad) {
                            // A request is already in flight, so this idle event is ignored.
                            if (isLoading) {
                                return;
                            }
                            isLoading = true;
                            loadMoreWrapper.setLoadState(1);
                            getFlyerTeamInfoList(pageIndex, pageSize);

                        } else {
                            loadMoreWrapper.setLoadState(3);
                        }
                    }
                }
            }
        });
    }

    private void setOnClisenter(){
        mTitleBackRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppManager.finishCurrentActivity();
            }
        });
    }
    private void getFlyerTeamInfoList(int index, int size) {
        HashMap<String, String> param = new HashMap<>();
        param.put("page", index + "");
        param.put("pageSize", size + "");
        // Page and size are sent as strings. The callback clears isLoading before parsing, so any
        // outcome, including a JSON failure, lets the scroll listener load again.
        RequestNetUtils.requestNetData(this, "crop/pilotPage/list", param, new JDListener<String>() {
            @Override
            public void onResponse(String response) {
                isLoading = false;
                JSONObject json = null;
                try {
                    json = new JSONObject(response);
                    if (json == null) {
                        ShowTools.toast("服务开小差");
                        return;
                    }
                    // A non-"0" code routes the server's msg to onSpecialError, and the list is
                    // left unchanged.
                    if (!json.getString("code").equals("0")) {
                        onSpecialError(json.getString("msg"),0);
                        return;
                    }
                    // A good response removes any error bar that addNetError added earlier.
                    ErroBarHelper.removeErroBar(contentRootView);
                    Gson gson = new Gson();
                    new TypeToken<List<FlyerTeamListInfo>>() {
                    }.getType();
                    // Only the "result" field is parsed, into ResultInfo, and its rows drive the
                    // list update.
                    FlyerTeamListInfo.ResultInfo teamListInfo = gson.fromJson(json.getString("result"), FlyerTeamListInfo.ResultInfo.class);
                    onGetFlyerTeamInfoSuccess(teamListInfo.getRows());

                } catch (JSONException e) {
                    // JSON errors are only logged; the views and paging state stay as they were.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Handles three cases: a non-empty page, an empty first result, and an empty page after
     * earlier rows. For example, with pageSize 10 a page of 4 rows is appended, paging stops and
     * pageIndex still advances.
     */
    public void onGetFlyerTeamInfoSuccess(List<FlyerTeamListInfo.ResultInfo.TeamInfo> data) {
        if(data.size()!=0){
            mGlobalListLayout.setVisibility(View.VISIBLE);
            mNoDataEasyRl.setVisibility(View.GONE);
            MLog.v("FarmBlocksListPresenter" + data.size());
            // Page 1 replaces the accumulated rows and ends the refresh animation, so a refresh
            // does not duplicate rows.
            if (pageIndex == 1) {
                if (mLoadMoreListViewPtrFrame != null) {
                    flyerTeamListInfos.clear();
                    mLoadMoreListViewPtrFrame.refreshComplete();
                }
            }
            flyerTeamListInfos.addAll(data);
            // Fewer rows than pageSize means no further page exists.
            if (data.size() < pageSize) {
                loadMoreWrapper.setLoadState(3);
                isNeedToLoad=false;
            } else {
                loadMoreWrapper.setLoadState(3);
            }
        }else if(data.size() == 0 && flyerTeamListInfos.size()==0 ){
            mNoDataEasyRl.setVisibility(View.VISIBLE);
            ((TextView)findViewById(R.id.no_info_tv)).setText("暂无飞防队信息");
            mGlobalListLayout.setVisibility(View.GONE);
            return;

        }else {
            loadMoreWrapper.setLoadState(3);
            isNeedToLoad=false;
            return;
        }
        // Only this path updates the adapter and advances pageIndex and refreshPageSize.
        flyerTeamInfoAdapter.setData(flyerTeamListInfos);
        pageIndex += 1;
        refreshPageSize += pageSize;
        mHasLoadedOnce=true;
    }
    /**
     * Clears isLoading and, on page 1, ends the refresh animation. It then puts the recycler into
     * its network-error view, whose click shows loading and re-requests the current pageIndex.
     */
    public void onSpecialError(String message, int stateErrorCode){
        isLoading = false;
        if (pageIndex == 1) {
            if (mLoadMoreListViewPtrFrame != null) {
                mLoadMoreListViewPtrFrame.refreshComplete();
            }
        }
        if (flyerTeamListInfos.size() >= 0 && pageIndex >= 1) {
            mGlobalListRecycler.loadNetWorkError(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mGlobalListRecycler.loadLoading();
                    getFlyerTeamInfoList(pageIndex, pageSize);
                }
            });
        } else {
            ToastShow.getInstance(FlyerTeamInfoListActivity.this).toastShow(message);
        }
    }

    /**
     * Passes its own message and code to onSpecialError. It adds the error bar only when NetUtil
     * reports no network.
     */
    public void onEvent(ProgressMessage message){
        onSpecialError("网络繁忙", 101);
        if(!NetUtil.isNetworkAvailable()){
            addNetError();
        }
    }
    /**
     * The bar's retry resets to page 1 and asks for refreshPageSize rows, so everything loaded so
     * far returns in one request. For example, after two pages it asks for 30 rows, which then
     * replace the list because pageIndex is 1.
     */
    private void addNetError() {
        ErroBarHelper.addErroBar(contentRootView, "网络繁忙，请检查网络!", new Runnable() {
            @Override
            public void run() {
                pageIndex = 1;
                getFlyerTeamInfoList(pageIndex, refreshPageSize);
            }
        });
    }
}
