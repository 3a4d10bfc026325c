package jd.wjlogin_sdk.util.callback;

import jd.wjlogin_sdk.util.request.SuccessListener;

public interface OnSuccessListener extends SuccessListener {
}
