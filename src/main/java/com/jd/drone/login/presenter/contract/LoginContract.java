/*
 * Declares the interfaces of a login contract: two view callbacks typed on LoginInInfo that
 * receive user info and errors with a flag, one also told when a user type is set, and a Presenter
 * that requests user info and sets the user type.
 */
package com.jd.drone.login.presenter.contract;

import com.jd.baseframe.base.base.BaseViewI;
import com.jd.baseframe.base.bean.LoginInInfo;

public class LoginContract {


    public interface view extends BaseViewI<LoginInInfo>{

        public void onGetUserInfoSuccess(LoginInInfo mData);
        public void onError(String mMsg,int mFlag);
        public void onSetUserTypeSuccess(String mMsg);

    }

    public interface  LoginView extends BaseViewI<LoginInInfo>{

        public void onGetUserInfoSuccess(LoginInInfo mData);
        public void onError(String mMsg,int mFlag);

    }

    public interface Presenter {
        /**
         * 获取登录用户信息
         */
        public void getUserInfoSuccess();

        /**设置登录用户类型*/
        public void setUserType(int type);
    }
}
