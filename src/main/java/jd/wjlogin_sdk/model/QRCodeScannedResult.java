/*
 * Carries what a scanned code yields: two display texts, a type byte and a url. All four are set
 * and read independently.
 */
package jd.wjlogin_sdk.model;

public class QRCodeScannedResult {
    private String buttonTip;
    private String qrCodeScannedTips;
    /**
     * As a byte, it holds -128 to 127 and defaults to 0. Nothing here maps its values to cases.
     */
    private byte type;
    private String url;

    public String getButtonTip() {
        return this.buttonTip;
    }

    public String getQrCodeScannedTips() {
        return this.qrCodeScannedTips;
    }

    public byte getType() {
        return this.type;
    }

    public String getUrl() {
        return this.url;
    }

    public void setButtonTip(String buttonTip) {
        this.buttonTip = buttonTip;
    }

    public void setQrCodeScannedTips(String qrCodeScannedTips) {
        this.qrCodeScannedTips = qrCodeScannedTips;
    }

    public void setType(byte type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
