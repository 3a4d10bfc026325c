package jd.wjlogin_sdk.common.listener;

public abstract class OnCommonCallback extends OnResultCallback {
    public abstract void onSuccess();

    public final void onSuccessHandleInner() {
        beforeHandleResult();
        onSuccess();
    }
}
