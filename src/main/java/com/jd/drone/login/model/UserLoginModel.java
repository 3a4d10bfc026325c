/*
 * Lazily creates one process-wide holder for a WJLoginHelper that every presenter shares through
 * getInstance. The constructor applies the development mode from config once, so all presenters
 * use the same configured helper.
 */
package com.jd.drone.login.model;

import com.jd.drone.login.constant.config;
import com.jd.drone.login.utils.UserUtil;

import jd.wjlogin_sdk.common.WJLoginHelper;

public class UserLoginModel {
    private static UserLoginModel instance;

    private WJLoginHelper helper;

    private UserLoginModel() {
        initLoginHelper();
    }

    public static UserLoginModel getInstance() {
        if (instance == null) {
            synchronized (UserLoginModel.class) {
                // Checking again inside the lock stops two threads that both passed the first
                // check from building two instances.
                if (instance == null) {
                    instance = new UserLoginModel();
                }
            }
        }
        return instance;
    }

    private void initLoginHelper() {
        helper = UserUtil.getWJLoginHelper();
        helper.setDevelop(config.developType);
    }

    public WJLoginHelper getHelper() {
        return helper;
    }
}
