package com.jd.drone.share.utils.switchmodel;

/**
 * 与 jd.app.model.PhotoInfo 相同的照片模型
 */
public class PhotoInfo extends jd.app.model.PhotoInfo {
}
