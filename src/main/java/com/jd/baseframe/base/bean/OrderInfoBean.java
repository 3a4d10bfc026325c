/*
 * Holds the details a farmer sees for one order: status code and status text, order codes, ground
 * area and picture, task dates, address, offer amount, demand and ground titles, crop and pest
 * text, and two time-left values. Every accessor only stores or returns its field, and none
 * derives, checks or formats anything.
 */
package com.jd.baseframe.base.bean;

/** 农户查看订单详情
 */

public class OrderInfoBean {


    /**
     * orderStatus : 11
     * orderStatusName : 编辑草稿
     * orderCode : 1
     * orderBusinessCode : station-111111
     * groundArea : 30
     * taskStartDate : 1507973256000
     * taskEndDate : 1508146056000
     * address : 北京 北京市 东城区
     * addressDetail : 详细地址
     * offerMoney : 330
     * demandTitle : 210拉萨派
     * groundTitle : 210拉萨派
     * groundPicture : /img/user/303029/ground/2266a1e3ed29450e99fda84d6b6070fe.jpg
     * createTime : 1507973256000
     * cropTypeName : 中稻#晚稻
     * timeLeft : 15504
     * cropPic :
     * pestAndLevel : 稻飞虱:2级.Aculus:1级.稻螟虫:4级
     */

    private int orderStatus;
    private String orderStatusName;
    /**
     * orderCode is an int identifier, while orderBusinessCode is a separate string code with a
     * station- prefix.
     */
    private int orderCode;
    private String orderBusinessCode;
    /**
     * groundArea and offerMoney are doubles. The sample gives whole numbers, 30 and 330, but
     * fractional values are kept as they are.
     */
    private double groundArea;
    /**
     * The task dates and createTime are long, since sample values such as 1507973256000 exceed the
     * int range.
     */
    private long taskStartDate;
    private long taskEndDate;
    /**
     * address holds the region text and addressDetail holds the finer location, as two separate
     * strings that are never joined here.
     */
    private String address;
    private String addressDetail;
    private double offerMoney;
    private String demandTitle;
    private String groundTitle;
    private String groundPicture;
    private long createTime;
    private String cropTypeName;
    /**
     * timeLeft is given in the sample as 15504, and this bean does not compute it. payTimeLeft is
     * absent from the sample, so it reads 0 unless set.
     */
    private long timeLeft;
    private String cropPic;
    /**
     * pestAndLevel is one unparsed string of name:level pairs joined by '.', three pairs in the
     * sample.
     */
    private String pestAndLevel;
    private long payTimeLeft;

    public String getPestAndLevel() {
        return pestAndLevel;
    }

    public void setPestAndLevel(String pestAndLevel) {
        this.pestAndLevel = pestAndLevel;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getOrderStatusName() {
        return orderStatusName;
    }

    public void setOrderStatusName(String orderStatusName) {
        this.orderStatusName = orderStatusName;
    }

    public int getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(int orderCode) {
        this.orderCode = orderCode;
    }

    public String getOrderBusinessCode() {
        return orderBusinessCode;
    }

    public void setOrderBusinessCode(String orderBusinessCode) {
        this.orderBusinessCode = orderBusinessCode;
    }

    public double getGroundArea() {
        return groundArea;
    }

    public void setGroundArea(double groundArea) {
        this.groundArea = groundArea;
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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddressDetail() {
        return addressDetail;
    }

    public void setAddressDetail(String addressDetail) {
        this.addressDetail = addressDetail;
    }

    public double getOfferMoney() {
        return offerMoney;
    }

    public void setOfferMoney(double offerMoney) {
        this.offerMoney = offerMoney;
    }

    public String getDemandTitle() {
        return demandTitle;
    }

    public void setDemandTitle(String demandTitle) {
        this.demandTitle = demandTitle;
    }

    public String getGroundPicture() {
        return groundPicture;
    }

    public void setGroundPicture(String groundPicture) {
        this.groundPicture = groundPicture;
    }

    public String getGroundTitle() {
        return groundTitle;
    }

    public void setGroundTitle(String groundTitle) {
        this.groundTitle = groundTitle;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getCropTypeName() {
        return cropTypeName;
    }

    public void setCropTypeName(String cropTypeName) {
        this.cropTypeName = cropTypeName;
    }

    public long getTimeLeft() {
        return timeLeft;
    }

    public void setTimeLeft(long timeLeft) {
        this.timeLeft = timeLeft;
    }

    public long getPayTimeLeft() {
        return payTimeLeft;
    }

    public void setPayTimeLeft(long payTimeLeft) {
        this.payTimeLeft = payTimeLeft;
    }

    public String getCropPic() {
        return cropPic;
    }

    public void setCropPic(String cropPic) {
        this.cropPic = cropPic;
    }
}
