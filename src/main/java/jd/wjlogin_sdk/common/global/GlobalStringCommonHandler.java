/*
 * Keeps a WJLoginGlobal, a string and an OnCommonCallback from construction and, when a request
 * succeeds, hands the response text with them to handleCommonResponse.
 */
package jd.wjlogin_sdk.common.global;

import jd.wjlogin_sdk.common.listener.OnCommonCallback;
import jd.wjlogin_sdk.util.request.SuccessListener;

final class GlobalStringCommonHandler implements SuccessListener {
    final WJLoginGlobal global;
    final String param;
    final OnCommonCallback callback;

    GlobalStringCommonHandler(WJLoginGlobal global, String param, OnCommonCallback callback) {
        this.global = global;
        this.param = param;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(String response) {
        // The response text comes before the stored string; callback is passed on without a null
        // check.
        WJLoginGlobal.handleCommonResponse(this.global, response, this.param, this.callback);
    }
}
