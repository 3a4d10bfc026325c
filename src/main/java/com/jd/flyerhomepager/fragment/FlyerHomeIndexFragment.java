/*
 * Builds a home screen that shows a rotating banner, a task list and two recommended-article
 * cards. initData, pull-to-refresh and the network error bar's retry all call the same two
 * requests, getRecomendListInfo and getFarmerInfo, and each request fills its own part of the
 * screen from its response. The article response stores the card links in url1 and url2, and the
 * card click listeners read them back through getUrl1 and getUrl2. proDialog is shared between the
 * banner request, which opens it, and the ProgressMessage handler, which can also dismiss it. The
 * click handlers use views that initView looks up, so initView has to run before setOnLisenter.
 */
package com.jd.flyerhomepager.fragment;

import adapter.ImagePagerAdapter;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.net.open.JDListener;
import base.ui.ErroBarHelper;
import base.utils.SharedPreferencesUtils;
import base.utils.ShowTools;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jd.baseframe.base.base.BaseFragment;
import com.jd.baseframe.base.bean.FarmerNewsInfo;
import com.jd.baseframe.base.bean.FlyerRecomendDemondInfoBean;
import com.jd.baseframe.base.bean.NoticeAndMessageInfo;
import com.jd.baseframe.base.bean.NoticeNum;
import com.jd.baseframe.base.uitls.MLog;
import com.jd.baseframe.base.uitls.NetUtil;
import com.jd.baseframe.base.uitls.ToastShow;
import com.jd.drone.share.data.MessageDemandEvent;
import com.jd.drone.share.data.ProgressMessage;
import com.jd.drone.share.data.YHKMessage;
import com.jd.drone.share.guide.IOnFocusListener;
import com.jd.drone.share.guide.NewbieGuideManager;
import com.jd.drone.share.open.OpenRouter;
import com.jd.drone.share.utils.RequestNetUtils;
import com.jd.drone.share.widget.PullScrollView;
import com.jd.flyerhomepager.R;
import com.jd.flyerhomepager.adapter.FlyerMatchingInfoListAdapter;
import com.jd.flyerhomepager.presenter.FlyerHomePresenter;
import com.jd.flyerhomepager.presenter.contract.FlyerHomeContact;
import com.jd.flyerhomepager.ui.activity.UserToolsActivity;
import com.jd.flyerhomepager.widget.MyListview;
import com.squareup.picasso.Picasso;
import com.zwy.kutils.widget.loadingdialog.DialogUIUtils;

import index.AutoScrollViewPager;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import widget.indicator.CirclePageIndicator;

/**
 * Acts as the presenter's View and as a focus listener for the newbie guide; the NoticeNum type
 * argument is passed to BaseFragment.
 */
