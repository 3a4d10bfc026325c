package com.jd.baseframe.base.bean;

/** 接口：最近的通知和公告及未读数
 */

public class NoticeAndMessageInfo {
    private Notice notice;
    private Broadcast broadcast;

    public Notice getNotice() {
        return notice;
    }

    public Broadcast getBroadcast() {
        return broadcast;
    }

    public static class Notice {
        private String noticeContent;
        private int unreadCount;

        public String getNoticeContent() {
            return noticeContent;
        }

        public int getUnreadCount() {
            return unreadCount;
        }
    }

    public static class Broadcast {
        private String broadcastSummary;
        private int unreadCount;

        public String getBroadcastSummary() {
            return broadcastSummary;
        }

        public int getUnreadCount() {
            return unreadCount;
        }
    }
}
