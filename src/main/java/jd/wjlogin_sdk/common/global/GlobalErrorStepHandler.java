/*
 * Error listener that hands the ErrorResult to the caller's OnCommonCallback, when one was
 * supplied, and then reports a step failure on the owning WJLoginGlobal.
 */
package jd.wjlogin_sdk.common.global;

import jd.wjlogin_sdk.common.listener.OnCommonCallback;
import jd.wjlogin_sdk.model.ErrorResult;
import jd.wjlogin_sdk.util.callback.ErrorListener;

final class GlobalErrorStepHandler implements ErrorListener {
    final WJLoginGlobal owner;
    final OnCommonCallback callback;

    GlobalErrorStepHandler(WJLoginGlobal owner, OnCommonCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void onError(ErrorResult errorResult) {
        if (callback != null) {
            callback.onErrorHandleInner(errorResult);
        }
        // Runs on every error, even with a null callback, and only after the caller has been told;
        // the same three fixed codes go out each time.
        owner.reportStepFailure((byte) -1, (short) 18, (short) 4);
    }
}
