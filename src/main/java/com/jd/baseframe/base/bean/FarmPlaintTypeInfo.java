package com.jd.baseframe.base.bean;

/** 接口：农作物种类
 */

public class FarmPlaintTypeInfo {
    private String plantCode;
    private String plantName;

    public String getPlantCode() {
        return plantCode;
    }

    public String getPlantName() {
        return plantName;
    }
}
