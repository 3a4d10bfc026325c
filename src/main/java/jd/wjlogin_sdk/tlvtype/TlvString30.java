package jd.wjlogin_sdk.tlvtype;

/** TLV 30: a page to jump to. */
public class TlvString30 extends StringTlv {
}
