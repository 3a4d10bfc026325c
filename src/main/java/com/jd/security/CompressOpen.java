/*
 * Decodes an image file and compresses it into the external cache dir as "<orderOrTaskID>.jpg". It
 * returns that path when CompressUtils reports 1, and an empty string otherwise.
 */
package com.jd.security;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

public class CompressOpen {
    public static String compressToFile(Context mContext,String srcPath, String orderOrTaskID){
        String saveFilePath=mContext.getExternalCacheDir()+"/"+orderOrTaskID+".jpg";
        File file=new File(mContext.getExternalCacheDir(), orderOrTaskID+".jpg");
        Bitmap bitmap= BitmapFactory.decodeFile(srcPath);
        String savePath = file.getAbsolutePath();
        // The destination is passed as the bytes of the absolute path; only a return value of 1
        // counts as success.
        int success=CompressUtils.compressBitmap(bitmap,20,savePath.getBytes(),true);
       if(success==1)
           return saveFilePath;
       else
           return "";
    }
}
