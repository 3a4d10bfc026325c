package base.net.open;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 返回字符串的请求。线上格式：地址参数（functionId 等）放在查询串中，
 * JSON 请求体作为参数 body：POST 时是表单 body=<json>，GET 时加在查询串中。
 */
public class JDStringRequest {
    private final RequestEntity entity;
    private final JDListener<String> listener;
    private final JDErrorListener errorListener;
    String tag;
    volatile boolean cancelled;

    public JDStringRequest(RequestEntity entity, JDListener<String> listener, JDErrorListener errorListener) {
        this.entity = entity;
        this.listener = listener;
        this.errorListener = errorListener;
    }

    /** 在后台线程发送，结果交给主线程 */
    void perform(OnInterceptor interceptor) {
        int status = 0;
        try {
            interceptor.oninterceptInitRequest(entity);
            entity.refreshBody();
            boolean get = entity.method == RequestEntity.GET;
            StringBuilder query = new StringBuilder();
            for (Map.Entry<String, String> param : entity.getParams().entrySet()) {
                append(query, param.getKey(), param.getValue());
            }
            if (get && !entity.getBody().isEmpty()) {
                append(query, "body", entity.getBody());
            }
            String url = entity.getUrl();
            if (query.length() > 0) {
                url += (url.contains("?") ? "&" : "?") + query;
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod(get ? "GET" : "POST");
            HashMap<String, String> head = new HashMap<>();
            interceptor.oninterceptRequestHeader(entity, head);
            for (Map.Entry<String, String> item : head.entrySet()) {
                connection.setRequestProperty(item.getKey(), item.getValue());
            }
            if (!get) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                OutputStream out = connection.getOutputStream();
                out.write(("body=" + URLEncoder.encode(entity.getBody(), "UTF-8")).getBytes("UTF-8"));
                out.close();
            }
            status = connection.getResponseCode();
            Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
            for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
                if (header.getKey() != null) {
                    headers.put(header.getKey(), join(header.getValue()));
                }
            }
            interceptor.oninterceptResponseHeader(entity, headers);
            if (status >= 400) {
                throw new IOException("HTTP " + status + " " + connection.getResponseMessage());
            }
            deliver(interceptor, read(connection.getInputStream()), null, status);
        } catch (Exception e) {
            deliver(interceptor, null, e, status);
        }
    }

    private void deliver(final OnInterceptor interceptor, final String result, final Exception error, final int status) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!JDRequestManager.finish(JDStringRequest.this)) {
                    return;
                }
                if (error == null) {
                    if (!(entity.isHandleLogin && interceptor.oninterceptResult(entity, result))) {
                        listener.onResponse(result);
                    }
                } else if (!interceptor.oninterceptErro(entity, error, status)) {
                    errorListener.onErrorResponse(String.valueOf(error.getMessage()), status);
                }
            }
        });
    }

    private static void append(StringBuilder query, String key, String value) throws IOException {
        if (query.length() > 0) {
            query.append('&');
        }
        query.append(URLEncoder.encode(key, "UTF-8")).append('=').append(URLEncoder.encode(value, "UTF-8"));
    }

    /** 同名的多个头（如多个 Set-Cookie）以换行分隔 */
    private static String join(List<String> values) {
        StringBuilder joined = new StringBuilder();
        for (String value : values) {
            joined.append(joined.length() > 0 ? "\n" : "").append(value);
        }
        return joined.toString();
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        in.close();
        return bytes.toString("UTF-8");
    }
}
