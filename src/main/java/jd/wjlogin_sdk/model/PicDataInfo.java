/*
 * Groups a string code, a raw byte array and a string key into one object passed between callers.
 */
package jd.wjlogin_sdk.model;

public class PicDataInfo {
    private String authCode;
    private byte[] sPicData;
    private String stEncryptKey;

    public String getAuthCode() {
        return this.authCode;
    }

    public String getStEncryptKey() {
        return this.stEncryptKey;
    }

    /**
     * Returns the stored array reference itself, so a caller that changes the array also changes
     * this object's contents.
     */
    public byte[] getsPicData() {
        return this.sPicData;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public void setStEncryptKey(String stEncryptKey) {
        this.stEncryptKey = stEncryptKey;
    }

    /**
     * Stores the caller's array reference without copying it, so later edits to that array show
     * through the getter.
     */
    public void setsPicData(byte[] sPicData) {
        this.sPicData = sPicData;
    }
}
