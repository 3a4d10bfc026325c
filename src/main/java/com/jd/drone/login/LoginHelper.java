package com.jd.drone.login;

import android.text.TextUtils;

import base.utils.SharedPreferencesUtils;

import java.net.HttpCookie;
import java.util.HashMap;
import java.util.Map;

/**
 * 请求带上的 cookie；登录会话是其中的 wskey（A2）
 */
public class LoginHelper {
    public static Map<String, HttpCookie> cookies;

    /** 启动时恢复保存的登录会话 */
    public static void read() {
        cookies = new HashMap<>();
        String a2 = SharedPreferencesUtils.getStringValue("cookie", "");
        if (!TextUtils.isEmpty(a2)) {
            HttpCookie cookie = new HttpCookie("wskey", a2);
            cookies.put(cookie.getName(), cookie);
        }
    }
}
