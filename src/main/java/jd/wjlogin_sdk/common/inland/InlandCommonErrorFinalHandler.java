/*
 * Error listener that passes the ErrorResult to the caller's OnCommonCallback, when present, and
 * then calls reportCommonFailureB on the owning WJLoginInland.
 */
package jd.wjlogin_sdk.common.inland;

import jd.wjlogin_sdk.common.listener.OnCommonCallback;
import jd.wjlogin_sdk.model.ErrorResult;
import jd.wjlogin_sdk.util.callback.ErrorListener;

final class InlandCommonErrorFinalHandler implements ErrorListener {
    final WJLoginInland owner;
    final OnCommonCallback callback;

    InlandCommonErrorFinalHandler(WJLoginInland owner, OnCommonCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void onError(ErrorResult errorResult) {
        if (callback != null) {
            callback.onErrorHandleInner(errorResult);
        }
        // Runs after the callback step and also when the callback is null, so the report is never
        // skipped; the arguments are fixed.
        owner.reportCommonFailureB((byte) -1, (short) 7, (short) 4);
    }
}
