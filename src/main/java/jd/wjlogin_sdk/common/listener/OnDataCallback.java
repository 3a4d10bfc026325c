package jd.wjlogin_sdk.common.listener;

public abstract class OnDataCallback<T> extends OnResultCallback {
    public abstract void onSuccess(T data);

    public final void onSuccessHandleInner(T data) {
        beforeHandleResult();
        onSuccess(data);
    }
}
