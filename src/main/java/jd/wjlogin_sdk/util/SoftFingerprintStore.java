package jd.wjlogin_sdk.util;

import jd.wjlogin_sdk.common.SdkGlobals;

/** The device's soft fingerprint (TLV 55): the device id the app gave the SDK. */
public final class SoftFingerprintStore {
    public static String getSoftFingerprint() {
        return SdkGlobals.getClientId().getUuid();
    }
}
