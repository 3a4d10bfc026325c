/*
 * Shows the app update screen. getUpdateInfo sends the current version name, with source
 * "android", to the version endpoint. On code "0" it parses the nested result into the static
 * apkInfo, shows its HTML update notes, labels the back button and links the submit button to a
 * download dialog. getStateCode reads apkInfo: state 1 lets the back button call finish(). Any
 * other value, including the 0 returned before an answer arrives, makes it end the process. The
 * system back key is consumed, so the on-screen button is the only way to leave.
 */
package com.jd.pcenter;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import base.net.open.JDListener;
import base.utils.ShowTools;

import com.google.gson.Gson;
import com.jd.baseframe.base.bean.UpdateApkInfo;
import com.jd.baseframe.base.uitls.MLog;
import com.jd.drone.share.utils.CommonUtils;
import com.jd.drone.share.utils.RequestNetUtils;
import com.jd.drone.share.utils.ScreenUtill;
import com.jd.drone.start.DownApkDialog;

import java.util.HashMap;

import jd.app.BaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

/*
*版本更新界面
* */
public class UpdateActivity extends BaseActivity {

	private TextView mUpdateTitleTv;
	private TextView mUpdateContentTv;
	private Button mUpdateSubmitBt;
	private Button mBackIv;
	private Context context;
	/**
	 * Static so getStateCode can read it without an instance; it keeps the last parsed answer
	 * after this screen closes.
	 */
	private static UpdateApkInfo apkInfo;
	private static int versioncode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ScreenUtill.fullScreen(this);
		// Kept for RequestNetUtils, which receives it as the context of the version request.
		context = this;
		setContentView(R.layout.activity_dialog_update);
		initView();
	}

	private void initView() {
		mUpdateTitleTv = (TextView) findViewById(R.id.update_title_tv);
		mUpdateContentTv = (TextView) findViewById(R.id.update_content_tv);
		mUpdateSubmitBt = (Button) findViewById(R.id.update_submit_bt);
		mBackIv = (Button) findViewById(R.id.back_update_iv);
		mUpdateTitleTv.setText("");
		//请求版本更新的接口
		getUpdateInfo();

		//退出当前的界面
		mBackIv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//退出当前的界面
				int stateCode = getStateCode();
				// State 1 allows leaving just this screen; any other state exits the app.
				if (stateCode==1) {
					finish();
				}else{
					exitLogin();
				}
			}
		});

	}

	public void getUpdateInfo() {
		HashMap<String, String> entity = new HashMap<String, String>();
		//这里的版本号
		String version=CommonUtils.getAppVersionName(this);
		MLog.v("版本信息"+version);
		entity.put("version",version);
		entity.put("source","android");

		// The version name goes in the request, so the server decides from it whether an update
		// applies and whether it is optional.
		RequestNetUtils.requestNetData(context, "crop/util/public/version", entity, new JDListener<String>() {

			@Override
			public void onResponse(String response) {
				JSONObject jsonObject = null;
				try {
					jsonObject = new JSONObject(response);
					if (jsonObject == null) {
						ShowTools.toast("服务开小差");
						return;
					} else {
						String code = jsonObject.getString("code");
						if (!code.equals("0")) {
							ShowTools.toast(jsonObject.getString("msg"));
							return;
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				Gson gson = new Gson();
				try {
					// The update details sit in the nested result field, which Gson parses
					// separately from the outer code and msg.
					String result = jsonObject.getString("result");
					//在这里获取到版本的信息内容进行
					apkInfo = gson.fromJson(result,UpdateApkInfo.class);
					//这里的返回状态
					int stateCode = apkInfo.getStateCode();
					String stateMsg = apkInfo.getStateMsg();
					//判断按钮的状态
					mUpdateSubmitBt.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							//开始下载APk
							showDownLoadDialog(apkInfo);
						}
					});
					//当前的应用内容
					if (!TextUtils.isEmpty(apkInfo.getUpdateContent())) {
						mUpdateContentTv.setText(Html.fromHtml(apkInfo.getUpdateContent()));
					}
					// The back label matches what the back button will do: 1 means an optional
					// update, any other state a forced exit.
					if (stateCode==1) {
						mBackIv.setText("退出更新");
					}else {
						mBackIv.setText("强制退出");
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	public static int getStateCode(){
		//获取版本的状态,1是暂时退出,其余是强制退出
		if (apkInfo == null) {
			// With no parsed answer yet, the state counts as 0, which the back button handles as a
			// forced exit.
			return 0;
		}
		return apkInfo.getStateCode();
	}


	public void showDownLoadDialog(UpdateApkInfo apkInfo) {
		//拿到了当前的APK的下载地址之后
		//如果不为空的话,就开始下载,下载完成之后自动安装
		if (!TextUtils.isEmpty(apkInfo.getDownLoadUrl())) {
			DownApkDialog dialog = DownApkDialog.newInstance(apkInfo.getDownLoadUrl(), new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});
			dialog.show(this);
		}
	}
	
	//退出
	public void exitLogin(){
		// Ends the whole process, not only this activity.
		System.exit(0);
	}
	
	
	//拦截系统的返回键,让其不能返回
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the back key; every other key goes to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}


}
