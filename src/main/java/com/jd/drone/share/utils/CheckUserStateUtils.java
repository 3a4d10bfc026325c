/*
 * Fetches the logged-in user's verification state from the server, caches it, and routes the user
 * according to it. checkUserState sends the "crop/user/login" call through
 * RequestNetUtils.requestNetData. On a success code it parses the "result" field into a
 * VerifyModel, stores the state in the static userState field and in shared preferences, then
 * calls judgeUserState with the caller's type. judgeUserState only reads that static field, so it
 * depends on checkUserState having set it first. Type 1 leads to the demand-posting path; in the
 * dialogs, type 0 opens the flyer qualification screen and any other type opens the farmer one.
 */
package com.jd.drone.share.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import base.net.open.JDListener;
import base.ui.DialogUtils;
import base.utils.SharedPreferencesUtils;
import base.utils.ShowTools;

import com.google.gson.Gson;
import com.jd.drone.share.base.VerifyModel;
import com.jd.drone.share.open.OpenRouter;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 校验用户认证状态并分发
 */
public class CheckUserStateUtils {
    public static void checkUserState(final Context context, final int vertifyType) {
        // The parameter map is empty, so only the functionId identifies the call; the result
        // arrives later, asynchronously, in onResponse.
        RequestNetUtils.requestNetData(context, "crop/user/login", new HashMap<String, String>(), new JDListener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject == null) {
                        ShowTools.toast("服务开小差");
                    } else {
                        // Either "0" or "success" counts as success; any other code shows the
                        // server's "msg" text as a toast. A missing "code", "result" or "msg" key
                        // throws a JSONException, which is caught below and only printed.
                        if (jsonObject.getString("code").equals("0") || jsonObject.getString("code").equals("success")) {
                            Gson gson = new Gson();
                            VerifyModel verifyModel = gson.fromJson(jsonObject.getString("result"), VerifyModel.class);
                            // Appending "" gives the string form of the state, for example 2
                            // becomes "2", which is what judgeUserState compares against.
                            userState = verifyModel.getVerifyState() + "";
                            // Persisting under USER_VERTIFY_STATE lets initUserInfo restore the
                            // state from preferences without a network call.
                            SharedPreferencesUtils.putStringValue("USER_VERTIFY_STATE", userState);
                            judgeUserState(context, vertifyType);
                        } else {
                            ShowTools.toast(jsonObject.getString("msg"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Static, so every caller shares it and the most recent response overwrites it.
     */
    private static String userState;//当前登录用户认证状态  0：未认证   1：审核中   2：审核通过   -1：审核不通过   3：有异常订单
    private static boolean userLoginFlag;//判断是否登录  true：登录了  false：没登录

    private static void initUserInfo() {
        userState = SharedPreferencesUtils.getStringValue("USER_VERTIFY_STATE", "");
        // Login is inferred only from whether a cached state exists: a missing or empty value
        // means not logged in.
        userLoginFlag = !TextUtils.isEmpty(userState);
    }


    /**
     * 根据认证状态分发处理
     *
     * @param context
     * @param type
     */
    private static void judgeUserState(final Context context, final int type) {
        // A state matching none of the branches, such as "5", falls through and nothing happens.
        // Under "2", only type 1 acts and every other type does nothing.
        if (userState.equals("2")) {//审核通过
            if (type == 1) {//发布需求
                toCreateDemand(context);
            }
        } else if (userState.equals("1")) {//待审核
            ShowTools.toast("您当前身份正在审核中，请稍后再试");
        } else if (userState.equals("0")) {//未认证
            // On confirm, type decides which qualification screen opens. Cancel has a null
            // listener, so it only closes the dialog.
            DialogUtils.createTipDialog(context, "", "您当前还未实名认证，请提交认证信息", "去认证", "取消", new DialogUtils.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (type == 0) {
                        OpenRouter.toActivity(context, "flyerQualificationActivity");
                    } else {
                        OpenRouter.toActivity(context, "farmerQualificationActivity");
                    }
                    // After navigating, the activity whose class matches the given context is
                    // finished, so the user does not come back to it from the qualification
                    // screen.
                    AppManager.finishActivity(context.getClass());
                }
            }, null);
        } else if (userState.equals("-1")) {//认证不通过
            DialogUtils.createTipDialog(context, "", "您未通过实名认证，请重新提交认证信息", "去认证", "取消", new DialogUtils.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (type == 0) {
                        OpenRouter.toActivity(context, "flyerQualificationActivity");
                    } else {
                        OpenRouter.toActivity(context, "farmerQualificationActivity");
                    }
                    AppManager.finishActivity(context.getClass());
                }
            }, null);
        } else if (userState.equals("3")) {
            // Exceptional orders block both paths: type 1 gets the message about posting demands,
            // and every other type gets the message about quoting.
            if (type == 1) {//发布需求
                ShowTools.toastLong("您当前有异常订单尚在处理中，暂无法发布需求");
            } else {
                ShowTools.toastLong("您当前有异常订单尚在处理中，暂无法报价");
            }
        }
    }

    /*
     * 发布需求
     **/
    private static void toCreateDemand(Context context) {
        //需要判断是否有手机号
        String userTel = SharedPreferencesUtils.getStringValue("USER_TEL", "");
        // Posting a demand needs a phone number cached under USER_TEL. Without one, only a toast
        // appears and the current screen stays open.
        if (TextUtils.isEmpty(userTel)) {
            ShowTools.toast("请在个人中心添加手机号");
        } else {
            OpenRouter.toActivity(context, "FarmerPostDemendActivity");
            AppManager.finishActivity(context.getClass());
        }
    }
}
