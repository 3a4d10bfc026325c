package com.jd.baseframe.base.base;

import android.content.Context;

import base.app.BaseApplication;

/**
 * baseframe 模块取应用上下文的入口
 */
public class BaseFrameApplication {
    private static final BaseFrameApplication instance = new BaseFrameApplication();

    public static BaseFrameApplication getInstance() {
        return instance;
    }

    public Context getContext() {
        return BaseApplication.getBaseContext();
    }
}
