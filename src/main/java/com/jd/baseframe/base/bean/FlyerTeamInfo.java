package com.jd.baseframe.base.bean;

/** 接口：飞防队详情
 */

public class FlyerTeamInfo {
    private String userNickname;
    private String userAddress;
    private String tel;
    private String companyName;
    private String companyAddress;
    private String orderNum;
    private String grade;

    public String getUserNickname() {
        return userNickname;
    }

    public String getUserAddress() {
        return userAddress;
    }

    public String getTel() {
        return tel;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getCompanyAddress() {
        return companyAddress;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public String getGrade() {
        return grade;
    }
}
