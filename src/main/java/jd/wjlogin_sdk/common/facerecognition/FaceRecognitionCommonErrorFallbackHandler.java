/*
 * Turns a failed request into two steps for one WJLoginFaceRecognition instance: the stored
 * OnCommonCallback, when set, gets the ErrorResult, and then reportCommonFallbackError is called.
 */
package jd.wjlogin_sdk.common.facerecognition;

import jd.wjlogin_sdk.common.listener.OnCommonCallback;
import jd.wjlogin_sdk.model.ErrorResult;
import jd.wjlogin_sdk.util.request.ErrorListener;

final class FaceRecognitionCommonErrorFallbackHandler implements ErrorListener {
    final WJLoginFaceRecognition recognition;
    final OnCommonCallback callback;

    FaceRecognitionCommonErrorFallbackHandler(WJLoginFaceRecognition recognition, OnCommonCallback callback) {
        this.recognition = recognition;
        this.callback = callback;
    }

    @Override
    public final void onError(ErrorResult errorResult) {
        if (this.callback != null) {
            this.callback.onErrorHandleInner(errorResult);
        }
        // Runs after the callback and also when callback is null; the values -1, 15 and 1 are
        // passed exactly as written.
        WJLoginFaceRecognition.reportCommonFallbackError(this.recognition, (byte) -1, (short) 15, (short) 1);
    }
}
