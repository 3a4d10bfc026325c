package jd.wjlogin_sdk.common;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import jd.wjlogin_sdk.model.ClientInfo;

/** Process-wide SDK state, set when the app builds its WJLoginHelper. */
public final class SdkGlobals {
    public static Context context;
    private static ClientInfo clientInfo;
    private static ClientInfo deviceInfo;

    static void init(Context appContext, ClientInfo info) {
        context = appContext.getApplicationContext();
        clientInfo = info;
    }

    public static ClientInfo getClientId() {
        return clientInfo;
    }

    /** The device's name, brand and model (TLV 72), read once until reset(). */
    public static ClientInfo getDeviceInfo() {
        if (deviceInfo == null) {
            deviceInfo = new ClientInfo();
            deviceInfo.setDeviceName(Build.DEVICE);
            deviceInfo.setDeviceBrand(Build.BRAND);
            deviceInfo.setDeviceModel(Build.MODEL);
        }
        return deviceInfo;
    }

    public static void reset() {
        deviceInfo = null;
    }

    private static PackageInfo packageInfo() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String getAppClientVersion() {
        return packageInfo().versionName;
    }

    public static String getBundleVersion() {
        return getAppClientVersion();
    }

    public static String getBuildVersion() {
        return String.valueOf(packageInfo().versionCode);
    }

    /** The channel the app came from: the partner of its ClientInfo. */
    public static String getChannel() {
        return clientInfo.getPartner();
    }
}
