/*
 * Two-step phone login through the shared login helper. getMsgCode asks the SDK to send an SMS
 * code, and phoneNumLogin validates the input and checks that code. Outcomes reach the
 * CommonResutlInterface as error or success messages, but a successfully sent code produces no
 * message.
 */
package com.jd.drone.login.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.jd.drone.login.base.CommonResutlInterface;
import com.jd.drone.login.model.UserLoginModel;

import jd.wjlogin_sdk.common.listener.OnCommonCallback;
import jd.wjlogin_sdk.common.listener.OnDataCallback;
import jd.wjlogin_sdk.model.ErrorResult;
import jd.wjlogin_sdk.model.FailResult;
import jd.wjlogin_sdk.model.SuccessResult;

/**
 * 
 * 手机号登录
 * 
 */
public class UserPhoneLoginPresenter {
	private Context context;
	private UserLoginModel userLoginModel;
	private CommonResutlInterface commonResutlInterface;

	public UserPhoneLoginPresenter(Context context, CommonResutlInterface commonResutlInterface) {
		this.context = context;
		this.commonResutlInterface = commonResutlInterface;
		userLoginModel = UserLoginModel.getInstance();
	}

	public void getMsgCode(String phoneNum) {

		userLoginModel.getHelper().sendMsgCodeForPhoneNumLogin(phoneNum, new OnDataCallback<SuccessResult>() {
			@Override
			public void onSuccess(SuccessResult successResult) {
				successResult.getIntVal();
			}

			@Override
			public void onFail(FailResult failResult) {
				// Every branch forwards the SDK's failure message to the interface in the same
				// way.
				if (failResult.getReplyCode() == 23) {
					int errorCode = failResult.getIntVal();
					commonResutlInterface.onErrorMessage(failResult.getMessage());
				} else if (failResult.getReplyCode() == 31) {
					int intVal = failResult.getIntVal();
					commonResutlInterface.onErrorMessage(failResult.getMessage());
				} else {
					commonResutlInterface.onErrorMessage(failResult.getMessage());
				}
			}

			@Override
			public void onError(ErrorResult errorResult) {
				// Prefixing "" turns a null error message into the text "null".
				commonResutlInterface.onErrorMessage("" + errorResult.getErrorMsg());
			}

			@Override
			public void beforeHandleResult() {

			}
		});

	}

	public void phoneNumLogin(String phoneNum, String msgCode) {
	
		// Accepts a non-empty number that starts with 1 and is 11 or 12 characters long. E.g. "1"
		// followed by ten digits passes, while a leading 2 or a 10-character number gives a format
		// error.
		if (!TextUtils.isEmpty(phoneNum) && phoneNum.startsWith("1") && phoneNum.length() >= 11 && phoneNum.length() <= 12) {
			if (TextUtils.isEmpty(msgCode)){
				commonResutlInterface.onErrorMessage("短信验证码不能为空");
				return;
			}
			userLoginModel.getHelper().checkMsgCodeForPhoneNumLogin(phoneNum, msgCode, new OnCommonCallback() {
				@Override
				public void onSuccess() {
					// The success text is fixed, and no user data is passed back.
					commonResutlInterface.onSuccessMessage("已登录成功");
				}

				@Override
				public void onFail(FailResult failResult) {
					// Reply code 49 goes to intentToSetPwd instead of producing an error message.
					if (failResult != null && 49 == failResult.getReplyCode()) {
						intentToSetPwd(phoneNum);
					} else {
						commonResutlInterface.onErrorMessage(failResult.getMessage());
					}
				}

				@Override
				public void onError(ErrorResult errorResult) {
					commonResutlInterface.onErrorMessage(errorResult.getErrorMsg());
				}

				@Override
				public void beforeHandleResult() {

				}
			});
		} else {
			commonResutlInterface.onErrorMessage("手机号码格式错误");
		}
		
	}

	private void intentToSetPwd(String phoneNum) {
	}
}
