package jd.wjlogin_sdk.tlvtype;

public class TlvInt92 extends IntTlv {
}
