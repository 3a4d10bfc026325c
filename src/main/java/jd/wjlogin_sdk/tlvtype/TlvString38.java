package jd.wjlogin_sdk.tlvtype;

public class TlvString38 extends StringTlv {
}
