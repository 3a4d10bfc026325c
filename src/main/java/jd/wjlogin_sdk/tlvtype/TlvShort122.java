package jd.wjlogin_sdk.tlvtype;

public class TlvShort122 {
    private short value;

    public short getValue() {
        return value;
    }

    public void setValue(short value) {
        this.value = value;
    }
}
