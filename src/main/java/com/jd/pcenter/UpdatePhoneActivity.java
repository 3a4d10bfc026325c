/*
 * Lets the user change the saved phone number with a verification code. getVertifyCode sends the
 * typed number to the send-code endpoint and starts a 60-second button countdown on code "0".
 * submitMotifyInfo sends the number with the code to the update endpoint. On code "0" it records
 * the reply's code and msg, stores the number under USER_TEL and finishes the activity. Both
 * requests go through requestNetData, which builds a JSON body tagged with a functionId. onCreate
 * runs initView before setOnClickLisenter, so the listeners set last replace the activity-level
 * ones set in initView.
 */
package com.jd.pcenter;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.net.open.JDErrorListener;
import base.net.open.JDListener;
import base.net.open.JDStringRequest;
import base.net.open.RequestEntity;
import base.utils.SharedPreferencesUtils;
import base.utils.ShowTools;

import com.google.gson.Gson;
import com.jd.drone.share.base.BasReasult;
import com.jd.drone.share.utils.ScreenUtill;

import java.util.HashMap;

import jd.app.BaseActivity;

import mw.net.DroneRequestManager;
import mw.net.ServiceProtocol;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdatePhoneActivity extends BaseActivity implements OnClickListener {


	private ImageView mUserFastLoginJdNameIv;

	private EditText mUserFastLoginJdNameEt;

	private ImageView mUserFastLoginJdPassIv;

	private EditText mUserFastLoginJdPassEt;

	private TextView mUserFastLoginJdVertifyCodeBt;

	private LinearLayout mLayoutUserQuickLoginLl;

	private Button mUserLoginSubmitBt;

	private TextView mUserCheckLoginTypeTv;
	private TimeCount verTimer;//验证码的定时器


	//获取修改联系方式的返回code
	private String motifyCode;
	private String motifyResultMsg;

	//发送验证码的code
	private String sendMessagecode;
	private String sendMessageResultMsg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ScreenUtill.fullScreen(this);
		setContentView(R.layout.activity_user_motify_phone);
		initView();
		setOnClickLisenter();
	}

	private void setOnClickLisenter() {
		// These listeners replace the ones initView set to this activity, whose own onClick is
		// empty.
		mUserFastLoginJdVertifyCodeBt.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				getVertifyCode();
			}
		});
		mUserLoginSubmitBt.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				submitMotifyInfo();
			}
		});
		// The login-type text only closes this screen, without sending any request.
		mUserCheckLoginTypeTv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void initView() {
		mUserFastLoginJdNameIv = (ImageView) findViewById(R.id.user_fast_login_jd_name_iv);

		mUserFastLoginJdNameEt = (EditText) findViewById(R.id.user_fast_login_jd_name_et);

		mUserFastLoginJdPassIv = (ImageView) findViewById(R.id.user_fast_login_jd_pass_iv);

		mUserFastLoginJdPassEt = (EditText) findViewById(R.id.user_fast_login_jd_pass_et);

		mUserFastLoginJdVertifyCodeBt = (TextView) findViewById(R.id.user_fast_login_jd_vertify_code_bt);

		mLayoutUserQuickLoginLl = (LinearLayout) findViewById(R.id.layout_user_quick_login_ll);

		mUserLoginSubmitBt = (Button) findViewById(R.id.user_login_submit_bt);

		mUserCheckLoginTypeTv = (TextView) findViewById(R.id.user_check_login_type_tv);

		// Both buttons briefly point at this activity's empty onClick until setOnClickLisenter
		// swaps in the real handlers.
		mUserFastLoginJdVertifyCodeBt.setOnClickListener(this);
		mUserLoginSubmitBt.setOnClickListener(this);

		mUserLoginSubmitBt.setText("提交修改");
		//设置60秒的验证码
		verTimer = new TimeCount(60000, 1000);
	}

	/**
	 * Does nothing; the button listeners set in setOnClickLisenter take over from this one.
	 */
	@Override
	public void onClick(View v) {
	}

	/**
	 * 提交修改
	 */

	public void submitMotifyInfo(){
		//判断输入的手机号和验证码是不是为空

		final String phoneNum = mUserFastLoginJdNameEt.getText().toString().trim();
		String authCode = mUserFastLoginJdPassEt.getText().toString().trim();
		// An empty phone number or code returns quietly here, with no toast, unlike
		// getVertifyCode.
		if(TextUtils.isEmpty(phoneNum)){
			return ;
		}
		if(TextUtils.isEmpty(authCode)){
			return ;
		}
		HashMap<String, String> entity = new HashMap<String, String>();
		entity.put("tel", phoneNum);
		entity.put("authCode", authCode);
		// The fields tel and authCode become keys of the JSON body sent with functionId
		// crop/user/updateTel.
		requestNetData("crop/user/updateTel", entity, new JDListener<String>() {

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
						// Only the string "0" counts as success; other codes show the server's msg
						// and keep the screen open.
						if (!code.equals("0")) {
							ShowTools.toast(jsonObject.getString("msg"));
							return;
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
					// Text that is not JSON, or has no code field, shows a generic service error
					// and stops here.
					ShowTools.toast("服务开小差");
					return;
				}
				Gson gson = new Gson();
				try {
					BasReasult result = gson.fromJson(jsonObject.toString(), BasReasult.class);
					//返回的
					motifyCode= result.getCode();
					motifyResultMsg=result.getMsg();
					// The number is saved only after the server accepted it, and the activity
					// closes right after the toast.
					SharedPreferencesUtils.putStringValue("USER_TEL",phoneNum);
					ShowTools.toastLong("手机号码修改成功");
					finish();
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});

	}

	/**
	 * 获取验证码
	 */
	public void getVertifyCode(){
		//判断手机号是不是为空

		String phoneNum = mUserFastLoginJdNameEt.getText().toString().trim();
		if(TextUtils.isEmpty(phoneNum)){
			// Unlike submitMotifyInfo, an empty number here does show a toast before returning.
			ShowTools.toast("手机号码不能为空！");
			return ;
		}

		HashMap<String, String> entity = new HashMap<String, String>();
		entity.put("tel", phoneNum);
		requestNetData("crop/user/sendAuthCode", entity, new JDListener<String>() {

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
					ShowTools.toast("服务开小差");
					return;
				}
				Gson gson = new Gson();
				try {
					BasReasult result = gson.fromJson(jsonObject.toString(), BasReasult.class);
					//返回的
					//获取验证的状态
					sendMessagecode= result.getCode();
					sendMessageResultMsg=result.getMsg();

					//开始进行倒计时
					verTimer.start();
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});

	}

	/**
	 * Sends functionName as the functionId parameter to ServiceProtocol.BASE_URL and copies each
	 * map entry into the JSON body. A failed put only prints a stack trace, and the request is
	 * still sent.
	 */
	private void requestNetData(String functionName , HashMap<String, String> map, JDListener<String> listener){

		JSONObject jsonObject = new JSONObject();
		RequestEntity entity = new RequestEntity(ServiceProtocol.BASE_URL,jsonObject);
		entity.putParam("functionId", functionName);
		try {
			for (String key : map.keySet()) {
				jsonObject.put(key,map.get(key));
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		JDErrorListener errorListener = new JDErrorListener() {

			@Override
			public void onErrorResponse(String error, int errorCode) {
				// Network failures stop at this toast and never reach the caller's listener, so
				// nothing is saved and no countdown starts.
				ShowTools.toast("请检查网络连接");
			}
		};
		DroneRequestManager.addRequest(new JDStringRequest(entity,listener,errorListener), this);
	}


	private void submit() {
	}

	/*
	 * 验证码倒计时功能
	 * */
	class TimeCount extends CountDownTimer {
		/**
		 * Inner class so its callbacks can change this activity's send-code button.
		 */
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔

		}

		@Override
		public void onFinish() {// 计时完毕时触发
			// When the countdown finishes, the button is re-enabled with a retry label.
			mUserFastLoginJdVertifyCodeBt.setText("重新验证");
			mUserFastLoginJdVertifyCodeBt.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			// Locking the button on every tick keeps it unclickable throughout. For example, 12300
			// ms left gives 12300 / 1000 = 12 by integer division and shows 12秒.
			mUserFastLoginJdVertifyCodeBt.setClickable(false);
			mUserFastLoginJdVertifyCodeBt.setText(millisUntilFinished / 1000 + "秒");
		}
	}


}
