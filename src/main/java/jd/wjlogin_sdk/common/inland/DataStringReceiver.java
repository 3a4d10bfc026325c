/*
 * Forwards a success string, together with a stored string and OnDataCallback, to a static
 * WJLoginInland method.
 */
package jd.wjlogin_sdk.common.inland;

import jd.wjlogin_sdk.common.listener.OnDataCallback;
import jd.wjlogin_sdk.util.callback.OnSuccessListener;

final class DataStringReceiver
implements OnSuccessListener {
    final WJLoginInland inland;
    final String value;
    final OnDataCallback callback;

    DataStringReceiver(WJLoginInland wJLoginInland, String string2, OnDataCallback onDataCallback) {
        this.inland = wJLoginInland;
        this.value = string2;
        this.callback = onDataCallback;
    }

    @Override
    public final void onSuccess(String string2) {
        // The result goes before the stored value, with the callback last and no null check in
        // this class.
        WJLoginInland.dataString7100(this.inland, string2, this.value, this.callback);
    }
}
