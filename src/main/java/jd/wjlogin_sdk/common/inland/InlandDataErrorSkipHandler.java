/*
 * Error listener that hands its error handling entirely to the owner's handleDataError, giving it
 * the stored OnDataCallback.
 */
package jd.wjlogin_sdk.common.inland;

import jd.wjlogin_sdk.common.listener.OnDataCallback;
import jd.wjlogin_sdk.model.ErrorResult;
import jd.wjlogin_sdk.util.callback.ErrorListener;

final class InlandDataErrorSkipHandler implements ErrorListener {
    final WJLoginInland owner;
    final OnDataCallback callback;

    InlandDataErrorSkipHandler(WJLoginInland owner, OnDataCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void onError(ErrorResult errorResult) {
        // The ErrorResult is discarded, and the callback is passed through without a null check of
        // its own.
        owner.handleDataError(callback);
    }
}
