/*
 * Error listener that passes the ErrorResult to the caller's OnDataCallback, when present, and
 * then calls reportDataFailureB on the owning WJLoginInland.
 */
package jd.wjlogin_sdk.common.inland;

import jd.wjlogin_sdk.common.listener.OnDataCallback;
import jd.wjlogin_sdk.model.ErrorResult;
import jd.wjlogin_sdk.util.callback.ErrorListener;

final class InlandDataErrorRetryHandler implements ErrorListener {
    final WJLoginInland owner;
    final OnDataCallback callback;

    InlandDataErrorRetryHandler(WJLoginInland owner, OnDataCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void onError(ErrorResult errorResult) {
        if (callback != null) {
            callback.onErrorHandleInner(errorResult);
        }
        // Reached on every error, whether or not a callback exists, and always with the same three
        // fixed codes.
        owner.reportDataFailureB((byte) -1, (short) 7, (short) 3);
    }
}
