/*
 * Holds two long times, startOffTime and finishTime, with plain accessors; nothing checks that
 * finishTime is not before startOffTime, and both read 0 until set.
 */
package com.jd.demanddetail.model;

public class WorkInfoModel {
    private long startOffTime;
    private long finishTime;

    public long getStartOffTime() {
        return startOffTime;
    }

    public void setStartOffTime(long startOffTime) {
        this.startOffTime = startOffTime;
    }

    public long getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(long finishTime) {
        this.finishTime = finishTime;
    }
}
