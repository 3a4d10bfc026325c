package jd.wjlogin_sdk.tlvtype;

/** TLV 78: the country-code list (JSON). */
public class TlvString78 extends StringTlv {
}
