package jd.wjlogin_sdk.tlvtype;

/** An answer TLV holding one number. */
public class IntTlv {
    private int value;

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
