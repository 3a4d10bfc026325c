package com.jd.drone.login.utils;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import base.app.BaseApplication;
import base.utils.DeviceUtils;

import jd.wjlogin_sdk.common.WJLoginHelper;
import jd.wjlogin_sdk.model.ClientInfo;

/** 京东登录SDK的入口：按本应用与设备信息建立一次 */
public class UserUtil {
    private static final short APP_ID = 100;
    private static WJLoginHelper helper;
    private static Context helperContext;

    public static synchronized WJLoginHelper getWJLoginHelper() {
        Context context = BaseApplication.getBaseContext();
        if (helper == null || helperContext != context) {
            helper = new WJLoginHelper(context, clientInfo(context));
            helperContext = context;
        }
        return helper;
    }

    private static ClientInfo clientInfo(Context context) {
        ClientInfo info = new ClientInfo();
        info.setDwAppID(APP_ID);
        info.setAppName(context.getApplicationInfo().loadLabel(context.getPackageManager()).toString());
        info.setClientType("android");
        info.setOsVer(Build.VERSION.RELEASE);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        info.setScreen(metrics.widthPixels + "*" + metrics.heightPixels);
        info.setUuid(DeviceUtils.getUUIDMD5());
        return info;
    }
}
