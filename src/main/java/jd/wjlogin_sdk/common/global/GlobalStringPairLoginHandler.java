/*
 * Keeps a WJLoginGlobal, two strings and an OnLoginCallback from construction and, when a request
 * succeeds, hands the response text with them to handlePairLoginResponse.
 */
package jd.wjlogin_sdk.common.global;

import jd.wjlogin_sdk.common.listener.OnLoginCallback;
import jd.wjlogin_sdk.util.request.SuccessListener;

final class GlobalStringPairLoginHandler implements SuccessListener {
    final WJLoginGlobal global;
    final String firstParam;
    final String secondParam;
    final OnLoginCallback callback;

    GlobalStringPairLoginHandler(WJLoginGlobal global, String firstParam, String secondParam, OnLoginCallback callback) {
        this.global = global;
        this.firstParam = firstParam;
        this.secondParam = secondParam;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(String response) {
        // Here the response comes before both stored strings, unlike the face-recognition pair
        // handler, which places it between them.
        WJLoginGlobal.handlePairLoginResponse(this.global, response, this.firstParam, this.secondParam, this.callback);
    }
}
