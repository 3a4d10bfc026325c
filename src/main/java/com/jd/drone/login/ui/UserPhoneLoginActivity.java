/*
 * Screen for logging in with a phone number and an SMS code. Tapping the code button checks the
 * number, starts a 60-second countdown that locks the button, and asks UserPhoneLoginPresenter for
 * a code. Submitting checks both fields and calls phoneNumLogin. On success, the A2 cookies and
 * operation type are handled exactly as on the name login screen, user info is fetched, and then
 * the name login screen and this one are both finished.
 */
package com.jd.drone.login.ui;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import base.utils.SharedPreferencesUtils;

import com.jd.baseframe.base.uitls.ToastShow;
import com.jd.drone.login.base.CommonResutlInterface;
import com.jd.drone.login.base.OnLoginSuccessInfo;
import com.jd.drone.login.presenter.UserLoginSuccessPresenter;
import com.jd.drone.login.presenter.UserPhoneLoginPresenter;
import com.jd.drone.login.utils.UserUtil;
import com.jd.drone.share.utils.AppManager;
import com.jd.login.R;

import jd.app.BaseActivity;

/**
 * 用户手机快速登陆页面
 */
public class UserPhoneLoginActivity extends BaseActivity implements CommonResutlInterface, OnLoginSuccessInfo {

    private ImageView mUserFastLoginJdNameIv;
    private EditText mUserFastLoginJdNameEt;
    private ImageView mUserFastLoginJdPassIv;
    private EditText mUserFastLoginJdPassEt;
    private TextView mUserFastLoginJdVertifyCodeBt;
    private LinearLayout mLayoutUserQuickLoginLl;
    private Button mUserLoginSubmitBt;
    private TextView mUserCheckLoginTypeTv;
    private TimeCount verTimer;
    private UserPhoneLoginPresenter userPhoneLoginPresenter;
    private UserLoginSuccessPresenter userLoginSuccessPresenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_motify_phone);
        initView();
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
        mUserLoginSubmitBt.setText("登录");
        userPhoneLoginPresenter = new UserPhoneLoginPresenter(this,this);
        userLoginSuccessPresenter = new UserLoginSuccessPresenter(this);
        // The countdown lasts 60000 ms with one tick every 1000 ms, so the button shows the
        // remaining seconds roughly once a second.
        verTimer = new TimeCount( 60000 , 1000);
        setOnclick();
    }

    private void setOnclick() {
        mUserFastLoginJdVertifyCodeBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendVertifyCode();
            }
        });

        mUserLoginSubmitBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });

        mUserCheckLoginTypeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing returns to the screen that started this one, such as the name login
                // screen through its switch button.
                finish();
            }
        });
    }


    private void sendVertifyCode(){
        String account = mUserFastLoginJdNameEt.getText().toString().trim();
        if (TextUtils.isEmpty(account)) {
            Toast.makeText(UserPhoneLoginActivity.this, "输入电话号", Toast.LENGTH_SHORT).show();
            return;
        }
        // The countdown starts before the code is requested, so the button stays locked for the
        // full minute whatever the request's outcome.
        verTimer.start();
        userPhoneLoginPresenter.getMsgCode(account);
    }

    private void submit() {
        String account = mUserFastLoginJdNameEt.getText().toString().trim();
        if (TextUtils.isEmpty(account)) {
            Toast.makeText(UserPhoneLoginActivity.this, "输入电话号", Toast.LENGTH_SHORT).show();
            return;
        }

        String authcode = mUserFastLoginJdPassEt.getText().toString().trim();
        if (TextUtils.isEmpty(authcode)) {
            Toast.makeText(UserPhoneLoginActivity.this, "输入验证码", Toast.LENGTH_SHORT).show();
            return;
        }

        userPhoneLoginPresenter.phoneNumLogin(account,authcode);
    }



    @Override
    public void onSuccessMessage(String mMsg) {
        SharedPreferencesUtils.putStringValue("COOKIES", "wskey=" + UserUtil.getWJLoginHelper().getA2());
        SharedPreferencesUtils.putStringValue("cookie", UserUtil.getWJLoginHelper().getA2().toString());
        Bundle mBundle = this.getIntent().getExtras();
        // Same rule as the name login screen: missing extras or "0" give "0", and any other value
        // gives "1".
        if (mBundle != null && !mBundle.getString("oprtationType","0").equals("0")){
            userLoginSuccessPresenter.setOprtationType("1");
        }else {
            userLoginSuccessPresenter.setOprtationType("0");
        }
        userLoginSuccessPresenter.getUserInfo(this);
    }

    @Override
    public void onErrorMessage(String mMsg) {
        ToastShow.getInstance(this).toastShow(mMsg);
    }

    @Override
    public void LoginSuccessInfo() {
        // Closes the name login screen through AppManager, then this screen, so the user leaves
        // both screens after logging in.
        AppManager.finishActivity(UserNameLoginActivity.class);
        finish();
    }

    @Override
    public void LoginSuccessFail(String mMsg) {
        ToastShow.getInstance(this).toastShow(mMsg);
    }

    /**
     * A non-static inner class, so its callbacks can reach this activity's code button directly.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {//计时完毕时触发
            // Once the countdown ends, the button reads "重新验证" and can be tapped again to request
            // another code.
            mUserFastLoginJdVertifyCodeBt.setText("重新验证");
            mUserFastLoginJdVertifyCodeBt.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            mUserFastLoginJdVertifyCodeBt.setClickable(false);
            // Integer division truncates the value, so 59400 ms left displays as "59秒". The button
            // is set unclickable again on every tick.
            mUserFastLoginJdVertifyCodeBt.setText(millisUntilFinished / 1000 + "秒");
        }
    }
}
