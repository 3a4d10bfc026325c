/*
 * Response listener that pairs the response string with the text and callback captured at
 * construction and hands all three to the owner's fetchCommonA.
 */
package jd.wjlogin_sdk.common.inland;

import jd.wjlogin_sdk.common.listener.OnCommonCallback;
import jd.wjlogin_sdk.util.callback.ResponseListener;

final class InlandCommonTextListener implements ResponseListener {
    final WJLoginInland owner;
    final String text;
    final OnCommonCallback callback;

    InlandCommonTextListener(WJLoginInland owner, String text, OnCommonCallback callback) {
        this.owner = owner;
        this.text = text;
        this.callback = callback;
    }

    @Override
    public final void onResponse(String value) {
        // The response goes first and the captured text second, matching the owner's parameter
        // order.
        owner.fetchCommonA(value, text, callback);
    }
}
