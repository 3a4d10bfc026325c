package jd.wjlogin_sdk.tlvtype;

public class TlvString49 extends StringTlv {
}
