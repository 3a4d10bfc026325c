/*
 * Shows a paged, pull-to-refresh list of broadcast announcements fetched from the
 * crop/msgcenter/broadcast/list endpoint. initView wires up the title bar, the refresh frame, the
 * adapter wrapped in a LoadMoreWrapper, and a scroll listener. initData shows the loading view and
 * asks for page 1. Every request goes through getNoticeList, whose callback checks the JSON code
 * field and then either passes the parsed rows to onNoticeListSuccess or reports onSpecialError.
 * The fields pageIndex, isNeedToLoad and isLoading are shared by the refresh, scroll and callback
 * paths, and they decide which page is requested next and whether another request may start.
 */
package com.jd.messagecenter.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.net.open.JDListener;
import base.utils.EventBusManager;
import base.utils.ShowTools;

import com.android.dalong.MyRecyclerView;
import com.android.dalong.MyRefLayout;
import com.android.dalong.loadview.LoadView;
import com.android.dalong.ptr.PtrFrameLayout;
import com.android.dalong.wrapper.LoadMoreWrapper;
import com.google.gson.Gson;
import com.jd.baseframe.base.base.BaseActivity;
import com.jd.baseframe.base.bean.BaseBrocastMessageInfo;
import com.jd.baseframe.base.bean.BroadcastListInfo;
import com.jd.drone.share.data.ProgressMessage;
import com.jd.drone.share.data.YHKMessage;
import com.jd.drone.share.utils.RequestNetUtils;
import com.jd.messagecenter.R;
import com.jd.messagecenter.adapter.FlyerListBrocastAapter;
import com.jd.messagecenter.presenter.FlyerNoticeListPresenter;
import com.jd.messagecenter.presenter.contract.FlyerNoticeContact;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FlyerBrocastListActivity extends BaseActivity<FlyerNoticeListPresenter, List<BroadcastListInfo>> implements FlyerNoticeContact.View {

    private RelativeLayout mTitleBackRl;
    private TextView mTitleContentTv;
    private TextView mTitleMoreTv;
    private RelativeLayout mTitleMoreRl;
    private RelativeLayout mTitleBarLayoutRl;
    private MyRecyclerView mGlobalListRecycler;

    private MyRefLayout mLoadMoreListViewPtrFrame;
    private FlyerListBrocastAapter mAdapter;

    private LinearLayoutManager linearLayoutManager;
    private LoadMoreWrapper loadMoreWrapper;

    private TextView mStateTv;
    private TextView mLoadstateTv;
    private RelativeLayout mLoadmoreView;

    private RelativeLayout mGlobalMarginView;
    private RelativeLayout mHeadView;

    /**
     * Backing list given to the adapter when it is built and again through setData. A page-1
     * response clears it, and every other non-empty page appends to it.
     */
    private List<BroadcastListInfo> broadcastListInfos = new ArrayList<>();

    /**
     * Page length, used both as the threshold for ending pagination and as the size passed to the
     * recycler's load view.
     */
    private int pageSize = 10;
    /**
     * Next page number to request. It starts at 1 and is reset to 1 by pull-to-refresh and reload.
     * It is incremented only after a non-empty page is applied, so a failed or empty page is
     * requested again next time.
     */
    private int pageIndex = 1;
    /**
     * Cleared once the accumulated rows total fewer than pageSize, or when a later page comes back
     * empty. After that the scroll listener stops requesting pages.
     */
    private boolean isNeedToLoad = true;
    /**
     * Set by the scroll listener before a request and cleared in the response callback and in
     * onSpecialError. A second scroll to the bottom while a request is pending therefore sends
     * nothing.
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
        mTitleBackRl = (RelativeLayout) findViewById(R.id.title_back_rl);
        mTitleContentTv = (TextView) findViewById(R.id.title_content_tv);
        mTitleMoreTv = (TextView) findViewById(R.id.title_more_tv);
        mTitleMoreRl = (RelativeLayout) findViewById(R.id.title_more_rl);
        mTitleBarLayoutRl = (RelativeLayout) findViewById(R.id.title_bar_layout_rl);
        mGlobalListRecycler = (MyRecyclerView) findViewById(R.id.global_list_recycler);
        mLoadMoreListViewPtrFrame = (MyRefLayout) findViewById(R.id.load_more_list_view_ptr_frame);
        mTitleContentTv.setText("公告");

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
                // Going back to page 1 makes onNoticeListSuccess drop the old rows and end the
                // refresh animation when the response arrives.
                pageIndex = 1;
                loadData();
            }
        });
        mAdapter = new FlyerListBrocastAapter(this, broadcastListInfos);
        linearLayoutManager = new LinearLayoutManager(this);
        mGlobalListRecycler.setLayoutManager(linearLayoutManager);
        loadMoreWrapper = new LoadMoreWrapper(mAdapter);
        mGlobalListRecycler.setAdapter(loadMoreWrapper);
        // Retry callback of the recycler's load view; it requests the current pageIndex again.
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
                // Runs only when scrolling has settled with the last position visible. For
                // example, with 10 items, position 9 must be on screen.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && linearLayoutManager.findLastVisibleItemPosition() >= linearLayoutManager.getItemCount() - 1) {
                    // When no more data is expected, the footer is set to state 3 instead of
                    // sending a request.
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
        initLoadData();

    }
    private void initLoadData() {
        pageIndex = 1;
        getNoticeList(pageIndex);
    }

    private void getNoticeList(int pageIndex) {
        HashMap<String, String> map = new HashMap<>();
        // The page number is sent as the string parameter pageNum, so pageIndex 2 becomes
        // pageNum=2.
        map.put("pageNum", "" + pageIndex);
        RequestNetUtils.requestNetData(this,"crop/msgcenter/broadcast/list", map, new JDListener<String>() {
            @Override
            public void onResponse(String s) {
                // Cleared first, so every outcome below, early returns included, lets the next
                // scroll request a page.
                isLoading = false;
                JSONObject list = null;
                try {
                    list = new JSONObject(s);
                    if (list == null) {
                        ShowTools.toast("服务开小差");
                        return;
                    }
                    // A code other than the string "0" counts as a server failure: its msg goes to
                    // onSpecialError and the body is not read further.
                    if (!list.getString("code").equals("0")) {
                        onSpecialError(list.getString("msg"), 0);
                        return;
                    }
                } catch (JSONException e) {
                    // If parsing fails, list stays null, and the check below turns that into a
                    // toast.
                    e.printStackTrace();
                }
                // the response could not be parsed as JSON
                if (list == null) {
                    ShowTools.toast("服务开小差");
                    return;
                }
                // The JSON already checked above is serialised again and mapped by Gson into
                // BaseBrocastMessageInfo so that result.rows can be read.
                BaseBrocastMessageInfo baseBrocastMessageInfo = new Gson().fromJson(list.toString(), BaseBrocastMessageInfo.class);
                onNoticeListSuccess(baseBrocastMessageInfo.getResult().getRows());
            }
        });
    }



        @Override
    public void onNoticeListSuccess(List<BroadcastListInfo> list) {
        // Worked example with pageSize 10: page 1 returns 10 rows, so 10 are held, loading stays
        // enabled and pageIndex becomes 2. If page 1 returns 7 rows instead, isNeedToLoad is
        // turned off. The check uses the accumulated size, so once 10 or more rows are held,
        // further pages are requested until one comes back empty.
        if (list.size() != 0) {
            showContent();
            // Page 1 replaces the list instead of appending, which is how a pull-to-refresh shows
            // fresh data; refreshComplete ends the pull animation.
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
            // An empty response while nothing is loaded shows the empty view. An empty later page
            // only ends pagination.
            if (broadcastListInfos.size() == 0 && list.size() == 0) {
                showEmptyView("没有公告信息");
            } else {
                loadMoreWrapper.setLoadState(3);
                isNeedToLoad = false;
            }
        }
    }

    @Override
    public void onSpecialError(String msg, int code) {
        isLoading = false;
        // For page-1 failures the refresh animation is stopped, so the pull gesture does not stay
        // active.
        if (pageIndex == 1 && mLoadMoreListViewPtrFrame != null) {
            mLoadMoreListViewPtrFrame.refreshComplete();
        }
        // If rows are already shown and a later page fails, the error appears inside the recycler
        // with a retry that reloads the same pageIndex. Otherwise the whole list is replaced by
        // the network error view. Neither msg nor code is displayed on this screen.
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
    /**
     * A ProgressMessage delivered here is treated as a failed request with code 101 and takes the
     * same path as a server error.
     */
    public void onEvent(ProgressMessage event) {
        onSpecialError("网络繁忙", 101);
    }

}
