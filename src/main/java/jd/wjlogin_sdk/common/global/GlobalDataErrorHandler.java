/*
 * Sends a request failure for one WJLoginGlobal instance on to handleDataError together with the
 * stored OnDataCallback.
 */
package jd.wjlogin_sdk.common.global;

import jd.wjlogin_sdk.common.listener.OnDataCallback;
import jd.wjlogin_sdk.model.ErrorResult;
import jd.wjlogin_sdk.util.request.ErrorListener;

final class GlobalDataErrorHandler implements ErrorListener {
    final WJLoginGlobal global;
    final OnDataCallback callback;

    GlobalDataErrorHandler(WJLoginGlobal global, OnDataCallback callback) {
        this.global = global;
        this.callback = callback;
    }

    @Override
    public final void onError(ErrorResult errorResult) {
        // The ErrorResult is dropped here and the callback is not null-checked, so handleDataError
        // decides what the callback receives.
        WJLoginGlobal.handleDataError(this.global, this.callback);
    }
}
