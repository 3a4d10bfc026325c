package jd.wjlogin_sdk.common.global;

import jd.wjlogin_sdk.common.listener.OnCommonCallback;
import jd.wjlogin_sdk.util.request.SuccessListener;

final class GlobalIsNeedImageCodeHandler implements SuccessListener {
    final WJLoginGlobal global;
    final String param;
    final OnCommonCallback callback;

    GlobalIsNeedImageCodeHandler(WJLoginGlobal global, String param, OnCommonCallback callback) {
        this.global = global;
        this.param = param;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(String response) {
        WJLoginGlobal.access$6300(this.global, response, this.param, this.callback);
    }
}
