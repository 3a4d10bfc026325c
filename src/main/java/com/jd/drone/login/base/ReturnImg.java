/*
 * Callback that hands image verification-code data back to the caller that shows it.
 */
package com.jd.drone.login.base;

import jd.wjlogin_sdk.model.PicDataInfo;

public interface ReturnImg {
    void returPics(PicDataInfo picDataInfo);
}
