package jd.wjlogin_sdk.util;

import android.content.Context;
import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

public final class DeviceInfoUtil {
    /** The device description of TLV 104 (JSON). */
    public static String getDeviceInfo(Context context) {
        JSONObject info = new JSONObject();
        try {
            info.put("brand", Build.BRAND).put("model", Build.MODEL).put("osVersion", Build.VERSION.RELEASE)
                    .put("package", context.getPackageName());
        } catch (JSONException ignored) {
        }
        return info.toString();
    }
}
