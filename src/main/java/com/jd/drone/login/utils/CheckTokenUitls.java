package com.jd.drone.login.utils;

import android.content.Context;
import android.text.TextUtils;

import base.utils.SharedPreferencesUtils;

import jd.wjlogin_sdk.common.WJLoginHelper;
import jd.wjlogin_sdk.common.listener.OnCommonCallback;
import jd.wjlogin_sdk.model.ErrorResult;
import jd.wjlogin_sdk.model.FailResult;

/** 启动时检查保存的登录凭证(A2)：到了刷新时间就刷新；登录服务器不再认可或已过期时清除 */
public class CheckTokenUitls {
    public static void checkToken(Context context) {
        WJLoginHelper helper = UserUtil.getWJLoginHelper();
        if (TextUtils.isEmpty(SharedPreferencesUtils.getStringValue("cookie", "")) || TextUtils.isEmpty(helper.getA2())) {
            return;
        }
        helper.refreshA2(new OnCommonCallback() {
            @Override
            public void onSuccess() {
                String a2 = helper.getA2();
                SharedPreferencesUtils.putStringValue("COOKIES", "wskey=" + a2);
                SharedPreferencesUtils.putStringValue("cookie", a2);
            }

            @Override
            public void onFail(FailResult failResult) {
                SharedPreferencesUtils.putStringValue("COOKIES", "");
                SharedPreferencesUtils.putStringValue("cookie", "");
            }

            @Override
            public void onError(ErrorResult errorResult) {
                // 网络不通时保留凭证，下次启动再查
            }
        });
    }
}
