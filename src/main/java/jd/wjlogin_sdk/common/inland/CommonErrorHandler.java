/*
 * Reports each error to an optional OnCommonCallback, then passes the stored WJLoginInland with
 * -1, 4, 3 to a static WJLoginInland method.
 */
package jd.wjlogin_sdk.common.inland;

import jd.wjlogin_sdk.common.listener.OnCommonCallback;
import jd.wjlogin_sdk.model.ErrorResult;
import jd.wjlogin_sdk.util.callback.OnErrorListener;

final class CommonErrorHandler
implements OnErrorListener {
    final WJLoginInland inland;
    final OnCommonCallback callback;

    CommonErrorHandler(WJLoginInland wJLoginInland, OnCommonCallback onCommonCallback) {
        this.inland = wJLoginInland;
        this.callback = onCommonCallback;
    }

    @Override
    public final void onError(ErrorResult errorResult) {
        // This runs before the static call; a null callback skips only the report, never the
        // static call.
        if (this.callback != null) {
            this.callback.onErrorHandleInner(errorResult);
        }
        WJLoginInland.commonError8100(this.inland, (byte)-1, (short)4, (short)3);
    }
}
