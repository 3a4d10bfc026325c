package jd.app;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import base.utils.StreamToolBox;

import jd.app.model.PhotoInfo;

/**
 * 透明的中转界面：调起系统相机或相册，把结果存成本地文件后交给GalleryFinal的回调
 */
public class PhotoSelectActivity extends Activity {
    static final String EXTRA_OPEN_CAMERA = "open_camera";
    private static final String KEY_CAMERA_URI = "camera_uri";
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_GALLERY = 2;

    private Uri cameraUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            cameraUri = savedInstanceState.getParcelable(KEY_CAMERA_URI);
            return;
        }
        boolean openCamera = getIntent().getBooleanExtra(EXTRA_OPEN_CAMERA, false);
        try {
            if (openCamera) {
                openCamera();
            } else {
                openGallery();
            }
        } catch (RuntimeException e) {
            onFailure(openCamera ? "无法打开相机" : "无法打开相册");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(KEY_CAMERA_URI, cameraUri);
    }

    private void openCamera() {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        cameraUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (cameraUri == null) {
            throw new IllegalStateException("no media store");
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    private void openGallery() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, GalleryFinal.getFunctionConfig().getMutiSelectMaxSize() > 1);
        startActivityForResult(intent, REQUEST_GALLERY);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            if (requestCode == REQUEST_CAMERA) {
                getContentResolver().delete(cameraUri, null, null);
            }
            onFailure("已取消");
            return;
        }
        List<Uri> uris = new ArrayList<>();
        if (requestCode == REQUEST_CAMERA) {
            uris.add(cameraUri);
        } else if (data.getClipData() != null) {
            ClipData clip = data.getClipData();
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        int max = GalleryFinal.getFunctionConfig().getMutiSelectMaxSize();
        List<PhotoInfo> photos = new ArrayList<>();
        try {
            for (int i = 0; i < uris.size() && i < max; i++) {
                photos.add(toPhotoInfo(uris.get(i)));
            }
        } catch (IOException e) {
            onFailure("图片读取失败");
            return;
        }
        GalleryFinal.onSuccess(photos);
        finish();
    }

    /** 把图片存成本地文件（file://直接使用），读出宽高 */
    private PhotoInfo toPhotoInfo(Uri uri) throws IOException {
        int photoId = uri.toString().hashCode() & Integer.MAX_VALUE;
        String path;
        if ("file".equals(uri.getScheme())) {
            path = uri.getPath();
        } else {
            File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            path = new File(dir != null ? dir : getFilesDir(), "IMG_" + photoId + ".jpg").getAbsolutePath();
            InputStream in = getContentResolver().openInputStream(uri);
            try {
                StreamToolBox.writeToFile(in, path, false, null);
            } finally {
                in.close();
            }
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        PhotoInfo photoInfo = new PhotoInfo();
        photoInfo.setPhotoId(photoId);
        photoInfo.setPhotoPath(path);
        photoInfo.setWidth(options.outWidth);
        photoInfo.setHeight(options.outHeight);
        return photoInfo;
    }

    private void onFailure(String errorMsg) {
        GalleryFinal.onFailure(errorMsg);
        finish();
    }
}
