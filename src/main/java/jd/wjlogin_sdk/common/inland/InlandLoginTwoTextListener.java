/*
 * Response listener that holds two strings and an OnLoginCallback from construction and, once a
 * response arrives, calls the owner's passwordLogin with all of them.
 */
package jd.wjlogin_sdk.common.inland;

import jd.wjlogin_sdk.common.listener.OnLoginCallback;
import jd.wjlogin_sdk.util.callback.ResponseListener;

final class InlandLoginTwoTextListener implements ResponseListener {
    final WJLoginInland owner;
    final String text;
    final String secondText;
    final OnLoginCallback callback;

    InlandLoginTwoTextListener(WJLoginInland owner, String text, String secondText, OnLoginCallback callback) {
        this.owner = owner;
        this.text = text;
        this.secondText = secondText;
        this.callback = callback;
    }

    @Override
    public final void onResponse(String value) {
        // The response goes first, followed by the two captured strings in their stored order and
        // then the callback.
        owner.passwordLogin(value, text, secondText, callback);
    }
}
