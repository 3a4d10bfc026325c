package base.net.open;

/**
 * 请求失败的回调（主线程）；statusCode 是 HTTP 状态码，连不上时为 0
 */
public interface JDErrorListener {
    void onErrorResponse(String msg, int statusCode);
}
