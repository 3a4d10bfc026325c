/*
 * Screen for logging in with account name and password. UserNameLoginPresenter performs the login
 * and reports back through onSuccessMessage, onErrorMessage and returPics, which supplies a
 * captcha picture. On success the login helper's A2 value is saved as cookies, and
 * UserLoginSuccessPresenter fetches user info. LoginSuccessInfo then closes the screen. The
 * fast-login entry and its receiver are set up only when isJDInstalled is true. The captcha info
 * is kept in a static field and handed to the presenter before every submit or refresh.
 */
package com.jd.drone.login.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import base.utils.SharedPreferencesUtils;

import com.jd.baseframe.base.uitls.NetUtil;
import com.jd.baseframe.base.uitls.ToastShow;
import com.jd.drone.login.base.CommonResutlInterface;
import com.jd.drone.login.base.OnLoginSuccessInfo;
import com.jd.drone.login.base.ReturnImg;
import com.jd.drone.login.presenter.UserJDFastLoginPresenter;
import com.jd.drone.login.presenter.UserLoginSuccessPresenter;
import com.jd.drone.login.presenter.UserNameLoginPresenter;
import com.jd.drone.login.utils.UserUtil;
import com.jd.drone.share.utils.AppManager;
import com.jd.login.R;

import jd.app.BaseActivity;
import jd.wjlogin_sdk.common.WJLoginHelper;
import jd.wjlogin_sdk.model.PicDataInfo;

/**
 * 用户名登陆页面
 */
public class UserNameLoginActivity extends BaseActivity implements CommonResutlInterface, ReturnImg, OnLoginSuccessInfo {

    private LinearLayout mLayoutUserNameLoginLl;
    private Button mUserLoginSubmitBt;
    private TextView mUserCheckLoginTypeTv;
    private WJLoginHelper helper;
    private UserJDFastLoginPresenter userJDFastLoginPresenter;
    private TextView mJdThridloginBtn;
    private TextView mJdThridloginText;
    private View mJdThridloginLayout;

