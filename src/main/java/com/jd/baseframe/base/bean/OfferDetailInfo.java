package com.jd.baseframe.base.bean;

/** 接口：报价详情（飞防队信息）
 */

public class OfferDetailInfo {
    private String userName;
    private String userTel;
    private String userAddress;
    private double offerMoney;
    private String companyFullName;
    private String companyShortName;
    private String companyAddress;
    private String companyLicensePic;

    public String getUserName() {
        return userName;
    }

    public String getUserTel() {
        return userTel;
    }

    public String getUserAddress() {
        return userAddress;
    }

    public double getOfferMoney() {
        return offerMoney;
    }

    public String getCompanyFullName() {
        return companyFullName;
    }

    public String getCompanyShortName() {
        return companyShortName;
    }

    public String getCompanyAddress() {
        return companyAddress;
    }

    public String getCompanyLicensePic() {
        return companyLicensePic;
    }
}
