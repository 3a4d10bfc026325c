/*
 * Holds four strings and an OnCommonCallback from construction, and forwards them to a static
 * WJLoginInland method when a success string arrives.
 */
package jd.wjlogin_sdk.common.inland;

import jd.wjlogin_sdk.common.listener.OnCommonCallback;
import jd.wjlogin_sdk.util.callback.OnSuccessListener;

final class FourStringCommonHandler
implements OnSuccessListener {
    final WJLoginInland inland;
    final String value;
    final String value2;
    final String value3;
    final String value4;
    final OnCommonCallback callback;

    FourStringCommonHandler(WJLoginInland wJLoginInland, String string2, String string3, String string4, String string5, OnCommonCallback onCommonCallback) {
        this.inland = wJLoginInland;
        this.value = string2;
        this.value2 = string3;
        this.value3 = string4;
        this.value4 = string5;
        this.callback = onCommonCallback;
    }

    @Override
    public final void onSuccess(String string2) {
        // Order matters: the received string comes first, then the four stored strings in
        // constructor order, then the callback; they are all positional strings, so a swap would
        // not be caught at compile time.
        WJLoginInland.fourStrings5200(this.inland, string2, this.value, this.value2, this.value3, this.value4, this.callback);
    }
}
