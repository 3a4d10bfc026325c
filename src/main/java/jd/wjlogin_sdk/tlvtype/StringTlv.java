package jd.wjlogin_sdk.tlvtype;

/** An answer TLV holding one text. */
public class StringTlv {
    private String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
