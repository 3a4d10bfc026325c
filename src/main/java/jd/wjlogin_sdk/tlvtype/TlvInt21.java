package jd.wjlogin_sdk.tlvtype;

/** TLV 21: a number that comes with a failed login. */
public class TlvInt21 extends IntTlv {
}
