package jd.wjlogin_sdk.tlvtype;

public class TlvInt34 extends IntTlv {
    private byte flag;

    public byte getFlag() {
        return flag;
    }

    public void setFlag(byte flag) {
        this.flag = flag;
    }
}
