package com.jd.drone.login.base;

/** 登录结果回调给页面 */
public interface CommonResutlInterface {
    void onSuccessMessage(String msg);

    void onErrorMessage(String msg);
}
