package mw.utils;

import java.net.HttpCookie;
import java.util.HashMap;
import java.util.Map;

/**
 * Cookie与字符串的转换
 */
public class CookieTools {

    /** 解析Set-Cookie头（多个Cookie以换行分隔） */
    public static HashMap<String, HttpCookie> cookiesToMap(String setCookie) {
        HashMap<String, HttpCookie> cookies = new HashMap<>();
        for (String line : setCookie.split("\n")) {
            for (HttpCookie cookie : HttpCookie.parse(line)) {
                cookies.put(cookie.getName(), cookie);
            }
        }
        return cookies;
    }

    /** 转成Cookie请求头："k=v; k2=v2" */
    public static String cookieMapToStr(Map<String, HttpCookie> cookies) {
        StringBuilder sb = new StringBuilder();
        for (HttpCookie cookie : cookies.values()) {
            if (sb.length() > 0) {
                sb.append("; ");
            }
            sb.append(cookie.getName()).append('=').append(cookie.getValue());
        }
        return sb.toString();
    }
}
