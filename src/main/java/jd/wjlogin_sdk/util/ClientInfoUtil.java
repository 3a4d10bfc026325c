package jd.wjlogin_sdk.util;

import android.content.Context;

public final class ClientInfoUtil {
    /** The client string of TLV 8: the app's package. */
    public static String getClientInfo(Context context) {
        return context.getPackageName();
    }
}
