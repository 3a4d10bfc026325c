/*
 * Holds a display title paired with an integer code; both are set in the constructor, and no
 * setters exist.
 */
package com.jd.farmdemand.model;

public class ItemSelectModel {
    String selectItemTitle ;
    int code ;

    public ItemSelectModel(String selectItemTitle, int code) {
        this.selectItemTitle = selectItemTitle;
        this.code = code;
    }

    public String getSelectItemTitle() {
        return selectItemTitle;
    }

    public int getCode() {
        return code;
    }
}
