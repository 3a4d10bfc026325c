package jd.wjlogin_sdk.common;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

import jd.wjlogin_sdk.common.inland.WJLoginInland;
import jd.wjlogin_sdk.common.listener.OnCommonCallback;
import jd.wjlogin_sdk.model.ClientInfo;
import jd.wjlogin_sdk.util.ErrorCodes;
import jd.wjlogin_sdk.util.Logger;

/** The SDK's entry for the app: the login calls, the login state and the JD app (com.jingdong.app.mall). */
public class WJLoginHelper extends WJLoginInland {
    private static final String JD_APP = "com.jingdong.app.mall";

    public WJLoginHelper(Context context, ClientInfo clientInfo) {
        SdkGlobals.init(context, clientInfo);
    }

    /** 0 = production; any other value also writes the SDK's debug log. */
    public void setDevelop(int developType) {
        Logger.debugEnabled = developType != 0;
    }

    public boolean isJDAppInstalled() {
        try {
            SdkGlobals.context.getPackageManager().getPackageInfo(JD_APP, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** The installed JD app answers the authorization link. */
    public boolean isJDAppSupportAPI() {
        return SdkGlobals.context.getPackageManager().resolveActivity(jdAppIntent(""), 0) != null;
    }

    /**
     * Opens the JD app to authorize this app; it comes back through returnUrl with a token for loginWithToken.
     * onSuccess means the JD app was opened.
     */
    public void openJDApp(Context context, String returnUrl, OnCommonCallback callback) {
        Intent intent = jdAppIntent(returnUrl);
        if (context.getPackageManager().resolveActivity(intent, 0) == null) {
            callback.onErrorHandleInner(ErrorCodes.createError(ErrorCodes.NO_JD_APP));
            return;
        }
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        callback.onSuccessHandleInner();
    }

    private static Intent jdAppIntent(String returnUrl) {
        JSONObject params = new JSONObject();
        try {
            params.put("category", "jump").put("des", "ThirdPartyLogin").put("action", "to")
                    .put("appid", SdkGlobals.getClientId().getDwAppID()).put("returnurl", returnUrl);
        } catch (JSONException ignored) {
        }
        return new Intent(Intent.ACTION_VIEW, Uri.parse("openApp.jdMobile://virtual?params=" + Uri.encode(params.toString())))
                .setPackage(JD_APP);
    }
}
