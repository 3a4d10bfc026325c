package base.net.open;

import java.net.HttpCookie;
import java.util.Map;

/**
 * 单个请求的 cookie 回调：发送前可修改将要带上的 cookie，收到 Set-Cookie 后得到新的 cookie
 */
public interface CookieListener {
    void onRequest(Map<String, HttpCookie> cookies);

    void onResponse(Map<String, HttpCookie> cookies);
}
