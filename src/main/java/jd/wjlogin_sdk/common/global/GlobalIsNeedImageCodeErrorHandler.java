package jd.wjlogin_sdk.common.global;

import jd.wjlogin_sdk.common.listener.OnCommonCallback;
import jd.wjlogin_sdk.model.ErrorResult;
import jd.wjlogin_sdk.util.request.ErrorListener;

final class GlobalIsNeedImageCodeErrorHandler implements ErrorListener {
    final WJLoginGlobal global;
    final OnCommonCallback callback;

    GlobalIsNeedImageCodeErrorHandler(WJLoginGlobal global, OnCommonCallback callback) {
        this.global = global;
        this.callback = callback;
    }

    @Override
    public final void onError(ErrorResult errorResult) {
        if (this.callback != null) {
            this.callback.onErrorHandleInner(errorResult);
        }
        WJLoginGlobal.access$6400(this.global, (byte) -1, (short) 19, (short) 2);
    }
}
