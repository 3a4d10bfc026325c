package jd.wjlogin_sdk.common;

/** What an app may give in place of the device id and area of its ClientInfo. */
public interface WJLoginExtendProxy {
    String getUuid();

    String getArea();
}
