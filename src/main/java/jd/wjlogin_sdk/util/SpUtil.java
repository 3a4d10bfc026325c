package jd.wjlogin_sdk.util;

import android.content.Context;
import android.content.SharedPreferences;

import jd.wjlogin_sdk.common.SdkGlobals;

/** The SDK's own preferences (login state, cached lists). */
public final class SpUtil {
    public static SharedPreferences getPreferences() {
        return SdkGlobals.context.getSharedPreferences("jd_wjlogin_sdk", Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        return getPreferences().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        getPreferences().edit().putString(key, value).commit();
    }
}
