package jd.wjlogin_sdk.util.http;

/** Addresses of the login server; its host comes from the setting drone.login.host ("host:port"). */
public final class UrlBuilder {
    public static String getUrl(String path) {
        return "https://" + System.getProperty("drone.login.host") + "/wjlogin/" + path;
    }
}
