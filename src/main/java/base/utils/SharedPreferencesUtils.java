package base.utils;

import android.content.Context;
import android.content.SharedPreferences;

import base.app.BaseApplication;

/**
 * 应用全局的SharedPreferences读写
 */
public class SharedPreferencesUtils {
    private static final String SP_NAME = "jd_drone_sp";

    private static SharedPreferences getSp() {
        return BaseApplication.getBaseContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static String getStringValue(String key, String defValue) {
        return getSp().getString(key, defValue);
    }

    public static void putStringValue(String key, String value) {
        getSp().edit().putString(key, value).apply();
    }

    public static boolean getBooleanValue(String key, boolean defValue) {
        return getSp().getBoolean(key, defValue);
    }

    public static void putBooleanValue(String key, boolean value) {
        getSp().edit().putBoolean(key, value).apply();
    }
}
