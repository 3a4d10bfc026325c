/*
 * Shows a paged, pull-to-refresh list of demand tasks for a visitor, fetched from
 * "crop/demand/task/list" sorted by createTime descending. loadData sends the request and routes
 * parsed rows to onDemandListSuccess and failures to onError; those two update the shared paging
 * state (pageIndex, refreshPageSize, isNeedToLoad, isLoading) and the accumulated demandListLocal
 * that feeds the adapter. Scrolling to the bottom while idle asks for the next page, while
 * pull-to-refresh and MessageDemandEvent restart at page 1 with refreshPageSize rows so everything
 * already shown comes back in one request. The title's right button sends users with no stored
 * type to login and otherwise checks verification state. A newbie guide runs on window focus while
 * NewbieGuideManager reports guide 4 as not yet shown.
 */
package com.jd.flyerdemandhall.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.net.open.JDListener;
import base.utils.SharedPreferencesUtils;
import base.utils.ShowTools;

import com.android.dalong.MyRecyclerView;
import com.android.dalong.MyRefLayout;
import com.android.dalong.loadview.LoadView;
import com.android.dalong.ptr.PtrFrameLayout;
import com.android.dalong.wrapper.LoadMoreWrapper;
import com.google.gson.Gson;
import com.jd.baseframe.base.base.BaseActivity;
import com.jd.baseframe.base.bean.BaseDemandResult;
import com.jd.baseframe.base.bean.FlyerDemandInfo;
import com.jd.baseframe.base.uitls.ToastShow;
import com.jd.drone.share.data.ActivityMessage;
import com.jd.drone.share.data.MessageDemandEvent;
import com.jd.drone.share.data.ProgressMessage;
import com.jd.drone.share.guide.NewbieGuide;
import com.jd.drone.share.guide.NewbieGuideManager;
import com.jd.drone.share.open.OpenRouter;
import com.jd.drone.share.utils.AppManager;
import com.jd.drone.share.utils.CheckUserStateUtils;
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

/***
 * 用户未登录任务大厅
 */
public class UserNoLoginTaskCenter extends BaseActivity<FlyerDemandPresenter, List<FlyerDemandInfo>> implements FlyerDemandContract.view {
    private MyRecyclerView mGlobalListRecycler;
    private MyRefLayout mLoadMoreListViewPtrFrame;
    private RelativeLayout mGlobalDownMarginViewRl;

    private FlyerDemandHallAdapter flyerDemandHallAdapter;
    private LoadMoreWrapper loadMoreWrapper;
    private LinearLayoutManager linearLayoutManager;
    private RelativeLayout mTitleBackRl;
    private TextView mTitleContentTv;
    private TextView mTitleMoreTv;
    private RelativeLayout mTitleMoreRl;
    /**
     * Next page to request, 1-based; recomputed after each successful load from how many rows are
     * held.
     */
    private int pageIndex = 1;
    /**
     * Rows per normal page, and the threshold that decides a page was the last one.
     */
    private static int pageSize = 10;
    /**
     * Rows asked for on refresh; starts at pageSize and grows with loaded pages. Like pageSize and
     * isNeedToLoad it is static, so its value is shared across instances of this activity.
     */
    private static int refreshPageSize = pageSize;
    /**
     * Cleared when a page comes back shorter than pageSize or empty; set again only when a
     * non-empty page 1 arrives.
     */
    private static boolean isNeedToLoad = true;
    /**
     * Guards the scroll trigger against a second request in flight; cleared on any response and in
     * onError.
     */
    private boolean isLoading = false;
    private boolean mHasLoadedOnce;//是否首次加载完数据
    /**
     * All rows shown so far; the whole list is handed to the adapter after each successful load.
     */
    private List<FlyerDemandInfo> demandListLocal = new ArrayList<>();//上次加载过的数据


    @Override
    public int getLayoutId() {
        return R.layout.activity_task_list;
    }

    @Override
    protected void initData() {
        // The view is attached before the first request so the presenter has it when results come
        // back.
        mPresenter.attachView(this, this);
        showLoadingView();
        loadData(pageIndex, pageSize);
    }


    @Override
    protected void initToolbar() {
    }