    /**
     * 验证码
     */
    private static PicDataInfo mPicDataInfo;
    private RelativeLayout mEasyFlipView2;
    private UserNameLoginPresenter userNameLoginPresenter;
    private ImageView mUserNameLoginIv;
    private EditText mUserNameLoginEt;
    private ImageView mUserNameLoginPassIv;
    private EditText mUserNameLoginPasswordEt;
    private ImageView mUserNameLoginVertifyIv;
    private EditText mUserNameLoginVertifyEt;
    private RelativeLayout mUserNameLoginVertifyRl;
    private UserLoginSuccessPresenter userLoginSuccessPresenter;
    private ImageView loginCloseIV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_login);
        initView();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        loginCloseIV = (ImageView) findViewById(R.id.login_close_iv);
        mUserNameLoginIv = (ImageView) findViewById(R.id.user_name_login_iv);
        mUserNameLoginEt = (EditText) findViewById(R.id.user_name_login_et);
        mUserNameLoginPassIv = (ImageView) findViewById(R.id.user_name_login_pass_iv);
        mUserNameLoginPasswordEt = (EditText) findViewById(R.id.user_name_login_password_et);
        mUserNameLoginVertifyIv = (ImageView) findViewById(R.id.user_name_login_vertify_iv);
        mUserNameLoginVertifyEt = (EditText) findViewById(R.id.user_name_login_vertify_et);
        mUserNameLoginVertifyRl = (RelativeLayout) findViewById(R.id.user_name_login_vertify_rl);
        mLayoutUserNameLoginLl = (LinearLayout) findViewById(R.id.layout_user_name_login_ll);
        mUserLoginSubmitBt = (Button) findViewById(R.id.user_login_submit_bt);
        mUserCheckLoginTypeTv = (TextView) findViewById(R.id.user_check_login_type_tv);
        mUserLoginSubmitBt.setText("登录");
        mJdThridloginBtn = (TextView) findViewById(R.id.jd_thridlogin_btn);
        mJdThridloginText = (TextView) findViewById(R.id.jd_thridlogin_text);
        mJdThridloginLayout = findViewById(R.id.jd_thridlogin_layout);
        // Registers this screen with AppManager. The close button calls AppManager to finish the
        // current activity, and the phone login screen's success path calls it to finish this
        // class.
        AppManager.addActivity(this);
        // Both the login and fast-login presenters receive this activity for both constructor
        // arguments. This class implements the result, captcha and login-success callbacks that
        // they report to.
        userNameLoginPresenter = new UserNameLoginPresenter(this, this);
        userLoginSuccessPresenter = new UserLoginSuccessPresenter(this);
        userJDFastLoginPresenter = new UserJDFastLoginPresenter(this, this);
        // The fast-login button and layout are shown, and the receiver registered, only in this
        // branch. Otherwise both views are removed from layout with GONE.
        if (userJDFastLoginPresenter.isJDInstalled()) {
            mJdThridloginBtn.setVisibility(View.VISIBLE);
            mJdThridloginLayout.setVisibility(View.VISIBLE);
            userJDFastLoginPresenter.initJDReceiver();
        } else {
            mJdThridloginBtn.setVisibility(View.GONE);
            mJdThridloginLayout.setVisibility(View.GONE);
        }
        // The fields are prefilled before the text watchers are attached. Filling them therefore
        // does not run changeLoginState, and the submit button keeps its layout default until the
        // user edits a field.
        setNameAndPwd();
        setOnClickLisenter();
    }

    /**
     * 初始化点击事件 以及一些数据的变化
     */
    private void setOnClickLisenter() {
        // 用户刷新验证码
        mUserNameLoginVertifyIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshImageCode();
            }
        });
        //提交信息
        mUserLoginSubmitBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });

        mJdThridloginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fast login needs a network. Without one, a toast is shown and nothing is
                // started.
                if (!NetUtil.isNetworkAvailable()) {
                    ToastShow.getInstance(mContext).toastShow("网络繁忙，请检查网络!");
                    return;
                }
                userJDFastLoginPresenter.JdFastLogin();
            }
        });

        mUserCheckLoginTypeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forwards this screen's intent extras, so an "oprtationType" extra also reaches
                // the phone login screen. That screen's switch button only finishes, which returns
                // here.
                startActivity(new Intent(mContext, UserPhoneLoginActivity.class).putExtras(getIntent()));
            }
        });

        loginCloseIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppManager.finishCurrentActivity();
            }
        });

        mUserNameLoginEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                changeLoginState();
            }
        });

        mUserNameLoginPasswordEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                changeLoginState();
            }
        });

    }

    /**
     * 按钮改变状态
     */
    private void changeLoginState() {
        // The button becomes clickable only when both trimmed fields are non-empty. A field
        // holding only spaces counts as empty. The captcha field plays no part here.
        if (!TextUtils.isEmpty(mUserNameLoginEt.getText().toString().trim())
                && !TextUtils.isEmpty(mUserNameLoginPasswordEt.getText().toString().trim())) {
            mUserLoginSubmitBt.setBackgroundResource(R.drawable.user_login_bottom_button_bg_ok);
            mUserLoginSubmitBt.setClickable(true);
        } else {
            mUserLoginSubmitBt.setBackgroundResource(R.drawable.user_login_bottom_button_bg);
            mUserLoginSubmitBt.setClickable(false);
        }
    }

    /**
     * 设置密码和用户名
     */
    private void setNameAndPwd() {
        // A null account leaves the field untouched, but an empty account string is still set. The
        // password is restored from the "USER_PASS" preference only when it is non-empty.
        String account = UserUtil.getWJLoginHelper().getUserAccount();
        String pass = SharedPreferencesUtils.getStringValue("USER_PASS", "");
        if (account != null) {
            mUserNameLoginEt.setText(account);
        }
        if (!TextUtils.isEmpty(pass)) {
            mUserNameLoginPasswordEt.setText(pass);
        }
    }

    /**
     * 提交账号信息
     */
    private void submit() {
        // Checks run in order: network, then account, then password. The first failure shows a
        // message and stops. The captcha is not checked here and may be passed empty.
        if (!NetUtil.isNetworkAvailable()) {
            ToastShow.getInstance(mContext).toastShow("网络繁忙，请检查网络!");
            return;
        }
        // 京东账号校验
        String account = mUserNameLoginEt.getText().toString().trim();
        if (TextUtils.isEmpty(account)) {
            Toast.makeText(this, "京东账号不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // 密码校验
        String pass = mUserNameLoginPasswordEt.getText().toString().trim();
        if (TextUtils.isEmpty(pass)) {
            Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        // 验证码
        String vertify = mUserNameLoginVertifyEt.getText().toString().trim();
        // Before each attempt the presenter gets the latest captcha info, the captcha row and its
        // image view, and this activity as the ReturnImg callback. Through these it can make
        // returPics show a new captcha.
        userNameLoginPresenter.setmPicDataInfo(mPicDataInfo);
        userNameLoginPresenter.setAutoLayout(mUserNameLoginVertifyRl);
        userNameLoginPresenter.setImageViewAutoCode(mUserNameLoginVertifyIv);
        userNameLoginPresenter.setReturnImg(this);
        userNameLoginPresenter.userNameLogin(account, pass, vertify);
    }


    /**
     * 刷新验证码
     */
    private void refreshImageCode() {
        // A refresh passes the same captcha info and image view, but not the captcha row, because
        // returPics makes that row visible itself.
        userNameLoginPresenter.setmPicDataInfo(mPicDataInfo);
        userNameLoginPresenter.setImageViewAutoCode(mUserNameLoginVertifyIv);
        userNameLoginPresenter.refreshVertifyCode();
    }

    /**
     * 登陆信息返回
     */
    @Override
    public void onSuccessMessage(String mMsg) {
        // Saves the login helper's A2 value twice: under "COOKIES" with a "wskey=" prefix, and
        // under "cookie" as is.
        SharedPreferencesUtils.putStringValue("COOKIES", "wskey=" + UserUtil.getWJLoginHelper().getA2());
        SharedPreferencesUtils.putStringValue("cookie", UserUtil.getWJLoginHelper().getA2().toString());
        Bundle mBundle = this.getIntent().getExtras();
        // A missing extras bundle, a missing key, or the value "0" selects "0". Any other value
        // selects "1". For example, "2" gives "1".
        if (mBundle != null && !mBundle.getString("oprtationType", "0").equals("0")) {
            userLoginSuccessPresenter.setOprtationType("1");
        } else {
            userLoginSuccessPresenter.setOprtationType("0");
        }
        // The outcome comes back through LoginSuccessInfo, which closes the screen, or
        // LoginSuccessFail, which shows the message.
        userLoginSuccessPresenter.getUserInfo(this);
    }

    @Override
    public void onErrorMessage(String mMsg) {
        ToastShow.getInstance(this).toastShow(mMsg);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (userJDFastLoginPresenter != null) {
            // Runs on every resume, including the first one right after onCreate. It therefore
            // also runs each time the user returns to this screen from another activity.
            userJDFastLoginPresenter.setToken();
        }
    }

    /**
     * 验证码的接口实现
     */
    @Override
    public void returPics(PicDataInfo picDataInfo) {
        // The picture is stored in the static field so the next submit or refresh sends it back to
        // the presenter, and the captcha row is revealed. If the bytes cannot be decoded,
        // BitmapFactory returns null and the image view is left blank.
        mPicDataInfo = picDataInfo;
        mUserNameLoginVertifyRl.setVisibility(View.VISIBLE);
        byte[] bis = picDataInfo.getsPicData();
        Bitmap bitmap = BitmapFactory.decodeByteArray(bis, 0, bis.length);
        mUserNameLoginVertifyIv.setImageBitmap(bitmap);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Called unconditionally, although initJDReceiver runs only when isJDInstalled was true
        // during initView.
        userJDFastLoginPresenter.unregisterReceiver();
    }

    @Override
    public void LoginSuccessInfo() {
        try{
            // Any exception thrown while finishing through AppManager is ignored, so this success
            // callback never propagates an error.
            AppManager.finishActivity(this);
        }catch (Exception e){

        }

    }

    @Override
    public void LoginSuccessFail(String mMsg) {
        ToastShow.getInstance(this).toastShow(mMsg);
    }

}
