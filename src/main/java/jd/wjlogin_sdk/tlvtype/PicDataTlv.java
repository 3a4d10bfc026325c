package jd.wjlogin_sdk.tlvtype;

/** TLV 15: a captcha picture and the key that names it. */
public class PicDataTlv {
    private byte[] data;
    private byte[] key;

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public byte[] getKey() {
        return key;
    }

    public void setKey(byte[] key) {
        this.key = key;
    }
}
