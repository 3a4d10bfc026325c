package jd.wjlogin_sdk.util.request;

public interface ErrorListener extends jd.wjlogin_sdk.util.callback.ErrorListener {
}
