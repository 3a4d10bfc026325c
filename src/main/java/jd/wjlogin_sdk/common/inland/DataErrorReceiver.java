/*
 * Sends an error to an optional OnDataCallback and then passes the stored WJLoginInland to a
 * static WJLoginInland method with fixed constants.
 */
package jd.wjlogin_sdk.common.inland;

import jd.wjlogin_sdk.common.listener.OnDataCallback;
import jd.wjlogin_sdk.model.ErrorResult;
import jd.wjlogin_sdk.util.callback.OnErrorListener;

final class DataErrorReceiver
implements OnErrorListener {
    final WJLoginInland inland;
    final OnDataCallback callback;

    DataErrorReceiver(WJLoginInland wJLoginInland, OnDataCallback onDataCallback) {
        this.inland = wJLoginInland;
        this.callback = onDataCallback;
    }

    @Override
    public final void onError(ErrorResult errorResult) {
        // When there is no callback the error is not reported, but the static call with -1, 7, 1
        // still runs.
        if (this.callback != null) {
            this.callback.onErrorHandleInner(errorResult);
        }
        WJLoginInland.dataError9400(this.inland, (byte)-1, (short)7, (short)1);
    }
}
