/*
 * Error listener that passes the ErrorResult to the caller's OnCommonCallback, when present, and
 * then calls reportCommonFailureH on the owning WJLoginInland.
 */
package jd.wjlogin_sdk.common.inland;

import jd.wjlogin_sdk.common.listener.OnCommonCallback;
import jd.wjlogin_sdk.model.ErrorResult;
import jd.wjlogin_sdk.util.callback.ErrorListener;

final class InlandCommonErrorAltHandler implements ErrorListener {
    final WJLoginInland owner;
    final OnCommonCallback callback;

    InlandCommonErrorAltHandler(WJLoginInland owner, OnCommonCallback callback) {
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
        owner.reportCommonFailureH((byte) -1, (short) 2, (short) 25);
    }
}
