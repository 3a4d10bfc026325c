package com.jd.baseframe.base.bean;

/** 接口：通知（targetType 0 订单、1 需求、2 认证，target 为对应编号）
 */

public class NoticeListInfo {
    private String noticeTitle;
    private String noticeContent;
    private long createTime;
    private int targetType;
    private String target;

    public String getNoticeTitle() {
        return noticeTitle;
    }

    public String getNoticeContent() {
        return noticeContent;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getTargetType() {
        return targetType;
    }

    public String getTarget() {
        return target;
    }
}
