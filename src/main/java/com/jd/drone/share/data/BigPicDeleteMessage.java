/*
 * Carries the integer ID of one picture, set at construction and replaceable by its setter.
 */
package com.jd.drone.share.data;

public class BigPicDeleteMessage {
    private int picID;

    public BigPicDeleteMessage(int picID) {
        this.picID = picID;
    }

    public int getPicID() {
        return picID;
    }

    public void setPicID(int picID) {
        this.picID = picID;
    }
}
