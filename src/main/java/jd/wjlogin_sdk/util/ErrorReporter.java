package jd.wjlogin_sdk.util;

import android.util.Log;

/** Notes a fault of the SDK itself in the log. */
public final class ErrorReporter {
    public static void report(short code, String message) {
        Log.w("WJLogin", code + " " + message);
    }
}
