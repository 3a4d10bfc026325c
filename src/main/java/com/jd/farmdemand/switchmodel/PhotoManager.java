/*
 * Converts photo lists in either direction between the app-model PhotoInfo class and this
 * package's PhotoInfo, through one shared instance. Both methods copy id, path, width and height
 * into fresh objects and return a new list.
 */
package com.jd.farmdemand.switchmodel;

import java.util.ArrayList;
import java.util.List;

public class PhotoManager {
    /**
     * Created lazily by getInstance; the class holds no other state.
     */
    private static PhotoManager instance;
    private PhotoManager() {

    }
    public static PhotoManager getInstance() {
        if (instance == null) {
            instance = new PhotoManager();
        }
        return instance;
    }

    /**
     *
     * @param listPhotoInfos jd.app.model 中的照片模型
     * @return switchmodel 中的照片模型
     */
    public List<PhotoInfo> switchPhotoInfo(List<jd.app.model.PhotoInfo> listPhotoInfos) {
        // A null input gives an empty list, never null, and the output keeps the input's order.
        List<PhotoInfo> reLISTPhotoInfo = new ArrayList<>();
        if (listPhotoInfos!=null) {
            for (jd.app.model.PhotoInfo info: listPhotoInfos
                 ) {
                // One new object per element, so later changes to the returned photos leave the
                // originals untouched.
                PhotoInfo phinfo = new PhotoInfo();
                phinfo.setPhotoId(info.getPhotoId());
                phinfo.setPhotoPath(info.getPhotoPath());
                phinfo.setWidth(info.getWidth());
                phinfo.setHeight(info.getHeight());
                reLISTPhotoInfo.add(phinfo);
            }
        }
        return reLISTPhotoInfo;
    }

    /**
     *
     * @param listPhotoInfos switchmodel 中的照片模型
     * @return jd.app.model 中的照片模型
     */
    public List<jd.app.model.PhotoInfo> switchPhotoInfo2(List<PhotoInfo> listPhotoInfos) {
        // Mirrors switchPhotoInfo, with the same rules for null input and ordering.
        List<jd.app.model.PhotoInfo> reLISTPhotoInfo = new ArrayList<>();
        if (listPhotoInfos!=null) {
            for (PhotoInfo info: listPhotoInfos
                    ) {
                jd.app.model.PhotoInfo phinfo = new jd.app.model.PhotoInfo();
                phinfo.setPhotoId(info.getPhotoId());
                phinfo.setPhotoPath(info.getPhotoPath());
                phinfo.setWidth(info.getWidth());
                phinfo.setHeight(info.getHeight());
                reLISTPhotoInfo.add(phinfo);
            }
        }
        return reLISTPhotoInfo;
    }
}
