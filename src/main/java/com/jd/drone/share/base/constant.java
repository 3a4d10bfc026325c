/*
 * Shared constants for the app: user-facing message texts, a log tag, paging sizes and a contact
 * number, plus a helper that reads stored cookies.
 */
package com.jd.drone.share.base;

import base.utils.SharedPreferencesUtils;

public interface constant {
    public static final String globalAlter = "网络繁忙";
    public static final String TAG = "hycoon";
    public static final String emptyMes = "没有任何订单";
    public static final String emptyBrocase = "没有公告信息";
    public static final String globalAlterMsg = "网络繁忙，请检查网络!";
    public static final int pageCount = 4;
    public static final int pageSize = 10;

    public static final String customerPhone = "010-12345678";
    /**
     * Reads the string saved under the key COOKIES in shared preferences, passing an empty string
     * as the fallback argument.
     */
    public static String getCookies() {
        return SharedPreferencesUtils.getStringValue("COOKIES","");
    }
}
