package jd.wjlogin_sdk.tlvtype;

public class TlvString23 extends StringTlv {
}
