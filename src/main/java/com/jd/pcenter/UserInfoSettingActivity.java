/*
 * Opens a full-screen page using the same phone layout as SettingPhoneActivity, but wires no views
 * or listeners to it.
 */
package com.jd.pcenter;

import android.os.Bundle;

import com.jd.drone.share.utils.ScreenUtill;

import jd.app.BaseActivity;

/**
 * 用户资料编辑的界面
 */
public class UserInfoSettingActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenUtill.fullScreen(this);
        setContentView(R.layout.activity_user_setting_phone);
    }
}
