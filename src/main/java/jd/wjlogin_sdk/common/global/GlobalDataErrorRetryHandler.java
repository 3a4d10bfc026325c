/*
 * Turns a failed request into two steps for one WJLoginGlobal instance: the stored OnDataCallback,
 * when set, gets the ErrorResult, and then reportDataRetryError is called.
 */
package jd.wjlogin_sdk.common.global;

import jd.wjlogin_sdk.common.listener.OnDataCallback;
import jd.wjlogin_sdk.model.ErrorResult;
import jd.wjlogin_sdk.util.request.ErrorListener;

final class GlobalDataErrorRetryHandler implements ErrorListener {
    final WJLoginGlobal global;
    final OnDataCallback callback;

    GlobalDataErrorRetryHandler(WJLoginGlobal global, OnDataCallback callback) {
        this.global = global;
        this.callback = callback;
    }

    @Override
    public final void onError(ErrorResult errorResult) {
        if (this.callback != null) {
            this.callback.onErrorHandleInner(errorResult);
        }
        // Runs after the callback and also when callback is null; the values -1, 18 and 2 are
        // passed as written.
        WJLoginGlobal.reportDataRetryError(this.global, (byte) -1, (short) 18, (short) 2);
    }
}