    @Override
    protected void initView() {
        AppManager.addActivity(this);
        Log.i("UserNoLoginTaskCenter", getClass().toString());
        mTitleBackRl = (RelativeLayout) findViewById(R.id.title_back_rl);
        mTitleContentTv = (TextView) findViewById(R.id.title_content_tv);
        mTitleMoreTv = (TextView) findViewById(R.id.title_more_tv);
        mTitleMoreRl = (RelativeLayout) findViewById(R.id.title_more_rl);
        mGlobalListRecycler = (MyRecyclerView) findViewById(R.id.global_list_recycler);
        mLoadMoreListViewPtrFrame = (MyRefLayout) findViewById(R.id.load_more_list_view_ptr_frame);
        mTitleContentTv.setText("任务");
        mLoadMoreListViewPtrFrame.initDefRefresh();//初始化刷新样式

        mLoadMoreListViewPtrFrame.setRefresh(new MyRefLayout.PtrRefresh() {
            @Override
            public void ptrrefresh(PtrFrameLayout frame) {
                // Refresh restarts at page 1 but asks for refreshPageSize rows, e.g. 20 after two
                // full pages of 10, so the whole list returns in one call and onDemandListSuccess
                // replaces demandListLocal.
                pageIndex = 1;
                loadData(pageIndex, refreshPageSize);
            }
        });
        flyerDemandHallAdapter = new FlyerDemandHallAdapter(this, 0);
        linearLayoutManager = new LinearLayoutManager(this);
        mGlobalListRecycler.setLayoutManager(linearLayoutManager);
        loadMoreWrapper = new LoadMoreWrapper(flyerDemandHallAdapter);

        mGlobalListRecycler.setAdapter(loadMoreWrapper);//设置适配器

        // The load-more view requests the current pageIndex with the normal pageSize.
        mGlobalListRecycler.setLoadView(this, //初始化加载更多
                pageSize,
                new LoadView.OnLoadRecyclerListener() {
                    @Override
                    public void LoadPage(View view) {
                        loadData(pageIndex, pageSize);
                    }
                });
        mGlobalListRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                //在newState为滑到底部时
                super.onScrollStateChanged(recyclerView, newState);
                // Only when scrolling stops with the last item position visible; if more pages
                // remain and none is loading, it marks loading and fetches pageIndex, otherwise it
                // just sets load state 3.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //获取最后一个显示的itemPosition
                    int lastItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                    int itemCount = linearLayoutManager.getItemCount();
                    if (lastItemPosition >= (itemCount - 1)) {//满足加载更多的条件
                        if (isNeedToLoad) {
                            if (isLoading) {
                                return;
                            }
                            isLoading = true;
                            loadMoreWrapper.setLoadState(1);//设置正在加载更多
                            loadData(pageIndex, pageSize);
                        } else {
                            loadMoreWrapper.setLoadState(3);

                        }
                    }
                }

            }
        });

        mTitleBackRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppManager.finishCurrentActivity();
            }
        });
        mTitleMoreRl.setVisibility(View.VISIBLE);//右边图标设置可见
        mTitleMoreRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // USER_TYPE and verification state are read on each click, so they reflect changes
                // made elsewhere after this screen opened.
                String sUserType = SharedPreferencesUtils.getStringValue("USER_TYPE", "");

                boolean isHavaUserType = !TextUtils.isEmpty(sUserType);
                String mUserStatus = SharedPreferencesUtils.getStringValue("USER_VERTIFY_STATE", "");//获取认证状态

                // With no stored user type the click opens login and closes this screen.
                if (!isHavaUserType) {
                    OpenRouter.toActivity(UserNoLoginTaskCenter.this, "login");
                    AppManager.finishCurrentActivity();
                    return;
                }

                // Unverified type "2" only gets a toast; other unverified types go to
                // checkUserState. When the state is "2" this handler does nothing further.
                if (!mUserStatus.equals("2"))//用户身份未认证
                {
                    if (sUserType.equals("2"))//飞手
                    {
                        ToastShow.getInstance(context).toastShow("你当前认证身份是飞手，不能参与发布需求");
                    } else {
                        CheckUserStateUtils.checkUserState(UserNoLoginTaskCenter.this, 1);
                    }
                }

            }
        });


    }

    /**
     * 接收刷新数据的Event
     *
     * @param messageDemandEvent
     */
    public void onEvent(MessageDemandEvent messageDemandEvent) {


        // Unlike pull-to-refresh, the event clears the held rows first, then reloads
        // refreshPageSize rows from page 1.
        pageIndex = 1;
        if (demandListLocal != null) {
            demandListLocal.clear();
        }
        loadData(pageIndex, refreshPageSize);

    }

    /***
     * 加载列表数据
     */
    private void loadData(int current, int mCurrentRows) {

        HashMap<String, String> paramBody = new HashMap<>();//参数集合
        // Numbers are sent as strings by concatenation; results are ordered by createTime,
        // descending.
        paramBody.put("page", current + "");      //当前页号
        paramBody.put("pageSize", mCurrentRows + "");   //页面行数
        paramBody.put("sidx", "");
        paramBody.put("order", "desc");//排序方式（asc,desc)
        paramBody.put("sort", "createTime");//排序栏位
        RequestNetUtils.requestNetData(this, "crop/demand/task/list", paramBody, new JDListener<String>() {
            @Override
            public void onResponse(String info) {
                // Cleared before parsing so a failed parse cannot leave scroll loading blocked.
                isLoading = false;
                JSONObject jsonObject = null;

                try {
                    jsonObject = new JSONObject(info);
                    if (jsonObject == null) {
                        ShowTools.toast("服务开小差");
                        return;
                    }
                    // Code "0" means success; any other code passes the server's "msg" to onError
                    // with code 0. A missing key throws JSONException, reported as the generic
                    // error below.
                    String resultCode = jsonObject.getString("code");
                    if (!resultCode.equals("0")) {
                        UserNoLoginTaskCenter.this.onError(jsonObject.getString("msg"), 0);
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    UserNoLoginTaskCenter.this.onError("服务开小差", 0);
                    return;
                }
                if (jsonObject == null) {//返回内容无法解析
                    return;
                }
                Gson gson = new Gson();
                try {
                    // The "result" field is read as a string and mapped by Gson into
                    // BaseDemandResult, whose rows go to onDemandListSuccess.
                    BaseDemandResult demandQueryResult = gson.fromJson(jsonObject.getString("result"), BaseDemandResult.class);
                    UserNoLoginTaskCenter.this.onDemandListSuccess(demandQueryResult.getRows());

                } catch (JSONException e) {

                    e.printStackTrace();
                    UserNoLoginTaskCenter.this.onError("服务开小差", 0);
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
    public void onDemandListSuccess(List<FlyerDemandInfo> result) {
        // Worked case with pageSize 10: page 1 returns 10 rows, so 10 are held, pageIndex =
        // 10/10+1 = 2 and refreshPageSize = max(10, 10) = 10; page 2 returns 10 more, giving 20
        // held, pageIndex 3 and refreshPageSize 20.
        if (result.size() != 0) {
            showContent();

            // A page-1 result replaces the held rows and re-enables loading, which is how refresh
            // and reload reset the list.
            if (pageIndex == 1 && mLoadMoreListViewPtrFrame != null) {
                demandListLocal.clear();
                isNeedToLoad = true;

                mLoadMoreListViewPtrFrame.refreshComplete();
            }

            demandListLocal.addAll(result);
            // A page shorter than pageSize marks the end by clearing isNeedToLoad; both branches
            // set load state 3.
            if (result.size() < pageSize) //已全部加载完毕
            {
                loadMoreWrapper.setLoadState(3);
                isNeedToLoad = false;
            } else {
                loadMoreWrapper.setLoadState(3);
            }
            flyerDemandHallAdapter.setData(demandListLocal);
            pageIndex = demandListLocal.size() / pageSize + 1;
            refreshPageSize = Math.max(pageSize, (pageIndex - 1) * pageSize);
            mHasLoadedOnce = true;
        } else {
            // An empty page-1 result from pull-to-refresh keeps the rows already held, because
            // only onEvent clears them; it then ends paging instead of showing the empty view.
            if (pageIndex == 1 && mLoadMoreListViewPtrFrame != null) {
                mLoadMoreListViewPtrFrame.refreshComplete();
            }
            // The empty view appears only when nothing has ever been held; otherwise an empty page
            // just ends paging.
            if (demandListLocal.size() == 0 && result.size() == 0) {
                showEmptyView();
            } else {
                loadMoreWrapper.setLoadState(3);
                isNeedToLoad = false;
            }

        }


    }

    @Override
    public void onError(String info, int errorCode) {
        // isLoading is cleared so a later scroll can retry.
        isLoading = false;
        super.showDataError(info, errorCode);
        if (pageIndex == 1 && mLoadMoreListViewPtrFrame != null) {
            mLoadMoreListViewPtrFrame.refreshComplete();
        }
        // pageIndex exceeds 1 only after at least one full page, so with rows shown the error
        // becomes an inline retry for the same page; otherwise the whole screen shows the network
        // error view.
        if (demandListLocal.size() > 0 && pageIndex > 1)//已经有数据
        {
            mGlobalListRecycler.loadNetWorkError(new View.OnClickListener() {//网络错误后点击重新加载
                @Override
                public void onClick(View view) {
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
    public void onReload()//重新加载数据
    {
        super.onReload();
        // Reload goes through initDataInfo, which shows the loading view again and restarts at
        // page 1.
        initDataInfo();

    }


    public void initDataInfo()//重新加载数据
    {
        showLoadingView();
        pageIndex = 1;
        // Uses pageSize, not refreshPageSize, so after success only the first page is held and
        // paging starts over.
        loadData(pageIndex, pageSize);//加载数据
    }


    public void onEvent(ActivityMessage activityMessage) {
        // Message ID 0 closes this activity by class through AppManager.
        if (activityMessage.getMessageID() == 0) {
            AppManager.finishActivity(UserNoLoginTaskCenter.class);
        }
    }

    public void onEvent(ProgressMessage progressMessage) {
        // A ProgressMessage is handled as a network error with code 101, taking the same path as a
        // failed request.
        onError("网络繁忙", 101);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The first guide highlights the title's right button; when it is removed, a second guide
        // points at a view inside the first visible list row, but only if rows have been loaded.
        if (NewbieGuideManager.isNeverShowed(this, 4)) {//  展示引导

            new NewbieGuideManager(this, 4)
                    .addView(mTitleMoreRl, 0)
                    .showWithListener(0, new NewbieGuide.OnGuideChangedListener() {//第一个页面新手引导监听
                @Override
                public void onShowed() {

                }

                @Override
                public void onRemoved() {
                    if (demandListLocal != null && demandListLocal.size() > 0) {
                        new NewbieGuideManager(UserNoLoginTaskCenter.this, 0)
                                .addView(mGlobalListRecycler.getChildAt(0).findViewById(R.id.flyer_demand_pay_number_tv), 1)
                                .show();
                    }
                }
            });


        }
    }
}
