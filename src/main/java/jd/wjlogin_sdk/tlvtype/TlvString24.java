package jd.wjlogin_sdk.tlvtype;

public class TlvString24 extends StringTlv {
}
