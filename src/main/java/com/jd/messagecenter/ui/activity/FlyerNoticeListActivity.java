/*
 * Shows a paged, pull-to-refresh list of system notices fetched from crop/msgcenter/notice/list,
 * using NoticeListInfo rows. Its page, scroll and refresh flow matches the broadcast list.
 * getNoticeList parses each response and hands the rows to onNoticeList; the contract's
 * onNoticeListSuccess does nothing on this screen. Failures go to onSpecialError, which also
 * toasts the server message when it falls back to the full error view. pageIndex, isNeedToLoad and
 * isLoading are shared by the refresh, scroll and callback paths, and they control which page is
 * fetched next and whether another fetch may start.
 */
package com.jd.messagecenter.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.net.open.JDListener;
import base.ui.ErroBarHelper;
import base.utils.EventBusManager;

import com.android.dalong.MyRecyclerView;
import com.android.dalong.MyRefLayout;
import com.android.dalong.loadview.LoadView;
import com.android.dalong.ptr.PtrFrameLayout;
import com.android.dalong.wrapper.LoadMoreWrapper;
import com.google.gson.Gson;
import com.jd.baseframe.base.base.BaseActivity;
import com.jd.baseframe.base.bean.BaseNoticeListInfo;
import com.jd.baseframe.base.bean.BroadcastListInfo;
import com.jd.baseframe.base.bean.NoticeListInfo;
import com.jd.baseframe.base.uitls.ToastShow;
import com.jd.drone.share.data.ProgressMessage;
import com.jd.drone.share.data.YHKMessage;
import com.jd.drone.share.utils.RequestNetUtils;
import com.jd.messagecenter.R;
import com.jd.messagecenter.adapter.FlyerListNoticeAapter;
import com.jd.messagecenter.presenter.FlyerNoticeListPresenter;
import com.jd.messagecenter.presenter.contract.FlyerNoticeContact;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FlyerNoticeListActivity extends BaseActivity<FlyerNoticeListPresenter, List<BroadcastListInfo>> implements FlyerNoticeContact.View {

    private  LinearLayout rootView;
    private RelativeLayout mTitleBackRl;
    private TextView mTitleContentTv;
    private TextView mTitleMoreTv;
    private RelativeLayout mTitleMoreRl;
    private RelativeLayout mTitleBarLayoutRl;
    private MyRecyclerView mGlobalListRecycler;
    private MyRefLayout mLoadMoreListViewPtrFrame;
    private FlyerListNoticeAapter mAdapter;

    private LinearLayoutManager linearLayoutManager;
    private LoadMoreWrapper loadMoreWrapper;

    private TextView mStateTv;
    private TextView mLoadstateTv;
    private RelativeLayout mLoadmoreView;

    private RelativeLayout mGlobalMarginView;
    private RelativeLayout mHeadView;

    /**
     * Rows shown by the adapter. A page-1 response clears them, and every other non-empty page
     * appends to them.
     */
    private List<NoticeListInfo> broadcastListInfos = new ArrayList<>();

    /**
     * Page length, used both as the pagination end threshold and as the size given to the
     * recycler's load view.
     */
    private int pageSize = 10;
    /**
     * Next page to request. It starts at 1, goes back to 1 on refresh or reload, and advances only
     * after a non-empty page is applied.
     */
    private int pageIndex = 1;
    /**
     * Turned off when fewer than pageSize rows have accumulated or a later page is empty; the
     * scroll listener then stops fetching.
     */
    private boolean isNeedToLoad = true;
    /**
     * Guards against duplicate scroll-triggered requests. It is set before a request and cleared
     * in onResponse or onSpecialError.
     */
    private boolean isLoading = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_notice_list;
    }

    @Override
    protected void initToolbar() {

    }

    @Override
    protected void initView() {
        rootView = (LinearLayout)findViewById(R.id.root_view);
        mTitleBackRl = (RelativeLayout) findViewById(R.id.title_back_rl);
        mTitleContentTv = (TextView) findViewById(R.id.title_content_tv);
        mTitleMoreTv = (TextView) findViewById(R.id.title_more_tv);
        mTitleMoreRl = (RelativeLayout) findViewById(R.id.title_more_rl);
        mTitleBarLayoutRl = (RelativeLayout) findViewById(R.id.title_bar_layout_rl);
        mGlobalListRecycler = (MyRecyclerView) findViewById(R.id.global_list_recycler);
        mLoadMoreListViewPtrFrame = (MyRefLayout) findViewById(R.id.load_more_list_view_ptr_frame);
        mTitleContentTv.setText("系统消息");
        //返回
        mTitleBackRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBusManager.getInstance().post(new YHKMessage(4,""));
                finish();
            }
        });
        //刷新网络
        mLoadMoreListViewPtrFrame.initDefRefresh();
        mLoadMoreListViewPtrFrame.setRefresh(new MyRefLayout.PtrRefresh() {
            @Override
            public void ptrrefresh(PtrFrameLayout frame) {
                // With pageIndex back at 1, onNoticeList replaces the rows and ends the refresh
                // animation instead of appending.
                pageIndex = 1;
                loadData();
            }
        });
        mAdapter = new FlyerListNoticeAapter(this, broadcastListInfos);
        linearLayoutManager = new LinearLayoutManager(this);
        mGlobalListRecycler.setLayoutManager(linearLayoutManager);
        loadMoreWrapper = new LoadMoreWrapper(mAdapter);
        mGlobalListRecycler.setAdapter(loadMoreWrapper);
        mGlobalListRecycler.setLoadView(this, pageSize, new LoadView.OnLoadRecyclerListener() {
            @Override
            public void LoadPage(View loadView) {
                loadData();
            }
        });
        mGlobalListRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Fires only when scrolling stops with the last position visible, e.g. position 9
                // of 10 items.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && linearLayoutManager.findLastVisibleItemPosition() >= linearLayoutManager.getItemCount() - 1) {
                    if (isNeedToLoad) {
                        if (isLoading) {
                            return;
                        }
                        isLoading = true;
                        loadMoreWrapper.setLoadState(1);
                        loadData();
                    } else {
                        loadMoreWrapper.setLoadState(3);
                    }
                }
            }
        });
    }

    @Override
    protected void initData() {
        mPresenter.attachView(this,this);
        // The loading view stays until a response leads to showContent, showEmptyView or
        // showNetErrorView.
        showLoadingView();
        loadData();
    }
    private void loadData() {
        getNoticeList(pageIndex);
    }
    @Override
    public void onReload() {
        super.onReload();
        // A reload goes through initLoadData, which resets to page 1 before fetching.
        initLoadData();

    }
    private void initLoadData() {
        pageIndex = 1;
        loadData();
    }

    private void getNoticeList(int pageIndex) {
        HashMap<String, String> map = new HashMap<>();
        // Sent as a string, so pageIndex 3 becomes pageNum=3.
        map.put("pageNum", "" + pageIndex);
        RequestNetUtils.requestNetData(this,"crop/msgcenter/notice/list", map, new JDListener<String>() {
            @Override
            public void onResponse(String s) {
                // Cleared before any early return, so a failed or dropped response does not block
                // the next scroll.
                isLoading = false;
                JSONObject list = null;
                try {
                    list = new JSONObject(s);
                    if (list == null) {
                        return;
                    }
                    // Any code other than the string "0" is passed to onSpecialError with the
                    // server's msg, and the rows are not read.
                    if (!list.getString("code").equals("0")) {
                        onSpecialError(list.getString("msg"), 0);
                        return;
                    }
                } catch (JSONException e) {
                    // If parsing fails, list stays null and the response is dropped below without
                    // a toast.
                    e.printStackTrace();
                }
                // the response could not be parsed as JSON
                if (list == null) {
                    return;
                }

                // Any error bar attached to the recycler is removed once a response with code "0"
                // arrives.
                ErroBarHelper.removeErroBar(mGlobalListRecycler);
                BaseNoticeListInfo baseNoticeListInfo = new Gson().fromJson(list.toString(), BaseNoticeListInfo.class);
                // When the result's string form is empty, the empty view is shown instead of
                // reading rows.
                if(!TextUtils.isEmpty(baseNoticeListInfo.getResult().toString())) {
                    onNoticeList(baseNoticeListInfo.getResult().getRows());
                }else {
                    showEmptyView();
                }
            }
        });
    }

    /**
     * Applies one page of NoticeListInfo rows. Example with pageSize 10: page 1 with 6 rows stores
     * 6, turns isNeedToLoad off and sets pageIndex to 2. Page 1 with 10 rows keeps loading
     * enabled, and later pages are fetched until one is empty.
     */
    public void onNoticeList(List<NoticeListInfo> list) {
        if (list.size() != 0) {
            showContent();
            if (pageIndex == 1 && mLoadMoreListViewPtrFrame != null) {
                broadcastListInfos.clear();
                mLoadMoreListViewPtrFrame.refreshComplete();
            }
            broadcastListInfos.addAll(list);

            if (broadcastListInfos.size() < pageSize) {
                loadMoreWrapper.setLoadState(3);
                isNeedToLoad = false;
            } else {
                loadMoreWrapper.setLoadState(3);
            }
            mAdapter.setData(broadcastListInfos);
            pageIndex++;
        } else {
            // Empty data with nothing shown yet means the empty view. An empty later page only
            // stops further fetching.
            if (broadcastListInfos.size() == 0 && list.size() == 0) {
                showEmptyView();
            } else {
                loadMoreWrapper.setLoadState(3);
                isNeedToLoad = false;
            }
        }
    }

    @Override
    public void onSpecialError(String msg, int code) {
        isLoading = false;
        // Page-1 failures end the pull-to-refresh animation so it does not keep spinning.
        if (pageIndex == 1 && mLoadMoreListViewPtrFrame != null) {
            mLoadMoreListViewPtrFrame.refreshComplete();
        }
        // With rows already listed and a later page failing, an inline retry in the recycler
        // reloads the same pageIndex. Otherwise the full network error view replaces the list.
        if (broadcastListInfos.size() > 0 && pageIndex > 1) {
            mGlobalListRecycler.loadNetWorkError(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mGlobalListRecycler.loadLoading();
                    loadData();
                }
            });
        } else {
            showNetErrorView();
            // The message is toasted only in this full-view branch, e.g. the text passed in by
            // onEvent.
            ToastShow.getInstance(getApplicationContext()).toastShow(msg);
        }
    }

    @Override
    public FlyerNoticeListPresenter getPresenter() {
        return new FlyerNoticeListPresenter();
    }

    @Override
    public View getLoadingTargetView() {
        return mLoadMoreListViewPtrFrame;
    }
    public void onEvent(ProgressMessage event) {
        // Any ProgressMessage delivered here is handled as a failed request with code 101.
        onSpecialError("网络繁忙", 101);
    }

    /**
     * Required by FlyerNoticeContact.View. This screen applies its rows through onNoticeList, so
     * this method does nothing.
     */
    @Override
    public void onNoticeListSuccess(List<BroadcastListInfo> broadcastListInfos) {

    }
}
