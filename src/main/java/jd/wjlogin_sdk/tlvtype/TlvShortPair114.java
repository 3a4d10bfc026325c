package jd.wjlogin_sdk.tlvtype;

public class TlvShortPair114 {
    private short first;
    private short second;

    public short getFirst() {
        return first;
    }

    public void setFirst(short first) {
        this.first = first;
    }

    public short getSecond() {
        return second;
    }

    public void setSecond(short second) {
        this.second = second;
    }
}
