/*
 * Shared login constants: third-party app ids, the WeChat package name, a broadcast permission and
 * action name, integer request codes and a retry count.
 */
package com.jd.drone.login.constant;

public class Constants {

    public final static String QQAPP_ID = "YOUR_QQ_APP_ID";
    public final static String WXAPP_ID = "YOUR_WX_APP_ID";

    public final static String WX_PACKAGE_NAME = "com.tencent.mm";
    private static final String FROM_OF_WX_LOGIN_PERMISSION = "permission.self_broadcast";
    /**
     * Public alias of the private permission string above.
     */
    public static final String SLEF_BROADCAST_PERMISSION = FROM_OF_WX_LOGIN_PERMISSION;

    /**
     * Each request code is distinct; toRegist jumps to 10, so values 7 to 9 are free.
     */
    public static final int GetWXToken = 1;
    public static final int GetQQToken = 2;
    public static final int BindWX = 3;
    public static final int BindQQ = 4;
    public static final int WXLogin = 5;
    public static final int QQLogin = 6;
    public static final int toRegist = 10;

    /**
     * Stored already percent-encoded.
     */
    public final static String FROMREGIST = "https%3a%2f%2fplogin.m.jd.com%2fuser%2flogin.action%3fappid%3d100%26returnurl%3dregist.openApp.jdMobile%3a%2f%2fcommunication";
    public static final String BROADCAST_FROM_WXLOGIN = "wxloginreceiver";


    public static final int QQTryCount = 3;

}
