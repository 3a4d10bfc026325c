package jd.wjlogin_sdk.util;

import base.utils.MD5Calculator;

public final class MD5 {
    /** 32 lower-case hex characters. */
    public static String encrypt32(String text) {
        return MD5Calculator.calculateMD5(text);
    }
}
