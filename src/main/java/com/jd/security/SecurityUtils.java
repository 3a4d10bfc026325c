/*
 * Loads the "native-lib" library once at class initialization, then exposes native getters for
 * URLs, an id and a token.
 */
package com.jd.security;

public class SecurityUtils {
    static{
        System.loadLibrary("native-lib");
    }
    public static native String getBaseUrl();

    public static native String getBaseOrderUrl();
    public static native String getBuglyId();

    public static native String getToken();

}
