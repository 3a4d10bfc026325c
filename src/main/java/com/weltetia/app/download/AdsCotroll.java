package com.weltetia.app.download;

/**
 * 一次网络请求的控制：stop()中止请求
 */
public abstract class AdsCotroll {
    private volatile boolean isStop;

    public abstract void stop();

    public void setStop(boolean isStop) {
        this.isStop = isStop;
    }

    public boolean isStop() {
        return isStop;
    }
}
