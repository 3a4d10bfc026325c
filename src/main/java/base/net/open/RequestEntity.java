package base.net.open;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 一个请求：地址、方式、地址参数（如 functionId）、JSON 请求体和额外的请求头。
 * JSON 在发送时才序列化（refreshBody），页面可以在创建之后再填写。
 */
public class RequestEntity {
    public static final int GET = 0;
    public static final int POST = 1;

    public int method = POST;
    /** false：结果不经过拦截器的登录检查 */
    public boolean isHandleLogin = true;
    public JSONObject json;
    public CookieListener cookieListener;
    /** HttpDNS：地址中的域名换成了 IP 时，原域名放在 Host 头中 */
    public String mHost;
    public boolean isChangedHostToIp;

    private String url;
    private String body = "";
    private final Map<String, String> params = new LinkedHashMap<>();
    private final Map<String, String> headParams = new HashMap<>();

    public RequestEntity(String url, JSONObject json) {
        this.url = url;
        this.json = json;
    }

    public String getUrl() {
        return url;
    }

    public void putParam(String key, String value) {
        params.put(key, value);
    }

    public Map<String, String> getParams() {
        return params;
    }

    public Map<String, String> getHeadParams() {
        return headParams;
    }

    /** 把当前的 json 序列化为请求体 */
    public void refreshBody() {
        body = json == null ? "" : json.toString();
    }

    public String getBody() {
        return body;
    }
}
