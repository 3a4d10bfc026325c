package jd.wjlogin_sdk.util.http;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import jd.wjlogin_sdk.model.ErrorResult;
import jd.wjlogin_sdk.util.ErrorCodes;
import jd.wjlogin_sdk.util.callback.ErrorListener;
import jd.wjlogin_sdk.util.callback.ResponseListener;
import jd.wjlogin_sdk.util.request.SuccessListener;

/**
 * One request to the login server. prepare() sends it on a worker thread; the answer text (or an error) is
 * handed to the listeners on the main thread, so listeners set right after prepare() still get it.
 */
public class HttpRequest {
    private final int method;
    private final String url;
    private String body;
    private boolean alternateMode;
    private int mode;
    private ResponseListener responseListener;
    private ErrorListener errorListener;

    /** method: 1 = POST, otherwise GET. */
    public HttpRequest(int method, String url) {
        this.method = method;
        this.url = url;
    }

    public void setAlternateMode(boolean alternateMode) {
        this.alternateMode = alternateMode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setResponseListener(ResponseListener listener) {
        this.responseListener = listener;
    }

    public void setResponseListener(SuccessListener listener) {
        this.responseListener = listener::onSuccess;
    }

    public void setErrorListener(ErrorListener listener) {
        this.errorListener = listener;
    }

    public void prepare() {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            String text = null;
            ErrorResult error;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(15000);
                if (method == 1) {
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "text/plain; charset=utf-8");
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(body.getBytes(StandardCharsets.UTF_8));
                    }
                }
                if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    text = read(connection.getInputStream());
                    error = null;
                } else {
                    error = ErrorCodes.createError(ErrorCodes.HTTP_STATUS);
                }
                connection.disconnect();
            } catch (Exception e) {
                error = ErrorCodes.createError(ErrorCodes.NETWORK);
            }
            final String answer = text;
            final ErrorResult failure = error;
            main.post(() -> {
                if (failure == null) {
                    responseListener.onResponse(answer);
                } else {
                    errorListener.onError(failure);
                }
            });
        }, "wjlogin-request").start();
    }

    private static String read(InputStream in) throws java.io.IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            for (int n; (n = input.read(chunk)) > 0; ) {
                out.write(chunk, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
