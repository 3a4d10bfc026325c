/*
 * Plain data holder for order data: an allowance, three int flags, the fly team's name, phone,
 * code and flyTeamDDNo, a creation time, paid and due amounts, and a remaining pay time. All
 * fields are private, so every read and write goes through the plain getters and setters.
 */
package com.jd.demanddetail.model;

import java.io.Serializable;

public class OrderModel implements Serializable {
    /**
     * allowance is an int while realPay and needPay are doubles, so a fractional allowance cannot
     * be held here.
     */
    private int allowance;
    /**
     * isStartOff, isFlyerConfirmFinish and isEval are ints rather than booleans, so their getters
     * read getIs... and any int is accepted, not only 0 or 1.
     */
    private int isStartOff;
    private int isFlyerConfirmFinish;
    private String flyTeamName;
    private String flyTeamTel;
    private String flyTeamDDNo;
    /**
     * flyTeamCode is an int here but a String in EvalModel.
     */
    private int flyTeamCode;
    private long createTime;
    private int isEval;
    /**
     * realPay and needPay are stored independently; this class computes no difference or
     * comparison between them.
     */
    private double realPay;
    private double needPay;
    /**
     * payTimeLeft is a stored value that is not recalculated from createTime, so it holds whatever
     * was last set.
     */
    private long payTimeLeft;

    public double getRealPay() {
        return realPay;
    }

    public void setRealPay(double realPay) {
        this.realPay = realPay;
    }

    public double getNeedPay() {
        return needPay;
    }

    public void setNeedPay(double needPay) {
        this.needPay = needPay;
    }

    public int getAllowance() {
        return allowance;
    }

    public void setAllowance(int allowance) {
        this.allowance = allowance;
    }

    public int getIsStartOff() {
        return isStartOff;
    }

    public void setIsStartOff(int isStartOff) {
        this.isStartOff = isStartOff;
    }

    public int getIsFlyerConfirmFinish() {
        return isFlyerConfirmFinish;
    }

    public void setIsFlyerConfirmFinish(int isFlyerConfirmFinish) {
        this.isFlyerConfirmFinish = isFlyerConfirmFinish;
    }

    public String getFlyTeamName() {
        return flyTeamName;
    }

    public void setFlyTeamName(String flyTeamName) {
        this.flyTeamName = flyTeamName;
    }

    public String getFlyTeamTel() {
        return flyTeamTel;
    }

    public void setFlyTeamTel(String flyTeamTel) {
        this.flyTeamTel = flyTeamTel;
    }

    public String getFlyTeamDDNo() {
        return flyTeamDDNo;
    }

    public void setFlyTeamDDNo(String flyTeamDDNo) {
        this.flyTeamDDNo = flyTeamDDNo;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getIsEval() {
        return isEval;
    }

    public void setIsEval(int isEval) {
        this.isEval = isEval;
    }

    public int getFlyTeamCode() {
        return flyTeamCode;
    }

    public void setFlyTeamCode(int flyTeamCode) {
        this.flyTeamCode = flyTeamCode;
    }

    public long getPayTimeLeft() {
        return payTimeLeft;
    }

    public void setPayTimeLeft(long payTimeLeft) {
        this.payTimeLeft = payTimeLeft;
    }
}
