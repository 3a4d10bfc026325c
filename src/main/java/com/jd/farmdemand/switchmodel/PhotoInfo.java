package com.jd.farmdemand.switchmodel;

/**
 * 待上传的照片：photoId 为 -1 时是“添加照片”占位，photoUrlPath 为上传后的地址
 */
public class PhotoInfo extends jd.app.model.PhotoInfo {
    private String photoUrlPath;

    public PhotoInfo() {
    }

    public PhotoInfo(int photoId) {
        setPhotoId(photoId);
    }

    public String getPhotoUrlPath() {
        return photoUrlPath;
    }

    public void setPhotoUrlPath(String photoUrlPath) {
        this.photoUrlPath = photoUrlPath;
    }
}
