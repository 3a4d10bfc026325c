/*
 * Describes one demand that a pilot can take: its codes, title, crop, address, ground area,
 * timestamps, a time-left value and whether it belongs to the current user. Every accessor is a
 * plain get or set with no validation. Fields are declared in two groups, with some accessors
 * placed between the groups.
 */
package com.jd.baseframe.base.bean;

/**  接口：可接单列表
 */

public class FlyerDemandInfo {

    /**
     * The three time fields and timeLeft are long, wide enough for the 13-digit timestamp values
     * seen in the other beans.
     */
    private long createTime;
    private long taskStartDate;
    private long taskEndDate;
    private long timeLeft;
    private int demandCode;
    /**
     * Because this is a boolean, its getter is named isBelongUser rather than getBelongUser. The
     * field defaults to false when it is never set.
     */
    private boolean belongUser;

    public boolean isBelongUser() {
        return belongUser;
    }

    public void setBelongUser(boolean belongUser) {
        this.belongUser = belongUser;
    }

    public int getDemandCode() {
        return demandCode;
    }

    public void setDemandCode(int demandCode) {
        this.demandCode = demandCode;
    }

    public long getTimeLeft() {
        return timeLeft;
    }

    public void setTimeLeft(long timeLeft) {
        this.timeLeft = timeLeft;
    }

    /**
     * This reads groundArea, which is declared further down. Java allows a method body to use a
     * field declared later in the class.
     */
    public double getGroundArea() {
        return groundArea;
    }

    public void setGroundArea(double groundArea) {
        this.groundArea = groundArea;
    }

    /**
     * groundArea is a double, so fractional areas keep their decimals. An unset value reads as
     * 0.0.
     */
    private double groundArea;
    private String demandBusinessCode;
    private String demandTitle;
    private String cropTypeName;
    private String cropPic;
    private String address;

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
