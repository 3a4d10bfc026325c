package jd.wjlogin_sdk.util;

import org.apache.commons.codec.DecoderException;
import org.apache.commons.codec.binary.Hex;

/** Bytes as upper-case hex text and back. */
public final class ByteUtil {
    public static String parseByte2HexStr(byte[] bytes) {
        return new String(Hex.encodeHex(bytes, false));
    }

    public static byte[] parseHexStr2Byte(String hex) {
        try {
            return Hex.decodeHex(hex);
        } catch (DecoderException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
