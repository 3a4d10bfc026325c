/*
 * Plain data holder for a ground record: its code, address texts, picture strings, crop type code
 * and name, area, title and a creation time. Accessors store and return fields unchanged.
 * createTime and cropTypeCode are declared further down between methods, but they are ordinary
 * package-private fields like the rest.
 */
package com.jd.demanddetail.model;

import java.io.Serializable;

/**
 * Description : 地块
 */
public class GroundModel implements Serializable{
    int groundCode;
    String address;
    String addressDetail;
    String groundPicture;
    String cropPic;
    String cropTypeName;
    /**
     * groundArea is a double with no range check, so 0 or a negative value is kept as given.
     */
    double groundArea;
    String groundTitle;

    public double getGroundArea() {
        return groundArea;
    }

    public void setGroundArea(double groundArea) {
        this.groundArea = groundArea;
    }

    public String getGroundTitle() {
        return groundTitle;
    }

    public void setGroundTitle(String groundTitle) {
        this.groundTitle = groundTitle;
    }

    public String getAddressDetail() {
        return addressDetail;
    }

    public void setAddressDetail(String addressDetail) {
        this.addressDetail = addressDetail;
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

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    /**
     * Declared after its accessors; Java lets methods use a field declared later in the class, so
     * this placement changes nothing.
     */
    long createTime;

    public int getGroundCode() {
        return groundCode;
    }

    public void setGroundCode(int groundCode) {
        this.groundCode = groundCode;
    }

    public int getCropTypeCode() {
        return cropTypeCode;
    }

    public void setCropTypeCode(int cropTypeCode) {
        this.cropTypeCode = cropTypeCode;
    }

    /**
     * cropTypeCode pairs with cropTypeName but each is set on its own, so changing one leaves the
     * other as it was.
     */
    int cropTypeCode;
}
