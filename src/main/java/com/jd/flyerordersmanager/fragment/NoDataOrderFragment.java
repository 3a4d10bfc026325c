/*
 * Shows the placeholder order screen: a title bar reading "我的订单" with its back and margin views
 * hidden, plus one message area. On each resume it re-reads the stored USER_VERTIFY_STATE. If that
 * is empty, the message becomes a styled login button that opens the login page through
 * OpenRouter; otherwise it says there are no orders and tapping does nothing.
 */
package com.jd.flyerordersmanager.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.utils.SharedPreferencesUtils;

import com.jd.drone.share.open.OpenRouter;
import com.jd.flyerordersmanager.R;

import jd.app.BaseFragment;

/**
 * 无数据的界面
 */
public class NoDataOrderFragment extends BaseFragment {
    private View view;
    private String userType;
    private RelativeLayout mViewMarginRl;
    private RelativeLayout mTitleBackRl;
    private TextView mTitleContentTv;
    private TextView mTitleMoreTv;
    private RelativeLayout mTitleMoreRl;
    private RelativeLayout mTitleBarLayoutRl;
    private ImageView mNoInfoIv;
    private TextView mNoInfoTv;
    private RelativeLayout mNoInfoRl;
    private String userState;
    private String userCookie;

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are bound here, but their text depends on stored state, so it is set in onResume
        // instead.
        View view = inflater.inflate(R.layout.fragment_no_login_order, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        mViewMarginRl = (RelativeLayout) view.findViewById(R.id.view_margin_rl);
        mTitleBackRl = (RelativeLayout) view.findViewById(R.id.title_back_rl);
        mTitleContentTv = (TextView) view.findViewById(R.id.title_content_tv);
        mTitleMoreTv = (TextView) view.findViewById(R.id.title_more_tv);
        mTitleMoreRl = (RelativeLayout) view.findViewById(R.id.title_more_rl);
        mTitleBarLayoutRl = (RelativeLayout) view.findViewById(R.id.title_bar_layout_rl);
        mNoInfoIv = (ImageView) view.findViewById(R.id.no_info_iv);
        mNoInfoTv = (TextView) view.findViewById(R.id.no_info_tv);
        mNoInfoRl = (RelativeLayout) view.findViewById(R.id.no_info_rl);
        // INVISIBLE hides the margin and back views while keeping their space in the layout.
        mViewMarginRl.setVisibility(View.INVISIBLE);
        mTitleContentTv.setText("我的订单");
        mTitleBackRl.setVisibility(View.INVISIBLE);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Read on every resume so the screen reflects a login made while it was in the background.
        userState = SharedPreferencesUtils.getStringValue("USER_VERTIFY_STATE", "");
        if (TextUtils.isEmpty(userState)) {
            mNoInfoTv.setText("去登录");
            mNoInfoTv.setTextColor(getResources().getColor(R.color.white));
            mNoInfoTv.setBackgroundResource(R.drawable.global_button_bg);
        } else {
            mNoInfoTv.setText("暂无订单");
        }
        //设置监听
        mNoInfoRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userCookie = SharedPreferencesUtils.getStringValue("cookie", "");
                if (TextUtils.isEmpty(userState)) {
                    OpenRouter.toActivity(getActivity(), "login");
                }
            }
        });
    }

}
