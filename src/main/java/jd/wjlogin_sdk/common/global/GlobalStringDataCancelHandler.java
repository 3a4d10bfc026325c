/*
 * Keeps a WJLoginGlobal, a string and an OnDataCallback from construction and, when a request
 * succeeds, hands the response text with them to handleDataCancelResponse.
 */
package jd.wjlogin_sdk.common.global;

import jd.wjlogin_sdk.common.listener.OnDataCallback;
import jd.wjlogin_sdk.util.request.SuccessListener;

final class GlobalStringDataCancelHandler implements SuccessListener {
    final WJLoginGlobal global;
    final String param;
    final OnDataCallback callback;

    GlobalStringDataCancelHandler(WJLoginGlobal global, String param, OnDataCallback callback) {
        this.global = global;
        this.param = param;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(String response) {
        // The response text comes before the stored string; callback is passed on without a null
        // check.
        WJLoginGlobal.handleDataCancelResponse(this.global, response, this.param, this.callback);
    }
}
