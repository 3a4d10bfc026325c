package com.jd.baseframe.base.bean;

/** 接口：协议详情（proContent 为 html）
 */

public class ProtocolInfo {
    private String proName;
    private String proContent;

    public String getProName() {
        return proName;
    }

    public String getProContent() {
        return proContent;
    }
}
