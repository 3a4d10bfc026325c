/*
 * Runs a login that hands off to the JD shopping app and finishes with the token that app sends
 * back. initJDReceiver must run before JdFastLogin so the local broadcast carrying "thirdToken" is
 * caught; the receiver then logs in with that token. A static timestamp shared by all instances,
 * checked against each instance's own copy, lets only the latest registered or refreshed presenter
 * act.
 */
package com.jd.drone.login.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.jd.drone.login.base.CommonResutlInterface;
import com.jd.drone.login.base.ErrorCallback;
import com.jd.drone.login.model.UserLoginModel;
import com.jd.drone.login.utils.UserUtil;

/**
 * 
 * jd授权登录
 * 
 */
public class UserJDFastLoginPresenter {
	private Context context;
	 private UserLoginModel userLoginModel;
	 private ErrorCallback callback;
	 private String thirdToken;
	 /**
	  * Shared by every instance, so the last presenter to register or call setToken owns the
	  * broadcast.
	  */
	 private static long registjdToken;
	 private CommonResutlInterface commonResutlInterface;
	 BroadcastReceiver jdResponseReceiver;
	 private long curretRegistjdToken;

	public UserJDFastLoginPresenter(Context context, CommonResutlInterface commonResutlInterface) {
		this.context = context;
		this.commonResutlInterface = commonResutlInterface;
		userLoginModel = UserLoginModel.getInstance();
		callback = new ErrorCallback(context, commonResutlInterface);
	}

	public void JdFastLogin() {
		// Without API support, the user gets a toast and the app is not opened.
		if (!userLoginModel.getHelper().isJDAppSupportAPI()){
			Toast.makeText(context, "抱歉，您安装的京东商城版本过低，请更新京东商城app", Toast.LENGTH_LONG).show();
			return;
		}
		userLoginModel.getHelper().openJDApp(context, "jdLogin.openApp.jdMobile://virtual?action=thirdPartyLogin", callback.getOpenJDCommonCallback());
	}

	public boolean isJDInstalled() {
		return userLoginModel.getHelper().isJDAppInstalled();
	}

	public void initJDReceiver() {
		// One receiver per presenter, so repeated calls never register twice.
		if(jdResponseReceiver!=null) {
			return;
		}
		jdResponseReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// A stale instance ignores the broadcast when a newer presenter has stamped the
				// shared value.
				if (curretRegistjdToken != registjdToken){
					return;
				}
				thirdToken = intent.getStringExtra("thirdToken");
				if(!TextUtils.isEmpty(thirdToken)) {
					toLoginByToken();
				}else{
					Toast.makeText(context,"授权登录失败",0).show();
				}
			}
		};
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.jd.wjloginclient.jdloginreceiver");
		curretRegistjdToken = registjdToken = System.currentTimeMillis();
		LocalBroadcastManager.getInstance(context).registerReceiver(jdResponseReceiver, filter);
	}

	/**
	 * Reclaims the broadcast for this instance over any presenter stamped later.
	 */
	public void setToken(){
		curretRegistjdToken = registjdToken =System.currentTimeMillis();
	}

	private void toLoginByToken() {
		UserUtil.getWJLoginHelper().loginWithToken(thirdToken, callback.getLoginWithTokenOnCommonCallback());
	}

	public void unregisterReceiver() {
		// The field stays set afterwards, so a later initJDReceiver returns without registering
		// again.
		if(jdResponseReceiver!=null) {
			LocalBroadcastManager.getInstance(context).unregisterReceiver(jdResponseReceiver);
		}
	}
}
