/*
 * Holds a pilot's personal or company profile. The top level carries the person's name, identity
 * number, address, ID picture, a verification code and a certificate picture path, and it can hold
 * one nested company record. The company record carries its full and short titles, address,
 * licence and authorisation pictures, and bank-card fields. Every accessor simply stores or
 * returns its value.
 */
package com.jd.baseframe.base.bean;

/** 接口：获取个人或公司信息
 */

public class FlyerInfo {


    /**
     * verifyPilotCode : 1
     * certPic : /img/obj/2d220de7ebd94c809ac08946cd991e7c.jpg
     */

    private CompanyBlocksInfo company;
    /**
     * These personal fields sit beside the nested company object rather than inside it, so a
     * profile can carry personal data, company data or both.
     */
    private String userAddress;
    private String userRealName;
    private String userIdPic;
    /**
     * verifyPilotCode is an int and reads as 0 when unset. The sample value is 1, and nothing here
     * limits which values are allowed.
     */
    private int verifyPilotCode;
    /**
     * certPic holds a relative image path, as in the sample, and is not turned into a full address
     * here.
     */
    private String certPic;
    private String userIdentity;

    /**
     * Returns null when no company was set, so callers must check it before reading company
     * fields.
     */
    public CompanyBlocksInfo getCompany() {
        return company;
    }

    public void setCompany(CompanyBlocksInfo company) {
        this.company = company;
    }

    public String getUserAddress() {
        return userAddress;
    }

    public void setUserAddress(String userAddress) {
        this.userAddress = userAddress;
    }

    public String getUserRealName() {
        return userRealName;
    }

    public void setUserRealName(String userRealName) {
        this.userRealName = userRealName;
    }

    public String getUserIdPic() {
        return userIdPic;
    }

    public void setUserIdPic(String userIdPic) {
        this.userIdPic = userIdPic;
    }

    public int getVerifyPilotCode() {
        return verifyPilotCode;
    }

    public void setVerifyPilotCode(int verifyPilotCode) {
        this.verifyPilotCode = verifyPilotCode;
    }

    public String getCertPic() {
        return certPic;
    }

    public void setCertPic(String certPic) {
        this.certPic = certPic;
    }

    public String getUserIdentity() {
        return userIdentity;
    }

    public void setUserIdentity(String userIdentity) {
        this.userIdentity = userIdentity;
    }

    /**
     * The company block nested under a profile. Its accessors only store or return values, with no
     * checks on format.
     */
    public static class CompanyBlocksInfo {
        /**
         * authorPic : /img/support/5898a14f55ae4b4ba40c7c7194acc7c9.gif
         * securityPic :
         */

        private String fullTitle;
        private String shortTitle;
        private String companyAddress;
        private String licensePic;
        /**
         * cardNo, bankName and cardTel are typed Object, so they keep whatever value they are
         * given without being turned into text. Callers must cast or call toString before using
         * them.
         */
        private Object cardNo;
        private Object bankName;
        private Object cardTel;
        /**
         * authorPic is a String path, while securityPic is typed Object. In the sample,
         * securityPic is empty, so readers should expect either an empty or a null value there.
         */
        private String authorPic;
        private Object securityPic;

        public String getFullTitle() {
            return fullTitle;
        }

        public void setFullTitle(String fullTitle) {
            this.fullTitle = fullTitle;
        }

        public String getShortTitle() {
            return shortTitle;
        }

        public void setShortTitle(String shortTitle) {
            this.shortTitle = shortTitle;
        }

        public String getCompanyAddress() {
            return companyAddress;
        }

        public void setCompanyAddress(String companyAddress) {
            this.companyAddress = companyAddress;
        }

        public String getLicensePic() {
            return licensePic;
        }

        public void setLicensePic(String licensePic) {
            this.licensePic = licensePic;
        }

        public Object getCardNo() {
            return cardNo;
        }

        public void setCardNo(Object cardNo) {
            this.cardNo = cardNo;
        }

        public Object getBankName() {
            return bankName;
        }

        public void setBankName(Object bankName) {
            this.bankName = bankName;
        }

        public Object getCardTel() {
            return cardTel;
        }

        public void setCardTel(Object cardTel) {
            this.cardTel = cardTel;
        }

        public String getAuthorPic() {
            return authorPic;
        }

        public void setAuthorPic(String authorPic) {
            this.authorPic = authorPic;
        }

        public Object getSecurityPic() {
            return securityPic;
        }

        public void setSecurityPic(Object securityPic) {
            this.securityPic = securityPic;
        }
    }
}
