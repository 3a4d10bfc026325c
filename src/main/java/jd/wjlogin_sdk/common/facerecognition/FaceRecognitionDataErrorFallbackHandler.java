/*
 * Turns a failed request into two steps for one WJLoginFaceRecognition instance: the stored
 * OnDataCallback, when set, gets the ErrorResult, and then reportDataFallbackError is called.
 */
package jd.wjlogin_sdk.common.facerecognition;

import jd.wjlogin_sdk.common.listener.OnDataCallback;
import jd.wjlogin_sdk.model.ErrorResult;
import jd.wjlogin_sdk.util.request.ErrorListener;

final class FaceRecognitionDataErrorFallbackHandler implements ErrorListener {
    final WJLoginFaceRecognition recognition;
    final OnDataCallback callback;

    FaceRecognitionDataErrorFallbackHandler(WJLoginFaceRecognition recognition, OnDataCallback callback) {
        this.recognition = recognition;
        this.callback = callback;
    }

    @Override
    public final void onError(ErrorResult errorResult) {
        if (this.callback != null) {
            this.callback.onErrorHandleInner(errorResult);
        }
        // Runs after the callback and also when callback is null; the values -1, 15 and 3 are
        // passed exactly as written.
        WJLoginFaceRecognition.reportDataFallbackError(this.recognition, (byte) -1, (short) 15, (short) 3);
    }
}
