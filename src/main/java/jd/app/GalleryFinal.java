package jd.app;

import android.content.Intent;

import java.util.List;

import jd.app.model.PhotoInfo;

/**
 * 相册入口：拍照或从系统相册选图，结果通过OnHanlderResultCallback返回
 */
public class GalleryFinal {
    private static CoreConfig mCoreConfig;
    private static FunctionConfig mFunctionConfig;
    private static int mRequestCode;
    private static OnHanlderResultCallback mCallback;

    public static void init(CoreConfig coreConfig) {
        mCoreConfig = coreConfig;
    }

    /**
     * @param openCamera  true拍照，false从相册多选
     * @param requestCode 原样回传给回调
     */
    public static void openGalleryMuti(boolean openCamera, int requestCode, FunctionConfig config,
                                       OnHanlderResultCallback callback) {
        mFunctionConfig = config;
        mRequestCode = requestCode;
        mCallback = callback;
        Intent intent = new Intent(mCoreConfig.getContext(), PhotoSelectActivity.class);
        intent.putExtra(PhotoSelectActivity.EXTRA_OPEN_CAMERA, openCamera);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (mCoreConfig.isNoAnimcation()) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        }
        mCoreConfig.getContext().startActivity(intent);
    }

    static FunctionConfig getFunctionConfig() {
        return mFunctionConfig;
    }

    static void onSuccess(List<PhotoInfo> photos) {
        OnHanlderResultCallback callback = mCallback;
        mCallback = null;
        if (callback != null) {
            callback.onHanlderSuccess(mRequestCode, photos);
        }
    }

    static void onFailure(String errorMsg) {
        OnHanlderResultCallback callback = mCallback;
        mCallback = null;
        if (callback != null) {
            callback.onHanlderFailure(mRequestCode, errorMsg);
        }
    }

    public interface OnHanlderResultCallback {
        void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList);

        void onHanlderFailure(int requestCode, String errorMsg);
    }
}
