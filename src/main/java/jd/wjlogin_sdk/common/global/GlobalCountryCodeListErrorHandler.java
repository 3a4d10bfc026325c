package jd.wjlogin_sdk.common.global;

import jd.wjlogin_sdk.common.listener.OnDataCallback;
import jd.wjlogin_sdk.model.ErrorResult;
import jd.wjlogin_sdk.util.request.ErrorListener;

/** Without an answer the built-in country-code list is used. */
final class GlobalCountryCodeListErrorHandler implements ErrorListener {
    final WJLoginGlobal global;
    final OnDataCallback callback;

    GlobalCountryCodeListErrorHandler(WJLoginGlobal global, OnDataCallback callback) {
        this.global = global;
        this.callback = callback;
    }

    @Override
    public final void onError(ErrorResult errorResult) {
        WJLoginGlobal.access$5500(this.global, this.callback);
    }
}
