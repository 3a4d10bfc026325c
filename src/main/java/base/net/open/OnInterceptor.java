package base.net.open;

import java.util.HashMap;
import java.util.Map;

/**
 * 全局拦截器，每个请求依次经过：
 * oninterceptInitRequest（发送前）、oninterceptRequestHeader（填写请求头）、oninterceptResponseHeader（收到响应头），
 * 然后在主线程 oninterceptResult（成功）或 oninterceptErro（失败）。
 * 前三个的返回值不使用；后两个返回 true 表示已处理，不再回调页面。
 */
public interface OnInterceptor {
    boolean oninterceptInitRequest(RequestEntity requestEntity);

    boolean oninterceptRequestHeader(RequestEntity requestEntity, HashMap<String, String> head);

    boolean oninterceptResponseHeader(RequestEntity requestEntity, Map<String, String> headers);

    boolean oninterceptResult(RequestEntity requestEntity, String result);

    boolean oninterceptErro(RequestEntity requestEntity, Exception erro, int status);
}
