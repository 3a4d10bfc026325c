/*
 * Pairs an access token string with an open id string. Both are null until set, and both setters
 * accept any value.
 */
package jd.wjlogin_sdk.model;

public class QQTokenInfo {
    private String accessToken;
    private String openid;

    public String getAccessToken() {
        return this.accessToken;
    }

    public String getOpenid() {
        return this.openid;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }
}
