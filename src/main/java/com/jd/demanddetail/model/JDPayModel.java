package com.jd.demanddetail.model;

/**
 * 京东支付下单参数
 */
public class JDPayModel {
    private String orderId;
    private String merchant;
    private String appId;
    private String sign;

    public String getOrderId() {
        return orderId;
    }

    public String getMerchant() {
        return merchant;
    }

    public String getAppId() {
        return appId;
    }

    public String getSign() {
        return sign;
    }
}
