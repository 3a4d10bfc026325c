package base.utils;

import org.apache.commons.codec.digest.DigestUtils;

public class MD5Calculator {

    /** 字符串（UTF-8）的MD5，小写十六进制 */
    public static String calculateMD5(String str) {
        return DigestUtils.md5Hex(str);
    }
}
