/*
 * Holds one pest entry, a numeric pest code paired with its display name, through plain accessors
 * that perform no checks.
 */
package com.jd.baseframe.base.bean;

/** 接口：添加需求
 */
public class pestInfo {
    /**
     * pestCode : 2
     * pestName : 稻瘟病
     */

    private int pestCode;
    /**
     * pestName is null and pestCode is 0 until set, so a default entry has no usable name.
     */
    private String pestName;

    public int getPestCode() {
        return pestCode;
    }

    public void setPestCode(int pestCode) {
        this.pestCode = pestCode;
    }

    public String getPestName() {
        return pestName;
    }

    public void setPestName(String pestName) {
        this.pestName = pestName;
    }
}
