/*
 * Keeps a WJLoginFaceRecognition, a string and an OnDataCallback from construction and, when a
 * request succeeds, hands the response text with them to handleDataResponse.
 */
package jd.wjlogin_sdk.common.facerecognition;

import jd.wjlogin_sdk.common.listener.OnDataCallback;
import jd.wjlogin_sdk.util.request.SuccessListener;

final class FaceRecognitionStringDataHandler implements SuccessListener {
    final WJLoginFaceRecognition recognition;
    final String param;
    final OnDataCallback callback;

    FaceRecognitionStringDataHandler(WJLoginFaceRecognition recognition, String param, OnDataCallback callback) {
        this.recognition = recognition;
        this.param = param;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(String response) {
        // The response text goes second, before the stored string; a null callback is passed on
        // unchecked.
        WJLoginFaceRecognition.handleDataResponse(this.recognition, response, this.param, this.callback);
    }
}
