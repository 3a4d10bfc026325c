/*
 * Keeps a WJLoginFaceRecognition, a string and an OnCommonCallback from construction and, when a
 * request succeeds, hands the response text with them to handleCommonRetryResponse.
 */
package jd.wjlogin_sdk.common.facerecognition;

import jd.wjlogin_sdk.common.listener.OnCommonCallback;
import jd.wjlogin_sdk.util.request.SuccessListener;

final class FaceRecognitionStringCommonRetryHandler implements SuccessListener {
    final WJLoginFaceRecognition recognition;
    final String param;
    final OnCommonCallback callback;

    FaceRecognitionStringCommonRetryHandler(WJLoginFaceRecognition recognition, String param, OnCommonCallback callback) {
        this.recognition = recognition;
        this.param = param;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(String response) {
        // The response text goes second, before the stored string; a null callback is passed on
        // unchecked.
        WJLoginFaceRecognition.handleCommonRetryResponse(this.recognition, response, this.param, this.callback);
    }
}
