/*
 * Turns a deep-link URI that opens this activity into a local broadcast carrying a login token.
 * onResume passes the launch intent on and then finishes, so the activity shows nothing of its
 * own. Links with host "virtual" and an intent action are parsed for a token and an action, read
 * from a "params" value or from plain query parameters.
 */
package com.jd.drone.login.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import base.app.BaseApplication;

import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class InterfaceActivity extends Activity {
	/**
	 * Action of the local broadcast; the token travels in its "thirdToken" extra.
	 */
	public static final String BROADCAST_FROM_JINGDONGLOGIN = "com.jd.wjloginclient.jdloginreceiver";
	public static final String RETURN_URL = "jdLogin.openApp.jdMobile://virtual?action=thirdPartyLogin";
	private static final String HOST_VIRTUAL = "virtual";
	private static final String HOST_ACTION = "thirdPartyLogin";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on each resume, and finish then closes the activity.
		dispatchJumpRequest(this, getIntent());
		finish();
	}

	public void dispatchJumpRequest(Context context, Intent intent) {
		Uri uri = intent.getData();
		if (uri != null) {
			String action = intent.getAction();
			String host = uri.getHost();
			if (!TextUtils.isEmpty(action) && HOST_VIRTUAL.equals(host)) {
				parserData(uri);
			}
		}
	}

	private void parserData(Uri uri) {
		String paramsStr = uri.getQueryParameter("params");
		String token = null;
		String action = null;
		JSONObject paramsObj = null;
		try {
			paramsObj = parseParamsJsonFromString(paramsStr);
			// An empty result makes the code re-read the raw URI text after "params=", which keeps
			// any percent-encoding; a URL-encoded JSON object is decoded as UTF-8 first.
			if (paramsObj == null || paramsObj.length() < 1) {
				String dataStr = uri.toString();
				paramsStr = dataStr.substring(dataStr.indexOf("params=") + "params=".length(), dataStr.length());

				if (paramsStr.startsWith("{%22")) {
					paramsObj = parseParamsJsonFromString(URLDecoder.decode(paramsStr, "utf-8"));
				} else {
					paramsObj = parseParamsJsonFromString(paramsStr);
				}
			}
		} catch (Exception e) {
			// Any parse failure falls back to the plain "token" and "action" query parameters.
			paramsObj = null;
		}

		if (paramsObj != null) {
			token = paramsObj.optString("token");
			action = paramsObj.optString("action");
		} else {
			token = uri.getQueryParameter("token");
			action = uri.getQueryParameter("action");
		}
		// optString returns "" for missing keys, so absent and empty values both stop here.
		if (TextUtils.isEmpty(token) || TextUtils.isEmpty(action)) {
			return;
		}
		if (action.equalsIgnoreCase(HOST_ACTION)) {
			Intent intent = new Intent(BROADCAST_FROM_JINGDONGLOGIN);
			intent.putExtra("thirdToken", token);
			intent.setPackage(getPackageName());
			LocalBroadcastManager.getInstance(BaseApplication.getBaseContext().getApplicationContext()).sendBroadcast(intent);
		}
	}

	/**
	 * Returns an empty object, never null. Example: "token=abc,action=x" becomes
	 * {"token":"abc","action":"x"}, and pairs without "=" are skipped.
	 */
	private static JSONObject parseParamsJsonFromString(String paramsstr) {
		JSONObject paramsJson = new JSONObject();
		Exception e;
		if (paramsstr.startsWith("{")) {
			try {
				paramsJson = new JSONObject(paramsstr);
			} catch (JSONException e2) {
				e = e2;
			}
		} else {
			try {
				if (!TextUtils.isEmpty(paramsstr)) {
					for (String keyvalue : paramsstr.trim().split(",")) {
						String[] arryKeyValue = keyvalue.trim().split("=");
						if (arryKeyValue.length >= 2) {
							try {
								paramsJson.put(arryKeyValue[0], arryKeyValue[1]);
							} catch (JSONException e1) {
							}
						}
					}
				}
			} catch (Exception e3) {
				e = e3;
			}
		}
		return paramsJson;
	}

}
