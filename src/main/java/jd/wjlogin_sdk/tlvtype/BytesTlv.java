package jd.wjlogin_sdk.tlvtype;

/** An answer TLV holding raw bytes. */
public class BytesTlv {
    private byte[] value;

    public byte[] getValue() {
        return value;
    }

    public void setValue(byte[] value) {
        this.value = value;
    }
}
