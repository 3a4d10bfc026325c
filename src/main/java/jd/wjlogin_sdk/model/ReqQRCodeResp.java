/*
 * Couples the raw bytes of a generated code with its string key, so the two are always handed
 * around together.
 */
package jd.wjlogin_sdk.model;

public class ReqQRCodeResp {
    private byte[] qrCodeData;
    private String qrCodeKey;

    public byte[] getQrCodeData() {
        return this.qrCodeData;
    }

    public String getQrCodeKey() {
        return this.qrCodeKey;
    }

    /**
     * The array is kept by reference, not copied, so the caller and this object share one buffer.
     */
    public void setQrCodeData(byte[] qrCodeData) {
        this.qrCodeData = qrCodeData;
    }

    public void setQrCodeKey(String qrCodeKey) {
        this.qrCodeKey = qrCodeKey;
    }
}
