package com.jd.baseframe.base.bean;

/** 接口：补贴信息
 */

public class SubsidyInfobean {
    private String plantName;
    private double subsidyPrice;

    public String getPlantName() {
        return plantName;
    }

    public double getSubsidyPrice() {
        return subsidyPrice;
    }
}