public class FlyerHomeIndexFragment extends BaseFragment<FlyerHomePresenter, NoticeNum> implements
        FlyerHomeContact.View, IOnFocusListener {

    private View view;
    /**
     * Tag shared by the Log and MLog calls in this class.
     */
    private static final String TAG = "hycoon";
    private AutoScrollViewPager mUserIndexViewPager;
    private CirclePageIndicator mUserIndexIndicator;

    private TextView mKownSubTextContentTv;
    private ImageView mKownTextContentTv;


    private RelativeLayout mUserTaskChannelRl;
    private RelativeLayout mUserInfoChannelRl;
    private RelativeLayout mUserFlyerChannelRl;
    private RelativeLayout mUserToolChannelRl;

    private TextView systemInfoContextTv;
    private TextView systemContextInfo;
    private TextView noticeContextInfo;
    private ImageView tastImgIcon;

    private int[] banner = new int[]{R.drawable.ic_banner_02, R.drawable.ic_banner_01, };


    private LinearLayout llview;
    private FlyerMatchingInfoListAdapter flyerMatchingInfoListAdapter;
    private String userType;
    /**
     * Recomputed on every task-channel click as "USER_TYPE preference is non-empty", so it
     * reflects the latest login state rather than the state at creation.
     */
    private boolean userLoginFlag;
    private MyListview mFlyerHomeIndexMatchingInfoLv;
    private PullScrollView rootViewRscll;
    /**
     * Verification state string, read fresh from preferences on each task-channel click.
     */
    private String userState;
    private String userCode;
    /**
     * Loading dialog opened by getRecomendListInfo; dismissed by its response or by a
     * ProgressMessage with ID 100.
     */
    private Dialog proDialog;

    // 农田信息
    private ImageView mContentTextContentTv;
    private TextView mTitleTextContentTv;
    private TextView mSubtitleTextContentTv;
    private RelativeLayout mTitleText01Rl;
    private RelativeLayout mTitleText02Rl;
    private TextView mKownlageTextContentTv;
    private LinearLayout rootView;

    // 空
    private TextView mNoInfoTv;
    private RelativeLayout mNoInfoRl;

    /**
     * Link of the first and second article card; each is set only when that article has a
     * non-empty title image URL, otherwise it keeps its previous value (null until first set) and
     * a click only shows a toast.
     */
    private String url1;
    private String url2;

    @Override
    protected void initData() {
        // The presenter is attached before the network check, so it is attached even when the
        // fragment then stops offline.
        mPresenter.attachView(this, getActivity());
        // With no network, an error bar with a retry action is shown instead of loading; the retry
        // runs both requests.
        if (!NetUtil.isNetworkAvailable()) {
            addNetError();
            return;
        }
        // The two requests are independent; their responses can arrive in either order.
        getRecomendListInfo();
        getFarmerInfo();
    }

    @Override
    protected void initToolbar() {
    }

    @Override
    protected int getContentLayout() {
        return R.layout.fragment_user_home_index;
    }

    @Override
    protected void initView(View view) {
        rootViewRscll = (PullScrollView) view.findViewById(R.id.user_index_rsl);
        mUserIndexViewPager = (AutoScrollViewPager) view.findViewById(R.id.user_index_view_pager);
        mUserIndexIndicator = (CirclePageIndicator) view.findViewById(R.id.user_index_indicator);
        mFlyerHomeIndexMatchingInfoLv = (MyListview) view.findViewById(R.id.flyer_home_index_matching_info_lv);
        // Keeps the list nested in the scroll view from taking focus.
        mFlyerHomeIndexMatchingInfoLv.setFocusable(false);
        mUserIndexIndicator.setRadius(6f);
        mUserIndexIndicator.setOrientation(LinearLayout.HORIZONTAL);
        mUserIndexIndicator.setStrokeWidth(2f);
        mUserIndexIndicator.setSnap(true);
        //滚动间隔
        mUserIndexViewPager.setInterval(10000);
        mUserIndexViewPager.startAutoScroll();
        //滑动到边界时的处理方式
        mUserIndexViewPager.setSlideBorderMode(0);
        //循环滚动
        mUserIndexViewPager.setCycle(true);
        //边界动画
        mUserIndexViewPager.setBorderAnimation(true);
        mUserTaskChannelRl = (RelativeLayout) view.findViewById(R.id.user_task_channel_rl);
        mUserInfoChannelRl = (RelativeLayout) view.findViewById(R.id.user_info_channel_rl);
        mUserFlyerChannelRl = (RelativeLayout) view.findViewById(R.id.user_flyer_channel_rl);
        mUserToolChannelRl = (RelativeLayout) view.findViewById(R.id.user_tool_channel_rl);
        tastImgIcon = view.findViewById(R.id.user_task_channel_iv);
        mTitleTextContentTv = view.findViewById(R.id.title_text_content_tv);
        mSubtitleTextContentTv = view.findViewById(R.id.subtitle_text_content_tv);
        mContentTextContentTv = view.findViewById(R.id.content_text_content_tv);
        mTitleText01Rl = view.findViewById(R.id.title_text_01_rl);
        mKownlageTextContentTv = view.findViewById(R.id.kownlage_text_content_tv);
        mKownSubTextContentTv = view.findViewById(R.id.kown_sub_text_content_tv);
        mKownTextContentTv = view.findViewById(R.id.kown_text_content_tv);
        rootView = view.findViewById(R.id.farm_info_tv);
        mTitleText02Rl = view.findViewById(R.id.title_text_02_rl);

        // 空
        mNoInfoTv = view.findViewById(R.id.no_info_tv);
        mNoInfoRl = view.findViewById(R.id.no_info_rl);
        // Default empty-state text, shown until the task list response says otherwise.
        mNoInfoTv.setText("还没有任务");
        flyerMatchingInfoListAdapter = new FlyerMatchingInfoListAdapter(getActivity());

        // Reads stored user data first, then wires all click and refresh listeners.
        initUserInfo();
        setOnLisenter();

    }

    /**
     * 获取农资信息
     */
    public void getFarmerInfo() {
        HashMap<String, String> param = new HashMap<>();
        // Takes the first two articles for the cards. Sets url1 and url2 for the card clicks, and
        // hides the card container when the list is empty.
        RequestNetUtils.requestNetDataOrder(getActivity(), "/news/getRecommendArticles.do", param, new JDListener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // A missing "code" or "result" key throws JSONException, caught below, so the
                    // screen is left as it was.
                    JSONObject object = new JSONObject(response);
                    if (object == null) {
                        ShowTools.toast("服务开小差");
                    } else if (object.getString("code").equals("success")) {
                        // Undoes the INVISIBLE state that a ProgressMessage with ID 100 puts on
                        // the scroll view.
                        rootViewRscll.setVisibility(View.VISIBLE);
                        Gson gson = new Gson();
                        // TypeToken keeps the generic element type, so Gson builds NewInfo objects
                        // instead of plain maps.
                        Type type2 = new TypeToken<List<FarmerNewsInfo.NewInfo>>() {
                        }.getType();
                        List<FarmerNewsInfo.NewInfo> newInfoList = gson.fromJson(object.getString("result"), type2);
                        if (newInfoList != null) {
                            // Two or more articles fill both cards from items 0 and 1; e.g. with 3
                            // articles the third is not shown.
                            if (newInfoList.size() > 1) {
                                mTitleTextContentTv.setText(newInfoList.get(0).getTitle());
                                mSubtitleTextContentTv.setText(newInfoList.get(0).getBrief());
                                mKownlageTextContentTv.setText(newInfoList.get(1).getTitle());
                                mKownSubTextContentTv.setText(newInfoList.get(1).getBrief());
                                if (newInfoList.get(0) != null) {
                                    if (!TextUtils.isEmpty(newInfoList.get(0).getTitleUrl())) {
                                        Picasso.with(getActivity()).load(newInfoList.get(0).getTitleUrl()).into(mContentTextContentTv);
                                    }
                                    // The link is stored only when the title image URL is
                                    // non-empty, so an article without an image keeps url1
                                    // unchanged.
                                    if (!TextUtils.isEmpty(newInfoList.get(0).getTitleUrl())) {
                                        url1 = newInfoList.get(0).getLink();
                                    }
                                }
                                if (newInfoList.get(1) != null) {
                                    if (!TextUtils.isEmpty(newInfoList.get(1).getTitleUrl())) {
                                        Picasso.with(getActivity()).load(newInfoList.get(1).getTitleUrl()).into(mKownTextContentTv);
                                    }
                                }
                                if (!TextUtils.isEmpty(newInfoList.get(1).getTitleUrl())) {
                                    url2 = newInfoList.get(1).getLink();
                                }
                            } else if (newInfoList.size() == 1) {
                                mTitleTextContentTv.setText(newInfoList.get(0).getTitle());
                                mSubtitleTextContentTv.setText(newInfoList.get(0).getBrief());
                                if (newInfoList.get(0) != null) {
                                    if (!TextUtils.isEmpty(newInfoList.get(0).getTitleUrl())) {
                                        Picasso.with(getActivity()).load(newInfoList.get(0).getTitleUrl()).into(mContentTextContentTv);
                                    }

                                }
                                if (!TextUtils.isEmpty(newInfoList.get(0).getTitleUrl())) {
                                    url1 = newInfoList.get(0).getLink();
                                }
                                mTitleText02Rl.setVisibility(View.GONE);
                            }
                        }
                        // A null or empty list hides the whole article section; otherwise it is
                        // shown.
                        if (newInfoList == null || newInfoList.size() == 0) {
                            rootView.setVisibility(View.GONE);
                        } else {
                            rootView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // A non-success code is only logged; the user gets no message.
                        Log.v(TAG, "订单返回错误信息：" + object.toString());
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 设置页面点击监听
     */
    private void setOnLisenter() {

        mUserTaskChannelRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Preferences are read on each click, so a login or verification change takes
                // effect without rebinding.
                userType = SharedPreferencesUtils.getStringValue("USER_TYPE", "");
                userLoginFlag = !TextUtils.isEmpty(userType);
                userState = SharedPreferencesUtils.getStringValue("USER_VERTIFY_STATE", "");
                // Not logged in: open the no-login task center with userState 0.
                if (!userLoginFlag) {
                    JSONObject data = new JSONObject();
                    try {
                        data.putOpt("userState", 0);//未登录
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    OpenRouter.toActivity(getActivity(), "UserNoLoginTaskCenter", data);
                } else {
                    // Logged in with state "0", "1" or "-1" opens the same no-login center with
                    // userState 1; any other value, e.g. "2" or an empty string, opens the
                    // logged-in task center.
                    if (userState.equals("0") || userState.equals("1") || userState.equals("-1")) {
                        JSONObject data = new JSONObject();
                        try {
                            data.putOpt("userState", 1);//审核中 拒绝
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        OpenRouter.toActivity(getActivity(), "UserNoLoginTaskCenter", data);
                    } else {
                        OpenRouter.toActivity(getActivity(), "UserLoginTaskCenter");
                    }
                }
            }
        });
        mUserInfoChannelRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpenRouter.startFlutter(mContext);
            }
        });

        mUserFlyerChannelRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpenRouter.toActivity(getActivity(), "FlyerTeamInfoListActivity");
            }
        });

        mUserToolChannelRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), UserToolsActivity.class);
                startActivity(intent);
            }
        });

        //  下拉刷新
        rootViewRscll.setOnRefreshListener(new PullScrollView.onRefreshListener() {

            @Override
            public void refresh() {
                if (!NetUtil.isNetworkAvailable()) {
                    addNetError();
                    return;
                }
                getRecomendListInfo();
                getFarmerInfo();
            }
        });

        mTitleText01Rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty or null link shows a "no news" toast instead of opening a web page.
                if (!TextUtils.isEmpty(getUrl1())) {
                    OpenRouter.startWebActivity(getActivity(), getUrl1());
                } else {
                    ToastShow.getInstance(getActivity()).toastShow("暂无资讯！");
                }

            }
        });
        mTitleText02Rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(getUrl2())) {
                    OpenRouter.startWebActivity(getActivity(), getUrl2());
                } else {
                    ToastShow.getInstance(getActivity()).toastShow("暂无资讯！");
                }
            }
        });

    }

    /**
     * 加载网络错误条
     */
    private void addNetError() {
        // The error bar is attached to the scroll view and is removed only by a successful banner
        // response (code "0").
        ErroBarHelper.addErroBar(rootViewRscll, "网络繁忙，请检查网络!", new Runnable() {
            @Override
            public void run() {
                getRecomendListInfo();
                getFarmerInfo();
            }
        });
    }

    /**
     * 获取首页提示内容
     */
    public void getRecomendListInfo() {
        // The dialog is shown before the request is sent; the response handler dismisses it and
        // ends the pull-to-refresh animation before parsing, so both stop even if parsing fails.
        proDialog = DialogUIUtils.showLoadingHorizontal(getActivity(), "", true, false, true).show();
        HashMap<String, String> param = new HashMap<>();
        // Parses the response into the banner pager and passes the whole bean on to the task list.
        RequestNetUtils.requestNetData(getActivity(), "crop/home/info", param, new JDListener<String>() {
            @Override
            public void onResponse(String response) {
                proDialog.dismiss();
                rootViewRscll.stopRefresh();
                try {
                    JSONObject object = new JSONObject(response);
                    if (object == null) {
                        ShowTools.toast("服务开小差");
                    } else if (object.getString("code").equals("0")) {
                        // Success clears any network error bar left by an earlier offline attempt.
                        ErroBarHelper.removeErroBar(rootViewRscll);
                        Gson gson = new Gson();
                        FlyerRecomendDemondInfoBean recomendDemondInfoBean = gson.
                                fromJson(object.getString("result"), FlyerRecomendDemondInfoBean.class);
                        if (null != recomendDemondInfoBean && recomendDemondInfoBean.getBanner() != null) {
                            List<String> mImgUrl = new ArrayList<>();
                            List<String> mUrl = new ArrayList<>();
                            // mImgUrl gets a picture only when its URL is non-empty, while mUrl
                            // gets one entry per banner item, using "" when the parameter is
                            // empty. E.g. 3 items where one lacks a picture give 2 image URLs and
                            // 3 parameters.
                            for (FlyerRecomendDemondInfoBean.BannerInfo list : recomendDemondInfoBean.getBanner()) {
                                if (!TextUtils.isEmpty(list.getPictureUrl())) {
                                    mImgUrl.add(list.getPictureUrl());
                                }
                                if (!TextUtils.isEmpty(list.getTypeParameter())) {
                                    mUrl.add(list.getTypeParameter());
                                } else {
                                    mUrl.add("");
                                }
                            }
                            ImagePagerAdapter adapter = new ImagePagerAdapter(getActivity(), mImgUrl);
                            adapter.setParmers(mUrl);
                            mUserIndexViewPager.setAdapter(adapter);
                            // The indicator is bound after the adapter is set, so it reads the
                            // page count from the new adapter.
                            mUserIndexIndicator.setViewPager(mUserIndexViewPager);
                        }
                        // Runs even when the bean or its banner is null; onRecomendInfoListSuccess
                        // handles a null bean itself.
                        onRecomendInfoListSuccess(recomendDemondInfoBean);
                    } else {
                        ShowTools.toast(object.getString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

    }

    /**
     * 获取到推荐消息
     *
     * @param recomendInfoBean
     */
    @Override
    public void onRecomendInfoListSuccess(FlyerRecomendDemondInfoBean recomendInfoBean) {

        // Shows the task list only when the task block has at least one row; a null bean, a null
        // task or zero rows shows the empty-state panel instead.
        if (null != recomendInfoBean && null != recomendInfoBean.getTask()
                && recomendInfoBean.getTask().getRows().size() != 0) {
            mNoInfoRl.setVisibility(View.GONE);
            mFlyerHomeIndexMatchingInfoLv.setVisibility(View.VISIBLE);
            // The adapter gets the new rows before it is (re)attached to the list.
            flyerMatchingInfoListAdapter.setdata(recomendInfoBean.getTask().getRows());
            mFlyerHomeIndexMatchingInfoLv.setAdapter(flyerMatchingInfoListAdapter);
        } else {
            mNoInfoRl.setVisibility(View.VISIBLE);
            mNoInfoTv.setText("还没有任务");
            mFlyerHomeIndexMatchingInfoLv.setVisibility(View.GONE);
        }

    }


    /**
     * 通知接口返回异常
     */
    @Override
    public void onSpecialError(String msg, int code) {
        // Notice errors are only logged, with no visible feedback.
        MLog.e(TAG, "notice返回异常===>" + msg);
    }

    @Override
    public FlyerHomePresenter getPresenter() {
        // Each call returns a new presenter instance.
        return new FlyerHomePresenter();
    }

    @Override
    public void onNoticeNumSuccess(NoticeAndMessageInfo info) {
    }

    /**
     * 加载进度消息
     *
     * @param eventBean
     */
    public void onEvent(ProgressMessage eventBean) {
        // Message ID 100 closes the loading dialog and hides the scroll view; a later successful
        // article response makes it visible again.
        if (eventBean.getMessageID() == 100) {
            DialogUIUtils.dismiss(proDialog);
            rootViewRscll.setVisibility(View.INVISIBLE);
        }
        // The network check runs for every progress message, whatever its ID, and shows the error
        // bar when offline.
        if (!NetUtil.isNetworkAvailable()) {
            addNetError();
            return;
        }
    }

    /**
     * 用户操作类型
     */
    public void onEvent(MessageDemandEvent eventBean) {
        // Type 200 re-reads user data and rebinds every listener. Every type except 199 reloads
        // the banner and task list; e.g. 200 does both, 199 does neither.
        if (eventBean.getType() == 200) {
            initUserInfo();
            setOnLisenter();
        }

        if (eventBean.getType() != 199) {
            getRecomendListInfo();
        }

    }

    public void onEvent(YHKMessage messageEvent) {
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * 用户信息获取
     */
    private void initUserInfo() {
        // Name and phone are read into locals only; only the user code is kept in a field.
        String userName = SharedPreferencesUtils.getStringValue("USER_NAME", "");
        String userTel = SharedPreferencesUtils.getStringValue("USER_TEL", "");
        userCode = SharedPreferencesUtils.getStringValue("USER_CODE", "");
        // Logs userState as last stored by a task-channel click; it is null before the first
        // click.
        Log.i(TAG, "用户状态=====》" + userState);
    }

    /**
     * 告知Activity窗口获取到焦点
     *
     * @param hasFocus
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // hasFocus is not checked; guide 3, anchored on the task icon, appears on any focus change
        // until the manager reports it as already shown.
        if (NewbieGuideManager.isNeverShowed(getActivity(), 3)) {
            new NewbieGuideManager(getActivity(), 3)
                    .addView(tastImgIcon, 0)
                    .show();
        }
    }

    /**
     * Read by the first article card's click listener; null until an article response sets it.
     */
    public String getUrl1() {
        return url1;
    }

    /**
     * Read by the second article card's click listener; null until an article response with two or
     * more items sets it.
     */
    public String getUrl2() {
        return url2;
    }
}
