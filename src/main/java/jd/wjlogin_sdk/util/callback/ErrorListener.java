package jd.wjlogin_sdk.util.callback;

import jd.wjlogin_sdk.model.ErrorResult;

/** A request failed before any answer (network error, bad HTTP status). */
public interface ErrorListener {
    void onError(ErrorResult errorResult);
}
