/*
 * Plain data holder for a demand record, carrying its codes, status, texts, pest and ground
 * labels, time values and the attached user's details. Fields are package-private, so any class in
 * this package can read or write them directly without the accessors. Each accessor only stores or
 * returns its field. Numeric fields read 0, offered reads false and strings read null until set.
 */
package com.jd.demanddetail.model;

import java.io.Serializable;

/**
 * Description : 需求
 */

public class DemandModel implements Serializable {
    /**
     * demandCode and demandBusinessCode are two separate identifiers kept side by side; neither is
     * derived from the other.
     */
    int demandCode;
    String demandBusinessCode;
    /**
     * demandStatus and demandStatusName are set separately, so a new code does not change the
     * stored name.
     */
    int demandStatus;
    String demandStatusName;
    String demandTitle;
    String demandComment;
    int pestCode;
    String pestName;
    /**
     * groundTitle is its own copy; GroundModel also has a groundTitle field, and nothing here
     * keeps the two in step.
     */
    String groundTitle;
    /**
     * These four long values carry no unit or ordering check; for example, nothing rejects a
     * taskEndDate smaller than taskStartDate.
     */
    long taskStartDate;
    long taskEndDate;
    long createTime;
    /**
     * timeLeft is stored, not computed from the other time fields, so it keeps its last set value
     * until the setter is called again.
     */
    long timeLeft;
    int medicineType;
    int pestLevel;
    boolean offered;
    /**
     * userCode, userName and userTel are kept apart from OfferModel's offerUserCode and
     * offerUserName, and the class does not compare them.
     */
    int userCode;
    String userName;
    String userTel;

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

    public String getDemandComment() {
        return demandComment;
    }

    public void setDemandComment(String demandComment) {
        this.demandComment = demandComment;
    }

    public String getPestName() {
        return pestName;
    }

    public void setPestName(String pestName) {
        this.pestName = pestName;
    }

    public String getGroundTitle() {
        return groundTitle;
    }

    public void setGroundTitle(String groundTitle) {
        this.groundTitle = groundTitle;
    }

    public String getDemandStatusName() {
        return demandStatusName;
    }

    public void setDemandStatusName(String demandStatusName) {
        this.demandStatusName = demandStatusName;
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

    public long getTimeLeft() {
        return timeLeft;
    }

    public void setTimeLeft(long timeLeft) {
        this.timeLeft = timeLeft;
    }

    public int getMedicineType() {
        return medicineType;
    }

    public void setMedicineType(int medicineType) {
        this.medicineType = medicineType;
    }

    public int getPestLevel() {
        return pestLevel;
    }

    public void setPestLevel(int pestLevel) {
        this.pestLevel = pestLevel;
    }

    public int getUserCode() {
        return userCode;
    }

    public void setUserCode(int userCode) {
        this.userCode = userCode;
    }

    public int getPestCode() {
        return pestCode;
    }

    public void setPestCode(int pestCode) {
        this.pestCode = pestCode;
    }

    public int getDemandCode() {
        return demandCode;
    }

    public void setDemandCode(int demandCode) {
        this.demandCode = demandCode;
    }

    public int getDemandStatus() {
        return demandStatus;
    }

    public void setDemandStatus(int demandStatus) {
        this.demandStatus = demandStatus;
    }

    /**
     * Uses the isOffered form that the JavaBeans convention gives to a boolean property getter.
     */
    public boolean isOffered() {
        return offered;
    }

    public void setOffered(boolean offered) {
        this.offered = offered;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserTel() {
        return userTel;
    }

    public void setUserTel(String userTel) {
        this.userTel = userTel;
    }
}
