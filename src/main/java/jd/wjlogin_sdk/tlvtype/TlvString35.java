package jd.wjlogin_sdk.tlvtype;

public class TlvString35 extends BytesTlv {
}
