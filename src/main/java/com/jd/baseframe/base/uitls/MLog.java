package com.jd.baseframe.base.uitls;

import android.util.Log;

import base.utils.log.DLog;

/**
 * 日志输出
 */
public class MLog {
    private static final String TAG = "MLog";

    public static void v(String msg) {
        DLog.v(TAG, msg);
    }

    public static void v(String tag, String msg) {
        DLog.v(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
