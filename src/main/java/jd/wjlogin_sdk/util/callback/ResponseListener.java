package jd.wjlogin_sdk.util.callback;

/** The answer text of a request. */
public interface ResponseListener {
    void onResponse(String response);
}
