/*
 * Turns a failed login request into two steps for one WJLoginGlobal instance: the stored
 * OnLoginCallback, when set, gets the ErrorResult, and then reportLoginError is called with the
 * stored string.
 */
package jd.wjlogin_sdk.common.global;

import jd.wjlogin_sdk.common.listener.OnLoginCallback;
import jd.wjlogin_sdk.model.ErrorResult;
import jd.wjlogin_sdk.util.request.ErrorListener;

final class GlobalLoginErrorHandler implements ErrorListener {
    final WJLoginGlobal global;
    final OnLoginCallback callback;
    final String param;

    /**
     * Takes the callback before the string, unlike the success handlers in this package, which
     * take the string first.
     */
    GlobalLoginErrorHandler(WJLoginGlobal global, OnLoginCallback callback, String param) {
        this.global = global;
        this.callback = callback;
        this.param = param;
    }

    @Override
    public final void onError(ErrorResult errorResult) {
        if (this.callback != null) {
            this.callback.onErrorHandleInner(errorResult);
        }
        // The stored string precedes the fixed values -1, 18 and 1; this runs whether or not
        // callback is null.
        WJLoginGlobal.reportLoginError(this.global, this.param, (byte) -1, (short) 18, (short) 1);
    }
}
