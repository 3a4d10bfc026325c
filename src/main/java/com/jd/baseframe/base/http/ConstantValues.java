/*
 * Holds shared static settings: a channel tag, a package string, and two HTTPS base URLs built
 * from hosts that SecurityUtils returns when the class loads.
 */
package com.jd.baseframe.base.http;

import com.jd.security.SecurityUtils;

/**
 * 公共的预先定义值 方便统一修改
 * 包含后台接口地址
 * 主界面html5地址
 */
public class ConstantValues {


    public static boolean ISUPLOAD;
    //渠道号
    public final static String URL_SOURCE = "sourceAndroidDianPing";
    public final static String packageName = "com.android.mvp";

    public static String BASE_URL = "https://" + SecurityUtils.getBaseUrl();
    public static String BASE_URL2 = "https://" + SecurityUtils.getBaseOrderUrl();

    /**
     * Computed once at class initialization, so reassigning BASE_URL later leaves this value
     * unchanged.
     */
    public final static String URL_HEAD = BASE_URL + "/";
    public static final String ORDER_URL = BASE_URL2 + "/";



    /**
     * 首页的html
     */
    public final static String MAIN_HTML = "http://www.main-page.example";

}
