package jd.wjlogin_sdk.util;

import java.nio.charset.StandardCharsets;

/** A2 travels as bytes (TLV 10) and is kept and sent to the app's backend as text: the same characters. */
public final class HexCodec {
    public static String encode(byte[] bytes) {
        return new String(bytes, StandardCharsets.UTF_8);
    }

    public static byte[] decode(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }
}
