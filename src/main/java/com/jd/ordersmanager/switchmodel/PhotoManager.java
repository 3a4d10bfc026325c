/*
 * Copies lists of PhotoInfo into new lists of new PhotoInfo objects. It works through a single
 * instance that is created on the first getInstance call and reused afterwards. Both copy methods
 * carry over each item's id, path, width and height, in the input order.
 */
package com.jd.ordersmanager.switchmodel;

import java.util.ArrayList;
import java.util.List;

/**
 * 专门处理图片类的管理类
 */
public class PhotoManager {
    private static PhotoManager instance = null;
    private PhotoManager(){}

    public static PhotoManager getInstance(){
        if(instance == null){
            instance = new PhotoManager();
        }
        return instance;
    }

    public List<PhotoInfo> switchPhotoInfo(List<PhotoInfo> photoInfos){
        List<PhotoInfo> list = new ArrayList<>();
        // A null input gives an empty list rather than null. Elements must be non-null, since each
        // one's getters are called.
        if(photoInfos != null) {
            for (PhotoInfo photoInfo : photoInfos) {
                PhotoInfo photoItem = new PhotoInfo();
                photoItem.setPhotoId(photoInfo.getPhotoId());
                photoItem.setPhotoPath(photoInfo.getPhotoPath());
                photoItem.setWidth(photoInfo.getWidth());
                photoItem.setHeight(photoInfo.getHeight());
                list.add(photoItem);
            }
        }
        return list;
    }

    /**
     * Performs the same field-by-field copy as switchPhotoInfo, so both methods return lists with
     * equal content.
     */
    public List<PhotoInfo> switchPhotoInfo2(List<PhotoInfo> photoInfos){
        List<PhotoInfo> list = new ArrayList<>();
        if(photoInfos != null) {
            for (PhotoInfo photoInfo : photoInfos) {
                PhotoInfo photoItem = new PhotoInfo();
                photoItem.setPhotoId(photoInfo.getPhotoId());
                photoItem.setPhotoPath(photoInfo.getPhotoPath());
                photoItem.setWidth(photoInfo.getWidth());
                photoItem.setHeight(photoInfo.getHeight());
                list.add(photoItem);
            }
        }
        return list;
    }
}
