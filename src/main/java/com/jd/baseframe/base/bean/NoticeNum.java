/*
 * Holds two counts, one for broadcasts and one for notices, each an int that only its accessors
 * touch and that reads 0 until set.
 */
package com.jd.baseframe.base.bean;

/** 接口：查询通知和公告数目
 */

public class NoticeNum {

    /**
     * broadcast : 1
     * notice : 63
     */

    private int broadcast;
    private int notice;

    public int getBroadcast() {
        return broadcast;
    }

    public void setBroadcast(int broadcast) {
        this.broadcast = broadcast;
    }

    public int getNotice() {
        return notice;
    }

    public void setNotice(int notice) {
        this.notice = notice;
    }
}
