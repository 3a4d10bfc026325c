package jd.wjlogin_sdk.tlvtype;

/** TLV 10: A2, as text. */
public class TlvString10 extends StringTlv {
}
