/*
 * Records one offer a pilot has made on a demand: the offer's code, status and status text, the
 * money and price values, the demand's title, code, crop and address, the ground area and picture,
 * and the task timestamps. Every accessor is a plain store or return. Nothing here computes one
 * field from another, and nothing enforces that the status code and status name agree.
 */
package com.jd.baseframe.base.bean;

/** 接口：飞手已报价
 */

public class FlyerOfferInfo {


    /**
     * groundArea : 59.3364
     * offerCode : 369
     * offerStatus : 1
     * demandBusinessCode : station-000020
     * demandTitle : 测试大番薯
     * taskStartDate : 1461481094000
     * taskEndDate : 1461567494000
     * createTime : 1461480694000
     * cropTypeName : 水稻
     * groundPicture : /img/support/a345536c13804437abf4e0694968da79.jpg
     * cropPic : /img/crop/6850480984714fb8813fede07b4faa74.jpg
     * address : 未选择区域    沧州市      广宗县
     */

    private double groundArea;
    /**
     * offerMoney and offerPrice are separate doubles that are never linked here, and neither
     * appears in the sample. Each reads 0.0 unless set explicitly.
     */
    private double offerMoney;
    private int offerCode;
    /**
     * offerStatus is the numeric status, for example 1 in the sample, and offerStatusName holds
     * its display text. Each is set on its own, so they can disagree if only one is updated.
     */
    private int offerStatus;
    private String demandBusinessCode;
    private String demandTitle;
    /**
     * The three time fields are long because sample values such as 1461481094000 exceed the int
     * range.
     */
    private long taskStartDate;
    private long taskEndDate;
    private long createTime;
    /**
     * timeLeft is not in the sample, so it stays 0 unless set.
     */
    private long timeLeft;
    private double offerPrice;
    private String cropTypeName;
    private String groundPicture;
    private String cropPic;
    /**
     * The sample address joins region parts with runs of spaces. It is stored as one string and
     * never split or trimmed here.
     */
    private String address;
    private String offerStatusName;

    public String getOfferStatusName() {
        return offerStatusName;
    }

    public void setOfferStatusName(String offerStatusName) {
        this.offerStatusName = offerStatusName;
    }

    public long getTimeLeft() {
        return timeLeft;
    }

    public void setTimeLeft(long timeLeft) {
        this.timeLeft = timeLeft;
    }

    public double getOfferPrice() {
        return offerPrice;
    }

    public void setOfferPrice(double offerPrice) {
        this.offerPrice = offerPrice;
    }

    public double getGroundArea() {
        return groundArea;
    }

    public void setGroundArea(double groundArea) {
        this.groundArea = groundArea;
    }

    public double getOfferMoney() {
        return offerMoney;
    }

    public void setOfferMoney(double offerMoney) {
        this.offerMoney = offerMoney;
    }

    public int getOfferCode() {
        return offerCode;
    }

    public void setOfferCode(int offerCode) {
        this.offerCode = offerCode;
    }

    public int getOfferStatus() {
        return offerStatus;
    }

    public void setOfferStatus(int offerStatus) {
        this.offerStatus = offerStatus;
    }

    public String getDemandBusinessCode() {
        return demandBusinessCode;
    }

    public void setDemandBusinessCode(String demandBusinessCode) {
        this.demandBusinessCode = demandBusinessCode;
    }

    public String getDemandTitle() {
        return demandTitle;
    }

    public void setDemandTitle(String demandTitle) {
        this.demandTitle = demandTitle;
    }

    public long getTaskStartDate() {
        return taskStartDate;
    }

    public void setTaskStartDate(long taskStartDate) {
        this.taskStartDate = taskStartDate;
    }

    public long getTaskEndDate() {
        return taskEndDate;
    }

    public void setTaskEndDate(long taskEndDate) {
        this.taskEndDate = taskEndDate;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getGroundPicture() {
        return groundPicture;
    }

    public void setGroundPicture(String groundPicture) {
        this.groundPicture = groundPicture;
    }

    public String getCropTypeName() {
        return cropTypeName;
    }

    public void setCropTypeName(String cropTypeName) {
        this.cropTypeName = cropTypeName;
    }

    public String getCropPic() {
        return cropPic;
    }

    public void setCropPic(String cropPic) {
        this.cropPic = cropPic;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
