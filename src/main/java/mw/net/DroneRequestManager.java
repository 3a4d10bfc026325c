package mw.net;

import android.content.Context;

import base.net.open.JDRequestManager;
import base.net.open.JDStringRequest;
import base.net.open.OnInterceptor;

/**
 * 应用的请求入口：装好拦截器后，请求经全局队列在后台发送，结果在主线程回调
 */
public class DroneRequestManager {

    /**
     * @param certificates 额外信任的证书（raw 资源）；应用不传，使用系统信任的证书
     */
    public static void init(Context context, int[] certificates, OnInterceptor interceptor) {
        JDRequestManager.init(interceptor);
    }

    public static void addRequest(JDStringRequest request, Object tag) {
        JDRequestManager.addRequest(request, tag);
    }

    public static void cancelAll(String tag) {
        JDRequestManager.cancelAll(tag);
    }
}
