package jd.wjlogin_sdk.common.global;

import jd.wjlogin_sdk.common.listener.OnDataCallback;
import jd.wjlogin_sdk.util.request.SuccessListener;

final class GlobalCountryCodeListHandler implements SuccessListener {
    final WJLoginGlobal global;
    final String param;
    final OnDataCallback callback;

    GlobalCountryCodeListHandler(WJLoginGlobal global, String param, OnDataCallback callback) {
        this.global = global;
        this.param = param;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(String response) {
        WJLoginGlobal.access$5800(this.global, response, this.param, this.callback);
    }
}
