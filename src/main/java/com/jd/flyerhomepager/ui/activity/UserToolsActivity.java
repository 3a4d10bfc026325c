/*
 * Shows a full-screen tools page with a title bar and two tool images. The first image opens a
 * fixed web address in the shared web activity; the second only shows a toast saying other tools
 * are still in development. onCreate sets up the window and layout, registers the activity with
 * AppManager, and then runs initView. initView looks up the views, sets the title text and
 * attaches the click handlers.
 */
package com.jd.flyerhomepager.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.baseframe.base.uitls.ToastShow;
import com.jd.drone.share.open.OpenRouter;
import com.jd.drone.share.utils.AppManager;
import com.jd.drone.share.utils.ScreenUtill;
import com.jd.flyerhomepager.R;

import jd.app.BaseActivity;

public class UserToolsActivity extends BaseActivity {

    private RelativeLayout mViewMarginRl;
    private RelativeLayout mTitleBackRl;
    private TextView mTitleContentTv;
    private TextView mTitleMoreTv;
    private RelativeLayout mTitleMoreRl;
    private RelativeLayout mTitleBarLayoutRl;
    private ImageView mTools01Iv;
    private ImageView mToolsMoreIv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenUtill.fullScreen(this);
        // findViewById in initView can only find views once this layout is inflated, so
        // setContentView must come before initView. Otherwise the lookups return null and setText
        // throws.
        setContentView(R.layout.activity_tools_list);
        AppManager.addActivity(this);
        initView();
    }

    private void initView() {
        mViewMarginRl = (RelativeLayout) findViewById(R.id.view_margin_rl);
        mTitleBackRl = (RelativeLayout) findViewById(R.id.title_back_rl);
        mTitleContentTv = (TextView) findViewById(R.id.title_content_tv);
        mTitleMoreTv = (TextView) findViewById(R.id.title_more_tv);
        mTitleMoreRl = (RelativeLayout) findViewById(R.id.title_more_rl);
        mTitleBarLayoutRl = (RelativeLayout) findViewById(R.id.title_bar_layout_rl);
        mTools01Iv = (ImageView) findViewById(R.id.tools_01_iv);
        mToolsMoreIv = (ImageView) findViewById(R.id.tools_more_iv);
        mTitleContentTv.setText("工具");
        // Listeners are attached last because they use the fields assigned just above.
        setOnClicLisenter();
    }

    private void setOnClicLisenter() {
        mTitleBackRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes through AppManager rather than finish(), matching the addActivity
                // registration in onCreate.
                AppManager.finishCurrentActivity();
            }
        });
        mTools01Iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "http://tianqi.qq.com/index.htm";
                OpenRouter.startWebActivity(UserToolsActivity.this, url, "0");
            }
        });
        mToolsMoreIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastShow.getInstance(UserToolsActivity.this).toastShow("其他工具还在开发中");
            }
        });

    }
}
