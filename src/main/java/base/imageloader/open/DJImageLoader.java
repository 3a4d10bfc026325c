package base.imageloader.open;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import base.app.BaseApplication;

import jd.app.utils.ImageLoadProxy;

/**
 * 图片加载，基于Universal-Image-Loader
 */
public class DJImageLoader {
    private static DJImageLoader instance;
    private ListenerAdapter listener;
    private int defaultResId;

    public static synchronized DJImageLoader getInstance() {
        if (instance == null) {
            instance = new DJImageLoader();
        }
        return instance;
    }

    /**
     * @param listener     所有图片的加载监听
     * @param defaultResId 加载中、失败时显示的默认图
     */
    public void init(ImageLoadingListener listener, int defaultResId) {
        this.listener = new ListenerAdapter(listener);
        this.defaultResId = defaultResId;
        ImageLoadProxy.initImageLoader(BaseApplication.getBaseContext());
    }

    public void displayImage(String uri, ImageView imageView) {
        displayImage(uri, defaultResId, imageView, -1);
    }

    public void displayImage(String uri, int defaultResId, ImageView imageView) {
        displayImage(uri, defaultResId, imageView, -1);
    }

    /**
     * @param roundPx 圆角像素，-1为不做圆角
     */
    public void displayImage(String uri, int defaultResId, ImageView imageView, int roundPx) {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(defaultResId)
                .showImageForEmptyUri(defaultResId)
                .showImageOnFail(defaultResId)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(roundPx > 0 ? new RoundedBitmapDisplayer(roundPx) : new SimpleBitmapDisplayer())
                .build();
        ImageLoader.getInstance().displayImage(uri, imageView, options, listener);
    }

    /** 清除内存和磁盘缓存 */
    public void clearCache(Context context) {
        ImageLoader.getInstance().clearMemoryCache();
        ImageLoader.getInstance().clearDiskCache();
    }

    /** 把UIL的回调转给init时设置的监听 */
    private static class ListenerAdapter implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener {
        private final ImageLoadingListener listener;

        ListenerAdapter(ImageLoadingListener listener) {
            this.listener = listener;
        }

        @Override
        public void onLoadingStarted(String imageUri, View view) {
            listener.onLoadingStarted(imageUri, view);
        }

        @Override
        public void onLoadingFailed(String imageUri, View view,
                                    com.nostra13.universalimageloader.core.assist.FailReason failReason) {
            listener.onLoadingFailed(imageUri, view, new FailReason(
                    FailReason.FailType.valueOf(failReason.getType().name()), failReason.getCause()));
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            listener.onLoadingComplete(imageUri, view, loadedImage);
        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {
            listener.onLoadingCancelled(imageUri, view);
        }
    }
}
