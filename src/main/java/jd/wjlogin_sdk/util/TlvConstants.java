package jd.wjlogin_sdk.util;

/** Request tags of the small value TLVs. */
public final class TlvConstants {
    public static final short SHORT_VALUE_TAG = 39;
    public static final short SECOND_SHORT_VALUE_TAG = 40;
    public static final short OPTIONAL_STRING_TAG = 41;
}
