/*
 * Callback told when the post-login user profile fetch succeeds or fails.
 */
package com.jd.drone.login.base;

public interface OnLoginSuccessInfo {
    public void LoginSuccessInfo();
    public void LoginSuccessFail(String msg);
}
