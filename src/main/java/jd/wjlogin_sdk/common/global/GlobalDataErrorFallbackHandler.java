/*
 * Turns a failed request into two steps for one WJLoginGlobal instance: the stored OnDataCallback,
 * when set, gets the ErrorResult, and then reportDataFallbackError is called.
 */
package jd.wjlogin_sdk.common.global;

import jd.wjlogin_sdk.common.listener.OnDataCallback;
import jd.wjlogin_sdk.model.ErrorResult;
import jd.wjlogin_sdk.util.request.ErrorListener;

final class GlobalDataErrorFallbackHandler implements ErrorListener {
    final WJLoginGlobal global;
    final OnDataCallback callback;

    GlobalDataErrorFallbackHandler(WJLoginGlobal global, OnDataCallback callback) {
        this.global = global;
        this.callback = callback;
    }

    @Override
    public final void onError(ErrorResult errorResult) {
        if (this.callback != null) {
            this.callback.onErrorHandleInner(errorResult);
        }
        // Runs after the callback and also when callback is null; the values -1, 19 and 4 are
        // passed as written.
        WJLoginGlobal.reportDataFallbackError(this.global, (byte) -1, (short) 19, (short) 4);
    }
}
