/*
 * Lets callers pick photos from the camera or the album and returns them through a callback. A
 * public open method stores the listener and request code in the shared instance, then
 * requestGallery shows a dialog whose two buttons call the private openGallery with the camera
 * flag true or false. That method configures AlbumEngine and opens it. The success callback
 * converts the engine's photo list to the app's PhotoInfo type and passes it on with the stored
 * code. Because the listener and code live on one shared instance, a second open before the first
 * finishes replaces the first caller's listener and code.
 */
package com.jd.drone.share.utils;

import android.content.Context;
import android.view.View;

import base.ui.DialogUtils;

import com.jd.drone.share.utils.switchmodel.PhotoInfo;
import com.jd.drone.share.utils.switchmodel.PhotoManager;

import java.util.ArrayList;
import java.util.List;

import jd.app.GalleryFinal;
import jd.app.open.AlbumEngine;

/**
 * 相册调用工具类
 */
public class GalleryUtils {
    /**
     * Created on the first getInstance call and reused after that.
     */
    private static GalleryUtils instance;
    /**
     * Set by each public open call and read only when the album engine reports success.
     */
    private GalleryCallBackListener listener;
    private int rqTag;

    private GalleryUtils() {

    }

    public static GalleryUtils getInstance() {
        if (instance == null) {
            instance = new GalleryUtils();
        }
        return instance;
    }

    /**
     * 相册选择回调接口
     */
    public interface GalleryCallBackListener {
        /**
         * requestCode echoes the value passed to the open call, so one listener can tell several
         * pickers apart.
         */
        void photosCallBack(ArrayList<PhotoInfo> photoList, int requestCode);
    }

    /**
     * 打开图片选择器，选择结果通过回调接口返回
     *
     * @param context
     * @param maxPicNumber 最大选择图片个数
     * @param listener     图片回调接口
     */
    public void openGallery(final Context context, ArrayList<PhotoInfo> mPhotoList, int maxPicNumber, GalleryCallBackListener listener, int requestCode) {
        this.listener = listener;
        this.rqTag = requestCode;
        // false disables both editing and cropping in the album configuration.
        requestGallery(context, mPhotoList, maxPicNumber, false);
    }

    public void openGalleryCanEdit(final Context context, ArrayList<PhotoInfo> mPhotoList, int maxPicNumber, GalleryCallBackListener listener, int requestCode) {
        this.listener = listener;
        this.rqTag = requestCode;
        // true turns on both editing and cropping.
        requestGallery(context, mPhotoList, maxPicNumber, true);
    }

    /**
     * 打开图片选择
     *
     * @param mContext
     * @param mPhotoList
     * @param maxPicNumber
     * @param isCanEdit    是否可以编辑裁剪
     */
    private void requestGallery(final Context mContext, final ArrayList<PhotoInfo> mPhotoList, final int maxPicNumber, final boolean isCanEdit) {
        DialogUtils.createGallerySelectDialog(mContext, new DialogUtils.OnClickListener() {
            @Override
            public void onClick(View view) {//拍照
                // The camera and album buttons share all settings and differ only in the camera
                // flag.
                openGallery(mContext, true, maxPicNumber, mPhotoList, isCanEdit);
            }
        }, new DialogUtils.OnClickListener() {
            @Override
            public void onClick(View view) {//相册
                openGallery(mContext, false, maxPicNumber, mPhotoList, isCanEdit);
            }
        });
    }

    /**
     * The engine is initialised before it is configured. The photos already selected are converted
     * with switchPhotoInfo2 so the album shows them as checked, and the maximum selection count is
     * applied before the album opens.
     */
    private void openGallery(Context context, boolean isCarmer, int maxPicNumber, ArrayList<PhotoInfo> mPhotoList, boolean isCanEdit) {
        //初始化
        AlbumEngine.getInstance().initTools(context);
        //配置选项
        AlbumEngine.getInstance().getAlbumConfig()
                .setEnableEdit(isCanEdit)//是否可编辑
                .setEnableCrop(isCanEdit)//是否可裁剪
                .setEnablePreview(true)//是否可预览
                .setEnableRotate(true)//是否可调整旋转角度
                .setMutiSelectMaxSize(maxPicNumber)//指定需要最大选择数
                .setSelected(PhotoManager.getInstance().switchPhotoInfo2(mPhotoList));//已选择图片属性，用于影射选中状态
        //参数说明：
        //isCarmer:是否为拍照
        //PermissionCode:权限标识，用于判断是否赋予权限
        AlbumEngine.getInstance().openAlbum(isCarmer, 11, new GalleryFinal.OnHanlderResultCallback() {
            @Override
            public void onHanlderSuccess(int resultCode, List<jd.app.model.PhotoInfo> resultList) {
                // If no listener was stored, the picked photos are dropped.
                if (listener != null) {
                    ArrayList<com.jd.drone.share.utils.switchmodel.PhotoInfo> freshPhotoList = PhotoManager.getInstance().switchPhotoInfo(resultList);
                    listener.photosCallBack(freshPhotoList, rqTag);
                }
            }

            @Override
            public void onHanlderFailure(int requestCode, String errorMsg) {

            }
        });
    }

}
