package jd.wjlogin_sdk.tlvtype;

/** TLV 17: a jump token. */
public class TlvString17 extends BytesTlv {
}
