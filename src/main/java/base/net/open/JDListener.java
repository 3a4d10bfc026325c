package base.net.open;

/**
 * 请求成功的回调（主线程）
 */
public interface JDListener<T> {
    void onResponse(T response);
}
