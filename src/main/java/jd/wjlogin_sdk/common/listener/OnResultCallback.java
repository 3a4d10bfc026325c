package jd.wjlogin_sdk.common.listener;

import jd.wjlogin_sdk.model.ErrorResult;
import jd.wjlogin_sdk.model.FailResult;

/** What every SDK callback shares: the failure and error answers, each after beforeHandleResult(). */
public abstract class OnResultCallback {
    public void beforeHandleResult() {
    }

    public abstract void onFail(FailResult failResult);

    public abstract void onError(ErrorResult errorResult);

    public final void onFailHandleInner(FailResult failResult) {
        beforeHandleResult();
        onFail(failResult);
    }

    public final void onErrorHandleInner(ErrorResult errorResult) {
        beforeHandleResult();
        onError(errorResult);
    }
}
