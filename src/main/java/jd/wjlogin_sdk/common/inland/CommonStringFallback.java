/*
 * Holds context from construction so that a success result reaches a static WJLoginInland method
 * together with the stored string and callback.
 */
package jd.wjlogin_sdk.common.inland;

import jd.wjlogin_sdk.common.listener.OnCommonCallback;
import jd.wjlogin_sdk.util.callback.OnSuccessListener;

final class CommonStringFallback
implements OnSuccessListener {
    final WJLoginInland inland;
    final String value;
    final OnCommonCallback callback;

    CommonStringFallback(WJLoginInland wJLoginInland, String string2, OnCommonCallback onCommonCallback) {
        this.inland = wJLoginInland;
        this.value = string2;
        this.callback = onCommonCallback;
    }

    @Override
    public final void onSuccess(String string2) {
        // The received string comes before the stored one; swapping the two would swap their roles
        // in the static method.
        WJLoginInland.commonString6700(this.inland, string2, this.value, this.callback);
    }
}
