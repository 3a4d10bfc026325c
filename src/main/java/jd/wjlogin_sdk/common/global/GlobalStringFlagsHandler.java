/*
 * Keeps a WJLoginGlobal, four strings, a boolean and an OnCommonCallback from construction and,
 * when a request succeeds, hands the response text with all of them to handleFlagsResponse.
 */
package jd.wjlogin_sdk.common.global;

import jd.wjlogin_sdk.common.listener.OnCommonCallback;
import jd.wjlogin_sdk.util.request.SuccessListener;

final class GlobalStringFlagsHandler implements SuccessListener {
    final WJLoginGlobal global;
    final String firstParam;
    final String secondParam;
    final boolean flag;
    final String thirdParam;
    final String fourthParam;
    final OnCommonCallback callback;

    /**
     * The boolean sits between the second and third strings; callers must keep this exact order,
     * since four same-typed strings let a swap compile unnoticed.
     */
    GlobalStringFlagsHandler(WJLoginGlobal global, String firstParam, String secondParam, boolean flag, String thirdParam, String fourthParam, OnCommonCallback callback) {
        this.global = global;
        this.firstParam = firstParam;
        this.secondParam = secondParam;
        this.flag = flag;
        this.thirdParam = thirdParam;
        this.fourthParam = fourthParam;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(String response) {
        // Argument order is response, firstParam, secondParam, flag, thirdParam, fourthParam,
        // callback, matching the constructor with the response put first.
        WJLoginGlobal.handleFlagsResponse(this.global, response, this.firstParam, this.secondParam, this.flag, this.thirdParam, this.fourthParam, this.callback);
    }
}
