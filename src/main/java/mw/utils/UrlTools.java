package mw.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class UrlTools {

    /** 取url中参数key的值（已URL解码），没有时为null */
    public static String getValue(String url, String key) {
        int start = url.indexOf('?');
        if (start < 0) {
            return null;
        }
        for (String pair : url.substring(start + 1).split("&")) {
            if (pair.startsWith(key + "=")) {
                String value = pair.substring(key.length() + 1);
                try {
                    return URLDecoder.decode(value, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    return value;
                }
            }
        }
        return null;
    }
}
