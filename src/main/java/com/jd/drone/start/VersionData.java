/*
 * Gson target for the version config JSON; field names must match its keys.
 */
package com.jd.drone.start;

public class VersionData {
    public String appVersion;
    public String code;
    public String[] deviceIdList;
    public String downloadUrl;
    public String updateDescription;
    public String forcedVersion;
}
