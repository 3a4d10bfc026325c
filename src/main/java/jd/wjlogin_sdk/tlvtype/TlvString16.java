package jd.wjlogin_sdk.tlvtype;

/** TLV 16: pin, as hex of its bytes. */
public class TlvString16 extends StringTlv {
}
