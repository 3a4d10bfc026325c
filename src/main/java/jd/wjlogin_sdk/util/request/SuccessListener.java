package jd.wjlogin_sdk.util.request;

/** The answer text of a request. */
public interface SuccessListener {
    void onSuccess(String response);
}
