/*
 * Lets the user change their contact phone number with an SMS code: enter the number, request a
 * code, enter the code, then submit. Both requests go through requestNetData, which puts the given
 * fields into a JSON body and sends it under a functionId to the base URL. Each response must
 * carry code "0" before anything happens; otherwise the server's msg is shown. A successful code
 * request starts a 60-second TimeCount that locks the code button. A successful update stores the
 * number under USER_TEL and closes the screen through AppManager.
 */
package com.jd.pcenter;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import base.net.open.JDErrorListener;
import base.net.open.JDListener;
import base.net.open.JDStringRequest;
import base.net.open.RequestEntity;
import base.utils.SharedPreferencesUtils;
import base.utils.ShowTools;

import com.google.gson.Gson;
import com.jd.drone.share.base.BasReasult;
import com.jd.drone.share.utils.AppManager;
import com.jd.drone.share.utils.ScreenUtill;

import java.util.HashMap;

import jd.app.BaseActivity;

import mw.net.DroneRequestManager;
import mw.net.ServiceProtocol;

import org.json.JSONException;
import org.json.JSONObject;

public class MotifyPhoneActivity extends BaseActivity {
    private EditText mUserFastLoginJdNameEt;
    private EditText mUserFastLoginJdPassEt;
    private TextView mUserFastLoginJdVertifyCodeBt;
    private TextView mUserLoginSubmitBt;
    private TextView titleTV;
    private View backRLV;

    /**
     * This countdown is created once in initView and started only by a successful code request.
     * Its callbacks are the only place that toggles the code button's clickability and text.
     */
    private TimeCount verTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenUtill.fullScreen(this);
        setContentView(R.layout.activity_user_setting_phone);
        // The activity registers with AppManager here, and the back handler and the successful
        // submit both close it through AppManager.finishActivity.
        AppManager.addActivity(this);
        initView();
        // The listeners must be attached after initView, because they use the views and timer that
        // initView assigns.
        setOnClickLisenter();
    }

    private void setOnClickLisenter() {
        mUserFastLoginJdVertifyCodeBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getVertifyCode();
            }
        });
        mUserLoginSubmitBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitMotifyInfo();
            }
        });
        backRLV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppManager.finishActivity(MotifyPhoneActivity.this);
            }
        });
    }

    private void initView() {
        backRLV = findViewById(R.id.title_back_rl);
        titleTV = (TextView) findViewById(R.id.title_content_tv);
        titleTV.setText("修改联系方式");
        mUserFastLoginJdNameEt = (EditText) findViewById(R.id.user_fast_login_jd_name_et);
        mUserFastLoginJdPassEt = (EditText) findViewById(R.id.user_fast_login_jd_pass_et);
        mUserFastLoginJdVertifyCodeBt = (TextView) findViewById(R.id.user_fast_login_jd_vertify_code_bt);
        mUserLoginSubmitBt = (TextView) findViewById(R.id.user_login_submit_bt);
        mUserLoginSubmitBt.setText("提交");
        // A total of 60000 ms with 1000 ms ticks gives roughly one label update per second for a
        // minute.
        verTimer = new TimeCount(60000, 1000);
    }

    /**
     * Both inputs are trimmed, so a number made only of spaces counts as empty. Each empty field
     * is rejected with a toast before any request is sent. phoneNum is final because the response
     * callback stores it.
     */
    public void submitMotifyInfo() {
        final String phoneNum = mUserFastLoginJdNameEt.getText().toString().trim();
        String authCode = mUserFastLoginJdPassEt.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNum)) {
            ShowTools.toast("手机号码不能为空！");
            return;
        }
        if (TextUtils.isEmpty(authCode)) {
            ShowTools.toast("验证码不能为空！");
            return;
        }
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("tel", phoneNum);
        map.put("authCode", authCode);
        // The server checks tel and authCode together. The code must come from an earlier
        // sendAuthCode request for the same number.
        requestNetData("crop/user/updateTel", map,
                new JDListener<String>() {
                    @Override
                    public void onResponse(String json) {
                        JSONObject jsonObject = null;
                        try {
                            // Malformed JSON, or a missing "code" or "msg" key, throws
                            // JSONException. The catch below turns that into the "服务开小差" toast and
                            // stops.
                            jsonObject = new JSONObject(json);
                            if (jsonObject == null) {
                                ShowTools.toast("服务开小差");
                                return;
                            } else {
                                String code = jsonObject.getString("code");
                                // The code is compared as a string, so only exactly "0" counts as
                                // success.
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
                            BasReasult basReasult = gson.fromJson(jsonObject.toString(), BasReasult.class);
                            //设置本地缓存信息
                            SharedPreferencesUtils.putStringValue("USER_TEL", phoneNum);
                            // The number is stored locally only after the server has accepted the
                            // update with code "0".
                            ShowTools.toast("成功修改联系方式");
                            AppManager.finishActivity(MotifyPhoneActivity.this);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
        );
    }

    /**
     * Only the phone number is needed here. If the number is empty, the method returns before any
     * request, and the button stays clickable.
     */
    public void getVertifyCode() {
        String phoneNum = mUserFastLoginJdNameEt.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNum)) {
            ShowTools.toast("手机号码不能为空！");
            return;
        }
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("tel", phoneNum);
        // The countdown below starts only when the server returns code "0". A failed or
        // unreachable request leaves the button free for another try.
        requestNetData("crop/user/sendAuthCode", map,
                new JDListener<String>() {
                    @Override
                    public void onResponse(String json) {
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(json);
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
                            BasReasult basReasult = gson.fromJson(jsonObject.toString(), BasReasult.class);
                            // Starting the timer makes onTick lock the button, so no second code
                            // can be requested for about 60 seconds.
                            verTimer.start();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
        );
    }

    /**
     * Builds one request: the functionId goes in as a request param and every map entry goes into
     * the JSON body. The listener receives the raw response string. Any transport error shows
     * "请检查网络连接" instead. The request is queued with DroneRequestManager, along with this activity.
     */
    private void requestNetData(String functionId, HashMap<String, String> map, JDListener<String> listener) {
        JSONObject jsonObject = new JSONObject();
        RequestEntity requestEntity = new RequestEntity(ServiceProtocol.BASE_URL, jsonObject);
        requestEntity.putParam("functionId", functionId);
        try {
            // If a put throws, the keys after it are skipped, but the request is still built and
            // sent.
            for (String key : map.keySet()) {
                jsonObject.put(key, map.get(key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JDErrorListener jdErrorListener = new JDErrorListener() {
            @Override
            public void onErrorResponse(String s, int i) {
                ShowTools.toast("请检查网络连接");
            }
        };
        JDStringRequest jdStringRequest = new JDStringRequest(requestEntity,
                listener, jdErrorListener);
        DroneRequestManager.addRequest(jdStringRequest, this);
    }

    /**
     * This is an inner class so its callbacks can reach the code button. onTick locks the button
     * and shows the remaining seconds. onFinish unlocks it and relabels it "重新验证".
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {
            mUserFastLoginJdVertifyCodeBt.setText("重新验证");
            mUserFastLoginJdVertifyCodeBt.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The button is locked again on every tick, so taps during the countdown cannot
            // request another code.
            mUserFastLoginJdVertifyCodeBt.setClickable(false);
            // Integer division truncates, so 45,800 ms remaining shows as "45秒".
            mUserFastLoginJdVertifyCodeBt.setText(millisUntilFinished / 1000 + "秒");
        }
    }
}
