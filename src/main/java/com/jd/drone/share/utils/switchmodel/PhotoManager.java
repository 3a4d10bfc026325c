/*
 * Copies photo records in both directions between the PhotoInfo type in this package and
 * jd.app.model.PhotoInfo, through one shared PhotoManager. Each conversion walks the source list
 * in order and builds one new target object per element, copying id, path, width and height. The
 * result therefore has the same size and order as the input.
 */
package com.jd.drone.share.utils.switchmodel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PhotoManager {
    private static PhotoManager instance;

    private PhotoManager(){

    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static PhotoManager getInstance(){
        if(instance==null){
            instance = new PhotoManager();
        }
        return instance;
    }

    /**
     * Returns a new list that is empty when photoList is null or empty, so callers never get null.
     * Three input photos give three new objects in the same order.
     */
    public ArrayList<PhotoInfo> switchPhotoInfo(List<jd.app.model.PhotoInfo> photoList) {

        ArrayList<PhotoInfo> phlist = new ArrayList<>();
        if(photoList!=null&&!photoList.isEmpty()){
            jd.app.model.PhotoInfo photoInfo;
            PhotoInfo photo = null;
            Iterator ite = photoList.iterator();
            while(ite.hasNext()){
                photoInfo = (jd.app.model.PhotoInfo)ite.next();
                photo = new PhotoInfo();
                photo.setPhotoId(photoInfo.getPhotoId());
                photo.setPhotoPath(photoInfo.getPhotoPath());
                photo.setWidth(photoInfo.getWidth());
                photo.setHeight(photoInfo.getHeight());
                phlist.add(photo);
            }
        }
        return phlist;

    }

    /**
     * Reverse of switchPhotoInfo under the same rules: null or empty input gives an empty list,
     * otherwise one new jd.app.model.PhotoInfo per element.
     */
    public List<jd.app.model.PhotoInfo> switchPhotoInfo2(List<PhotoInfo> phlist) {
       List<jd.app.model.PhotoInfo> list = new ArrayList<>();
       if(phlist!=null&&!phlist.isEmpty()){
           PhotoInfo  photoInfo;
           jd.app.model.PhotoInfo  photo = null;
           Iterator ite = phlist.iterator();
           while(ite.hasNext()){
               photoInfo = (PhotoInfo )ite.next();
               photo = new jd.app.model.PhotoInfo ();
               photo.setPhotoId(photoInfo.getPhotoId());
               photo.setPhotoPath(photoInfo.getPhotoPath());
               photo.setWidth(photoInfo.getWidth());
               photo.setHeight(photoInfo.getHeight());
               list.add(photo);
           }
       }
        return list;

    }
}
