/*
 * Plain data holder for one offer: a price and a money amount, the offering user's code and name,
 * a status code and name, a comment, an offer code and a creation time. DemandDetailModel holds it
 * both as a single offer and inside offerList. All fields are package-private, and the accessors
 * do no validation or conversion.
 */
package com.jd.demanddetail.model;

import java.io.Serializable;

public class OfferModel implements Serializable {
    /**
     * offerPrice and offerMoney are separate doubles and neither is computed from the other, so
     * both must be set. As doubles, a decimal such as 0.1 is held in binary floating point and may
     * not be exact.
     */
    double offerPrice;
    String offerUserName;
    int offerUserCode;
    double offerMoney;
    int offerStatus;
    String offerComment;
    String offerStatusName;
    int offerCode;
    long createTime;

    public String getOfferStatusName() {
        return offerStatusName;
    }

    public void setOfferStatusName(String offerStatusName) {
        this.offerStatusName = offerStatusName;
    }

    public String getOfferComment() {
        return offerComment;
    }

    public void setOfferComment(String offerComment) {
        this.offerComment = offerComment;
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

    public double getOfferMoney() {
        return offerMoney;
    }

    public void setOfferMoney(double offerMoney) {
        this.offerMoney = offerMoney;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public double getOfferPrice() {
        return offerPrice;
    }

    public void setOfferPrice(double offerPrice) {
        this.offerPrice = offerPrice;
    }

    public String getOfferUserName() {
        return offerUserName;
    }

    public void setOfferUserName(String offerUserName) {
        this.offerUserName = offerUserName;
    }

    public int getOfferUserCode() {
        return offerUserCode;
    }

    public void setOfferUserCode(int offerUserCode) {
        this.offerUserCode = offerUserCode;
    }
}
