package com.jd.demanddetail.model;

/**
 * 图片上传返回的地址
 */
public class PicPathModel {
    private String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }
}
