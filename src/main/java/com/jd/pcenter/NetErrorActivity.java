/*
 * Shows a network-error screen with a back button and a link that opens the system's wireless
 * settings. initView binds the views, sets the title and wires both clicks. setNet chooses how to
 * open settings based on the device's API level.
 */
package com.jd.pcenter;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.drone.share.utils.ScreenUtill;

import jd.app.BaseActivity;

public class NetErrorActivity extends BaseActivity {
    private RelativeLayout mTitleBackRl;
    private TextView mTitleContentTv;
    private TextView mTitleMoreTv;
    private RelativeLayout mTitleMoreRl;
    private RelativeLayout mTitleBarLayoutRl;
    private ImageView mNetErrorIv;
    private TextView mSetNetTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenUtill.fullScreen(this);
        setContentView(R.layout.activity_net_error);
        initView();
    }


    /**
     * The title bar views are bound like those on the other screens, but only the back area and
     * the title text are used here.
     */
    private void initView() {
        mTitleBackRl = (RelativeLayout) findViewById(R.id.title_back_rl);
        mTitleContentTv = (TextView) findViewById(R.id.title_content_tv);
        mTitleMoreTv = (TextView) findViewById(R.id.title_more_tv);
        mTitleMoreRl = (RelativeLayout) findViewById(R.id.title_more_rl);
        mTitleBarLayoutRl = (RelativeLayout) findViewById(R.id.title_bar_layout_rl);
        mNetErrorIv = (ImageView) findViewById(R.id.net_error_iv);
        mSetNetTv = (TextView) findViewById(R.id.set_net_tv);

        mTitleBackRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back tap only finishes this activity. Nothing is reported to the screen that
                // opened it.
                finish();
            }
        });
        mTitleContentTv.setText("网络错误");
        //       设置网络
        mSetNetTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setNet();

            }
        });


    }

    /**
     * When SDK_INT is above 10, the standard Settings.ACTION_WIRELESS_SETTINGS action is used. At
     * 10 or below, the intent names the settings app's WirelessSettings component directly and
     * uses a VIEW action. For example, API level 9 takes the explicit-component branch.
     */
    private void setNet() {
        Intent intent = null;
        //        	判断手机系统的版本  即API大于10 就是3.0或以上版本
        if (android.os.Build.VERSION.SDK_INT > 10) {
            intent = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
        } else {
            intent = new Intent();
            ComponentName component = new ComponentName("com.android.settings", "com.android.settings.WirelessSettings");
            intent.setComponent(component);
            intent.setAction("android.intent.action.VIEW");
        }
        startActivity(intent);
    }


}
