package com.jd.baseframe.base.bean;

/** 接口：版本更新（stateCode 为 0 时无需更新）
 */

public class UpdateApkInfo {
    private int stateCode;
    private String stateMsg;
    private String downLoadUrl;
    private String updateContent;

    public int getStateCode() {
        return stateCode;
    }

    public String getStateMsg() {
        return stateMsg;
    }

    public String getDownLoadUrl() {
        return downLoadUrl;
    }

    public String getUpdateContent() {
        return updateContent;
    }
}
