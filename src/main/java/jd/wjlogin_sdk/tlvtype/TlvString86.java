package jd.wjlogin_sdk.tlvtype;

/** TLV 86: a page to jump to. */
public class TlvString86 extends StringTlv {
}
