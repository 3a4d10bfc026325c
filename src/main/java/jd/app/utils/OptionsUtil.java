/*
 * Builds Universal Image Loader display options for list thumbnails, general images, large images,
 * round avatars and rounded-corner photos. Each method builds a new DisplayImageOptions on every
 * call. All five cache in memory and on disk and decode to RGB_565, which halves memory per pixel
 * compared with ARGB_8888. They differ in placeholders, scaling, view reset and displayer.
 */
package jd.app.utils;

import android.graphics.Bitmap;

import com.jd.album.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

public class OptionsUtil {
    /**
     * 返回自定义的列表图片配置项
     */
    public static DisplayImageOptions getListOptions() {
        // One default drawable serves for loading, empty URI and failure. IN_SAMPLE_POWER_OF_2
        // downsamples by powers of two, and because the view is not reset, it keeps its previous
        // image until the new one arrives.
        DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_img_list) // 在加载过程中显示的图片
                .showImageForEmptyUri(R.drawable.default_img_list)// 空uri时显示的图片
                .showImageOnFail(R.drawable.default_img_list)// 加载失败时显示的图片
                .cacheInMemory(true)// 是否在内存中缓存
                .cacheOnDisk(true)// 是否在磁盘上缓存
                .considerExifParams(true)//开启EXIF
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)// 设置图片的解码类型，何种方式解码
                  .bitmapConfig(Bitmap.Config.RGB_565)// 设置图片的解码配置
                  .considerExifParams(true)// 是否考虑JPEG图像EXIF参数（旋转，翻转）
                  .resetViewBeforeLoading(false)
                .displayer(new SimpleBitmapDisplayer())// 不进行特殊处理
                .build();// 构建完成
        return options;
    }

    /**
     * 返回自定义的图片配置项
     */
    public static DisplayImageOptions getImgOptions() {
        // Matches getListOptions except that no imageScaleType is set, so the loader's default
        // scale type applies.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_img_list) // 在加载过程中显示的图片
                .showImageForEmptyUri(R.drawable.default_img_list)// 空uri时显示的图片
                .showImageOnFail(R.drawable.default_img_list)// 加载失败时显示的图片
                .cacheInMemory(true)// 是否在内存中缓存
                .cacheOnDisk(true)// 是否在磁盘上缓存
                .bitmapConfig(Bitmap.Config.RGB_565)// 设置图片的解码配置
                .considerExifParams(true)// 是否考虑JPEG图像EXIF参数（旋转，翻转）
                .resetViewBeforeLoading(false)
                .displayer(new SimpleBitmapDisplayer())// 不进行特殊处理
                .build();// 构建完成
        return options;
    }

    /**
     * 返回自定义的图片配置项
     */
    public static DisplayImageOptions getBigImgOptions() {
        // No placeholder images are set. resetViewBeforeLoading is called twice and the later true
        // applies, so the view is cleared before each load. EXACTLY decodes the image to the
        // target view size.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)// 是否在内存中缓存
                .cacheOnDisk(true)// 是否在磁盘上缓存
                .bitmapConfig(Bitmap.Config.RGB_565)// 设置图片的解码配置
                .considerExifParams(true)// 是否考虑JPEG图像EXIF参数（旋转，翻转）
                .resetViewBeforeLoading(false)
                .resetViewBeforeLoading(true)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .displayer(new SimpleBitmapDisplayer())// 不进行特殊处理
                .build();// 构建完成
        return options;
    }

    /**
     * 返回自定义的头像照片配置项
     */
    public static DisplayImageOptions getAvatarOptions() {
        // Failure shows a different drawable from loading and empty URI. Radius 999 exceeds half
        // the side of ordinary avatars, so the image is rounded fully, for example a 200-pixel
        // square with half-side 100 renders as a circle.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_img_list) // 在加载过程中显示的图片
                .showImageForEmptyUri(R.drawable.default_img_list)// 空uri时显示的图片
                .showImageOnFail(R.drawable.default_photo_bg)// 加载失败时显示的图片
                .cacheInMemory(true)// 是否在内存中缓存
                .cacheOnDisk(true)// 是否在磁盘上缓存
                .bitmapConfig(Bitmap.Config.RGB_565)// 设置图片的解码配置
                .displayer(new RoundedBitmapDisplayer(999))// 设置成圆角图片
                .build();// 构建完成
        return options;
    }

    /**
     * 返回自定义的照片配置项
     */
    public static DisplayImageOptions getCornerOptions(final int cornerRadius) {
        // cornerRadius goes straight to RoundedBitmapDisplayer as a pixel radius. No placeholders
        // or EXIF handling are set, unlike the other option sets.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)// 是否在内存中缓存
                .cacheOnDisk(true)// 是否在磁盘上缓存
                .bitmapConfig(Bitmap.Config.RGB_565)// 设置图片的解码配置
                .displayer(new RoundedBitmapDisplayer(cornerRadius))// 设置成圆角图片
                .build();// 构建完成
        return options;
    }
}
