package mw.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import base.app.BaseApplication;

/**
 * 应用版本信息
 */
public class AppInfo {

    public static String getVersionName() {
        Context context = BaseApplication.getBaseContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** 只含数字段的版本号，如"1.0.5" */
    public static String getSimpleVersionName() {
        return getVersionName().replaceAll("[^0-9.].*$", "");
    }
}
