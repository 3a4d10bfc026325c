package jd.wjlogin_sdk.model;

/** Where the server sends the user to go on (a token and a page). */
public class JumpResult {
    private String token;
    private String url;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
