package jd.wjlogin_sdk.util;

import android.util.Log;

/** The SDK's debug log, on in develop mode. */
public final class Logger {
    public static boolean debugEnabled;

    public static void log(String message) {
        if (debugEnabled) {
            Log.d("WJLogin", message);
        }
    }
}
