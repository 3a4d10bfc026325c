/*
 * After login, requests the user profile from the crop/user/login endpoint and parses the JSON
 * reply. The profile fields go into shared preferences, a login event is posted, a follow-up
 * screen may be opened, and then LoginSuccessInfo is called. A non-zero code reaches the listener
 * through LoginSuccessFail with the server message. JSON errors are only printed, and the listener
 * then hears nothing. Call setOprtationType before getUserInfo so that routing applies.
 */
package com.jd.drone.login.presenter;

import android.content.Context;
import android.text.TextUtils;

import base.net.open.JDListener;
import base.utils.EventBusManager;
import base.utils.SharedPreferencesUtils;
import base.utils.ShowTools;

import com.google.gson.Gson;
import com.jd.baseframe.base.bean.LoginInInfo;
import com.jd.baseframe.base.uitls.MLog;
import com.jd.drone.login.base.OnLoginSuccessInfo;
import com.jd.drone.share.data.MessageDemandEvent;
import com.jd.drone.share.open.OpenRouter;
import com.jd.drone.share.utils.RequestNetUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class UserLoginSuccessPresenter {
    private Context context;
    /**
     * "0" means no follow-up routing; "1" and "2" select the farmerQualificationActivity or
     * flyerQualificationActivity route.
     */
    private String oprtationType="0";
    private String token;
    private OnLoginSuccessInfo successInfo;
    public UserLoginSuccessPresenter(Context context){
        this.context=context;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setOprtationType(String oprtationType) {
        this.oprtationType = oprtationType;
    }

    public void getUserInfo(final OnLoginSuccessInfo successInfo){
        this.successInfo=successInfo;
        HashMap<String, String> params = new HashMap<>();
        RequestNetUtils.requestNetData(context, "crop/user/login", params, new JDListener<String>() {
            @Override
            public void onResponse(String response) {
                JSONObject obj=null;
                try {
                    obj = new JSONObject(response);
                    if (obj == null) {
                        ShowTools.toast("服务开小差");
                        return;
                    }
                    // If the code field is missing, getString throws and the catch only logs it,
                    // but obj is already set, so parsing of result still goes ahead.
                    if (!obj.getString("code").equals("0")) {
                          successInfo.LoginSuccessFail(obj.getString("msg"));
                        return;
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // obj is null here only when the response text itself was not valid JSON.
                if (obj == null) {
                    return;
                }
                Gson gson = new Gson();
                LoginInInfo data = null;
                try {
                    // A missing result field throws and is only logged, so neither listener method
                    // fires.
                    data = gson.fromJson(obj.getString("result"), LoginInInfo.class);
                    onGetUserInfoSuccess(data);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        });

    }

    private void onGetUserInfoSuccess(LoginInInfo data) {
        int loginType = data.getUserType();
        MLog.v("返回登录type======>"+loginType);
        SharedPreferencesUtils.putStringValue("USER_NAME",data.getUserName());
        SharedPreferencesUtils.putStringValue("USER_TEL",data.getTel());
        SharedPreferencesUtils.putStringValue("USER_TYPE",data.getUserType()+"");
        SharedPreferencesUtils.putStringValue("USER_CODE",data.getUserCode()+"");
        SharedPreferencesUtils.putStringValue("USER_VERTIFY_STATE",data.getVerifyState() + "");

        String avatar = "";
        if(!TextUtils.isEmpty(data.getUserAvatar())){
            avatar = data.getUserAvatar();
        }
        SharedPreferencesUtils.putStringValue("USER_AVATAR", avatar);

        // String concatenation stores a null nickname as the text "null".
        SharedPreferencesUtils.putStringValue("USER_NICKNAME",data.getUserNickname()+"");
        SharedPreferencesUtils.putBooleanValue("ISFIRSTLOGIN",false);
        MLog.v("登录type======>"+loginType);
        EventBusManager.getInstance().post(new MessageDemandEvent(200,"login"));

        // Verify state 2 wins, and it opens SettingPhone only when the phone is empty. Otherwise,
        // e.g. type "1" with state 1 opens farmerQualificationActivity, while state 3 opens
        // nothing.
        if(!oprtationType.equals("0")){
            if(data.getVerifyState() == 2){
                if(TextUtils.isEmpty(data.getTel())){
                    OpenRouter.toActivity(context, "SettingPhone");

                }
            }else if(oprtationType.equals("1") && data.getVerifyState() != 3){
                OpenRouter.toActivity(context, "farmerQualificationActivity");
            }else if(oprtationType.equals("2") && data.getVerifyState() != 3){
                OpenRouter.toActivity(context, "flyerQualificationActivity");
            }
        }


        // Runs after every successful parse, whether or not a screen was opened.
        successInfo.LoginSuccessInfo();
    }
}
