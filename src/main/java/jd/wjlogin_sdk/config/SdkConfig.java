package jd.wjlogin_sdk.config;

/** Switches of the SDK. Alternate mode (a second transport of the published SDK) is off. */
public final class SdkConfig {
    private static final SdkConfig INSTANCE = new SdkConfig();
    private boolean alternateMode;

    public static SdkConfig getInstance() {
        return INSTANCE;
    }

    public boolean isAlternateMode() {
        return alternateMode;
    }
}
