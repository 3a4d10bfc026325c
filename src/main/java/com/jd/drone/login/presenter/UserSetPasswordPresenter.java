/*
 * Sets a password for a phone-number login account through the shared login helper after local
 * checks. The SDK outcome reaches the CommonResutlInterface as a success or error message.
 */
package com.jd.drone.login.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.jd.drone.login.base.CommonResutlInterface;
import com.jd.drone.login.model.UserLoginModel;

import jd.wjlogin_sdk.common.listener.OnCommonCallback;
import jd.wjlogin_sdk.model.ErrorResult;
import jd.wjlogin_sdk.model.FailResult;

public class UserSetPasswordPresenter {
	private Context context;
	private UserLoginModel userLoginModel;
	private CommonResutlInterface commonResutlInterface;

	public UserSetPasswordPresenter(Context context, CommonResutlInterface commonResutlInterface) {
		this.context = context;
		userLoginModel = UserLoginModel.getInstance();
		this.commonResutlInterface = commonResutlInterface;
	}

	public void userSetPassword(String phoneNum, String pwd) {

		// An empty or null password returns without any message, unlike a short one.
		if (TextUtils.isEmpty(pwd)) {
			return;
		}
		// The minimum is six characters; e.g. "abc12" (5) is rejected here and never reaches the
		// SDK.
		if (pwd.length() < 6) {
			commonResutlInterface.onErrorMessage("密码不能小于六位数");
			return;
		}
		userLoginModel.getHelper().setPasswordForPhoneNumLogin(phoneNum, pwd, new OnCommonCallback() {
			@Override
			public void onSuccess() {
				commonResutlInterface.onSuccessMessage("已登录成功");
			}

			@Override
			public void onFail(FailResult failResult) {
				commonResutlInterface.onErrorMessage(failResult.getMessage());
			}

			@Override
			public void onError(ErrorResult errorResult) {
				commonResutlInterface.onErrorMessage(errorResult.getErrorMsg());
			}

			@Override
			public void beforeHandleResult() {

			}
		});
	}
}
