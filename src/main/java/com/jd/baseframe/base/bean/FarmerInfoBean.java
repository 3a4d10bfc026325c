/*
 * Carries the details of a farmer's identity verification: a verification code, the person's name,
 * identity number and address, the farm area, and three picture references. Each accessor only
 * stores or returns its field, with no checks.
 */
package com.jd.baseframe.base.bean;

/** 接口：个人信息认证
 */

public class FarmerInfoBean  {

    /**
     * verifyFarmerCode : 0
     * areaSize : 20
     */

    int verifyFarmerCode;
    /**
     * These fields have no access modifier, so code in the same package can read or write them
     * directly and skip the setters.
     */
    String userRealName;
    String userIdentity;
    String userIdPic;
    String userAddress;
    /**
     * areaSize is kept as a String even though the sample value is a bare number, so callers that
     * need arithmetic must parse it first.
     */
    String areaSize;
    String areaAptpic;
    String artelPic;

    public int getVerifyFarmerCode() {
        return verifyFarmerCode;
    }

    public void setVerifyFarmerCode(int verifyFarmerCode) {
        this.verifyFarmerCode = verifyFarmerCode;
    }

    public String getUserRealName() {
        return userRealName;
    }

    public void setUserRealName(String userRealName) {
        this.userRealName = userRealName;
    }

    public String getUserIdentity() {
        return userIdentity;
    }

    public void setUserIdentity(String userIdentity) {
        this.userIdentity = userIdentity;
    }

    public String getUserIdPic() {
        return userIdPic;
    }

    public void setUserIdPic(String userIdPic) {
        this.userIdPic = userIdPic;
    }

    public String getUserAddress() {
        return userAddress;
    }

    public void setUserAddress(String userAddress) {
        this.userAddress = userAddress;
    }

    public String getAreaSize() {
        return areaSize;
    }

    public void setAreaSize(String areaSize) {
        this.areaSize = areaSize;
    }

    public String getAreaAptpic() {
        return areaAptpic;
    }

    public void setAreaAptpic(String areaAptpic) {
        this.areaAptpic = areaAptpic;
    }

    public String getArtelPic() {
        return artelPic;
    }

    public void setArtelPic(String artelPic) {
        this.artelPic = artelPic;
    }
}
