/*
 * Response listener that holds two strings and a callback from construction and, once a response
 * arrives, calls the owner's requestTwoText with all of them.
 */
package jd.wjlogin_sdk.common.inland;

import jd.wjlogin_sdk.common.listener.OnCommonCallback;
import jd.wjlogin_sdk.util.callback.ResponseListener;

final class InlandCommonTwoTextListener implements ResponseListener {
    final WJLoginInland owner;
    final String text;
    final String secondText;
    final OnCommonCallback callback;

    InlandCommonTwoTextListener(WJLoginInland owner, String text, String secondText, OnCommonCallback callback) {
        this.owner = owner;
        this.text = text;
        this.secondText = secondText;
        this.callback = callback;
    }

    @Override
    public final void onResponse(String value) {
        // The response is placed between the two captured strings, so the order is text, response,
        // secondText, callback.
        owner.requestTwoText(text, value, secondText, callback);
    }
}
