package base.imageloader.open;

import android.graphics.Bitmap;
import android.view.View;

/**
 * 图片加载过程监听（与Universal-Image-Loader的同名接口一致）
 */
public interface ImageLoadingListener {

    void onLoadingStarted(String imageUri, View view);

    void onLoadingFailed(String imageUri, View view, FailReason failReason);

    void onLoadingComplete(String imageUri, View view, Bitmap loadedImage);

    void onLoadingCancelled(String imageUri, View view);
}
