/*
 * Holds one plant entry: photo URL, name and code, all strings. The constructor sets all three,
 * and each has a getter and a setter, so an entry can be changed after creation.
 */
package com.jd.farmdemand.model;

public class itemPlaintModel {
    String plaintPhotoUrl;
    String plaintName;
    String plaintCode;

    /**
     * Arguments are stored as given, with no null or empty check.
     */
    public itemPlaintModel(String plaintPhotoUrl, String plaintName, String plaintCode) {
        this.plaintPhotoUrl = plaintPhotoUrl;
        this.plaintName = plaintName;
        this.plaintCode = plaintCode;
    }

    public String getPlaintPhotoUrl() {
        return plaintPhotoUrl;
    }

    public String getPlaintName() {
        return plaintName;
    }

    public String getPlaintCode() {
        return plaintCode;
    }

    public void setPlaintPhotoUrl(String plaintPhotoUrl) {
        this.plaintPhotoUrl = plaintPhotoUrl;
    }

    public void setPlaintName(String plaintName) {
        this.plaintName = plaintName;
    }

    public void setPlaintCode(String plaintCode) {
        this.plaintCode = plaintCode;
    }

}
