package com.weltetia.app.download;

import android.content.Context;
import android.os.Handler;

/**
 * 下载模块的全局数据：应用Context和主线程Handler
 */
public class DownHelper {
    private static DownHelper instance;
    private final Context application;
    private final Handler handler;

    private DownHelper(Context application, Handler handler) {
        this.application = application;
        this.handler = handler;
    }

    public static void init(Context application, Handler handler) {
        instance = new DownHelper(application, handler);
    }

    public static DownHelper getInstance() {
        return instance;
    }

    public Context getApplication() {
        return application;
    }

    public Context getApplicationContext() {
        return application.getApplicationContext();
    }

    /** 主线程Handler，用于回调下载进度 */
    public Handler getHandler() {
        return handler;
    }
}
