/*
 * Reports an error to an optional OnLoginCallback, then passes the stored WJLoginInland and a
 * string stored at construction to a static WJLoginInland method.
 */
package jd.wjlogin_sdk.common.inland;

import jd.wjlogin_sdk.common.listener.OnLoginCallback;
import jd.wjlogin_sdk.model.ErrorResult;
import jd.wjlogin_sdk.util.callback.OnErrorListener;

final class LoginErrorHandler
implements OnErrorListener {
    final WJLoginInland inland;
    final OnLoginCallback callback;
    final String value;

    LoginErrorHandler(WJLoginInland wJLoginInland, OnLoginCallback onLoginCallback, String string2) {
        this.inland = wJLoginInland;
        this.callback = onLoginCallback;
        this.value = string2;
    }

    @Override
    public final void onError(ErrorResult errorResult) {
        if (this.callback != null) {
            this.callback.onErrorHandleInner(errorResult);
        }
        // The stored string is passed before the constants -1, 2, 6; this call runs even when the
        // callback is null and the error went unreported.
        WJLoginInland.loginError5100(this.inland, this.value, (byte)-1, (short)2, (short)6);
    }
}
