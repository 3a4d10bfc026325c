package jd.wjlogin_sdk.tlvtype;

public class TlvString50 extends StringTlv {
}
