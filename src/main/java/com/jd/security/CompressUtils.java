package com.jd.security;

import android.graphics.Bitmap;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片压缩保存为JPEG
 */
public class CompressUtils {

    /**
     * @param quality  JPEG质量 0-100
     * @param fileName 保存路径的字节
     * @param optimize 原生libjpeg的哈夫曼优化开关，Bitmap.compress不支持，不起作用
     * @return 1 成功，0 失败
     */
    public static int compressBitmap(Bitmap bitmap, int quality, byte[] fileName, boolean optimize) {
        try {
            FileOutputStream out = new FileOutputStream(new String(fileName));
            try {
                return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out) ? 1 : 0;
            } finally {
                out.close();
            }
        } catch (IOException e) {
            return 0;
        }
    }
}
