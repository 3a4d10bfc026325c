package jd.wjlogin_sdk.tlvtype;

/** TLV 14: the A2 timing, seconds until it should be refreshed (value) and until it expires (extra value). */
public class TlvInt14 extends IntTlv {
    private int extraValue;

    public int getExtraValue() {
        return extraValue;
    }

    public void setExtraValue(int extraValue) {
        this.extraValue = extraValue;
    }

    public void setFirst(int value) {
        setValue(value);
    }

    public void setSecond(int value) {
        setExtraValue(value);
    }
}
