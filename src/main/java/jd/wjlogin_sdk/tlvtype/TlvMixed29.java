package jd.wjlogin_sdk.tlvtype;

public class TlvMixed29 {
    private byte[] name;
    private int count;
    private byte[] text;
    private byte[] key;
    private byte[] value;
    private byte flag;

    public void setName(byte[] name) {
        this.name = name;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setText(byte[] text) {
        this.text = text;
    }

    public void setKey(byte[] key) {
        this.key = key;
    }

    public void setValue(byte[] value) {
        this.value = value;
    }

    public void setFlag(byte flag) {
        this.flag = flag;
    }
}
