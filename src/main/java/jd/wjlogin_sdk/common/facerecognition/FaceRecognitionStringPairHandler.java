/*
 * Keeps a WJLoginFaceRecognition, two strings and an OnCommonCallback from construction and, when
 * a request succeeds, hands the response text with them to handlePairResponse.
 */
package jd.wjlogin_sdk.common.facerecognition;

import jd.wjlogin_sdk.common.listener.OnCommonCallback;
import jd.wjlogin_sdk.util.request.SuccessListener;

final class FaceRecognitionStringPairHandler implements SuccessListener {
    final WJLoginFaceRecognition recognition;
    final String firstParam;
    final String secondParam;
    final OnCommonCallback callback;

    FaceRecognitionStringPairHandler(WJLoginFaceRecognition recognition, String firstParam, String secondParam, OnCommonCallback callback) {
        this.recognition = recognition;
        this.firstParam = firstParam;
        this.secondParam = secondParam;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(String response) {
        // The response sits between the two stored strings (firstParam, response, secondParam), so
        // swapping the fields here would shift every argument the receiver reads.
        WJLoginFaceRecognition.handlePairResponse(this.recognition, this.firstParam, response, this.secondParam, this.callback);
    }
}
