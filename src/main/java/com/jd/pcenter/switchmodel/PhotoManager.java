/*
 * Converts photo lists in both directions between this package's PhotoInfo and
 * jd.app.model.PhotoInfo. Each direction builds new objects carrying the id, path, width and
 * height. A single shared instance is reached through getInstance.
 */
package com.jd.pcenter.switchmodel;

import java.util.ArrayList;
import java.util.List;

public class PhotoManager {

    private static PhotoManager instance;

    private PhotoManager() {
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static PhotoManager getInstance() {
        if (instance == null) {
            instance = new PhotoManager();
        }
        return instance;
    }


    /**
     * A null input gives an empty list rather than null, so callers can iterate the result without
     * checking. Output order matches input order, one new object per element.
     */
    public List<PhotoInfo> switchPhotoInfo(List<jd.app.model.PhotoInfo> photoInfos) {
        List<PhotoInfo> photoInfos1 = new ArrayList<PhotoInfo>();
        if (photoInfos == null) {
            return photoInfos1;
        }
        for (jd.app.model.PhotoInfo photoInfo : photoInfos) {
            PhotoInfo photoInfo1 = new PhotoInfo();
            photoInfo1.setPhotoId(photoInfo.getPhotoId());
            photoInfo1.setPhotoPath(photoInfo.getPhotoPath());
            photoInfo1.setWidth(photoInfo.getWidth());
            photoInfo1.setHeight(photoInfo.getHeight());
            photoInfos1.add(photoInfo1);
        }
        return photoInfos1;
    }

    /**
     * Does the reverse of switchPhotoInfo, with the same rule that a null list yields an empty
     * list.
     */
    public List<jd.app.model.PhotoInfo> switchPhotoInfo2(List<PhotoInfo> photoInfos) {
        List<jd.app.model.PhotoInfo> photoInfos1 = new ArrayList<jd.app.model.PhotoInfo>();
        if (photoInfos == null) {
            return photoInfos1;
        }
        for (PhotoInfo photoInfo : photoInfos) {
            jd.app.model.PhotoInfo photoInfo1 = new jd.app.model.PhotoInfo();
            photoInfo1.setPhotoId(photoInfo.getPhotoId());
            photoInfo1.setPhotoPath(photoInfo.getPhotoPath());
            photoInfo1.setWidth(photoInfo.getWidth());
            photoInfo1.setHeight(photoInfo.getHeight());
            photoInfos1.add(photoInfo1);
        }
        return photoInfos1;
    }
}
