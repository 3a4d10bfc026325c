package jd.wjlogin_sdk.tlvtype;

/** TLV 27: a number that comes with an SMS code request (seconds to wait). */
public class TlvInt27 extends IntTlv {
}
