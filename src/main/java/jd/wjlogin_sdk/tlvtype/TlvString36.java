package jd.wjlogin_sdk.tlvtype;

public class TlvString36 extends StringTlv {
}
