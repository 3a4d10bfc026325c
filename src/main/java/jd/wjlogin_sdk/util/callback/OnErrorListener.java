package jd.wjlogin_sdk.util.callback;

public interface OnErrorListener extends ErrorListener {
}
