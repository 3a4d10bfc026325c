/*
 * Plain mutable holder for one token record: seven private fields, each read by its getter and
 * replaced by its setter, with no checks, copying or derived values.
 */
package jd.wjlogin_sdk.model;

public class FBTokenInfo {
    /**
     * The String fields start as null, unlike the empty-string defaults in the device model, so
     * readers must check for null.
     */
    private String appid;
    private String declinedPermissions;
    /**
     * Kept as an int rather than a date type, so callers must agree on its unit; it reads 0 until
     * set, the same as an explicit zero.
     */
    private int expirationDate;
    private String permissions;
    /**
     * Has the same int form and 0 default as the expiration value.
     */
    private int refreshDate;
    private String token;
    private String userid;

    public String getAppid() {
        return this.appid;
    }

    public String getDeclinedPermissions() {
        return this.declinedPermissions;
    }

    public int getExpirationDate() {
        return this.expirationDate;
    }

    public String getPermissions() {
        return this.permissions;
    }

    public int getRefreshDate() {
        return this.refreshDate;
    }

    public String getToken() {
        return this.token;
    }

    public String getUserid() {
        return this.userid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setDeclinedPermissions(String declinedPermissions) {
        this.declinedPermissions = declinedPermissions;
    }

    public void setExpirationDate(int expirationDate) {
        this.expirationDate = expirationDate;
    }

    public void setPermissions(String permissions) {
        this.permissions = permissions;
    }

    public void setRefreshDate(int refreshDate) {
        this.refreshDate = refreshDate;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
