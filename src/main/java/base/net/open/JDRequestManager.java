package base.net.open;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 全局请求队列：请求在后台线程发送，按 tag 取消（已取消的请求不再回调）
 */
public class JDRequestManager {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Map<String, Set<JDStringRequest>> REQUESTS = new HashMap<>();
    private static OnInterceptor interceptor;

    public static void init(OnInterceptor onInterceptor) {
        interceptor = onInterceptor;
    }

    /** tag 可以是页面、Context 或字符串，按 String.valueOf(tag) 归类 */
    public static void addRequest(final JDStringRequest request, Object tag) {
        request.tag = String.valueOf(tag);
        synchronized (REQUESTS) {
            Set<JDStringRequest> requests = REQUESTS.get(request.tag);
            if (requests == null) {
                requests = new HashSet<>();
                REQUESTS.put(request.tag, requests);
            }
            requests.add(request);
        }
        final OnInterceptor current = interceptor;
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                request.perform(current);
            }
        });
    }

    public static void cancelAll(String tag) {
        synchronized (REQUESTS) {
            Set<JDStringRequest> requests = REQUESTS.remove(tag);
            if (requests != null) {
                for (JDStringRequest request : requests) {
                    request.cancelled = true;
                }
            }
        }
    }

    /** 请求结束时调用；返回 false 表示已取消 */
    static boolean finish(JDStringRequest request) {
        synchronized (REQUESTS) {
            Set<JDStringRequest> requests = REQUESTS.get(request.tag);
            if (requests != null && requests.remove(request) && requests.isEmpty()) {
                REQUESTS.remove(request.tag);
            }
            return !request.cancelled;
        }
    }
}
