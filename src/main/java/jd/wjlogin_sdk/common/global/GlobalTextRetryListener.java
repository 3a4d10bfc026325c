/*
 * Response listener that pairs the response string with the text and callback captured at
 * construction and hands all three to the owner's handleRefreshA2Response.
 */
package jd.wjlogin_sdk.common.global;

import jd.wjlogin_sdk.common.listener.OnCommonCallback;
import jd.wjlogin_sdk.util.callback.ResponseListener;

final class GlobalTextRetryListener implements ResponseListener {
    final WJLoginGlobal owner;
    final String text;
    final OnCommonCallback callback;

    GlobalTextRetryListener(WJLoginGlobal owner, String text, OnCommonCallback callback) {
        this.owner = owner;
        this.text = text;
        this.callback = callback;
    }

    @Override
    public final void onResponse(String value) {
        // Argument order matters here: the response comes first, the captured text second.
        owner.handleRefreshA2Response(value, text, callback);
    }
}
