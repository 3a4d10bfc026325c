package com.jd.baseframe.base.bean;

/** 接口：公告
 */

public class BroadcastListInfo {
    private String broadcastTitle;
    private String broadcastSummary;
    private String broadcastContent;
    private long publishTime;
    private int targetType;

    public String getBroadcastTitle() {
        return broadcastTitle;
    }

    public String getBroadcastSummary() {
        return broadcastSummary;
    }

    public String getBroadcastContent() {
        return broadcastContent;
    }

    public long getPublishTime() {
        return publishTime;
    }

    public int getTargetType() {
        return targetType;
    }
}
