/*
 * Wraps a WJLoginInland and an optional OnCommonCallback as an OnErrorListener that reports each
 * error and then calls a static WJLoginInland method.
 */
package jd.wjlogin_sdk.common.inland;

import jd.wjlogin_sdk.common.listener.OnCommonCallback;
import jd.wjlogin_sdk.model.ErrorResult;
import jd.wjlogin_sdk.util.callback.OnErrorListener;

final class CommonErrorContinuation
implements OnErrorListener {
    final WJLoginInland inland;
    final OnCommonCallback callback;

    CommonErrorContinuation(WJLoginInland wJLoginInland, OnCommonCallback onCommonCallback) {
        this.inland = wJLoginInland;
        this.callback = onCommonCallback;
    }

    @Override
    public final void onError(ErrorResult errorResult) {
        // Null is allowed for the callback: the error then goes unreported, but the static call
        // with -1, 5, 1 still runs.
        if (this.callback != null) {
            this.callback.onErrorHandleInner(errorResult);
        }
        WJLoginInland.commonError6900(this.inland, (byte)-1, (short)5, (short)1);
    }
}
