/*
 * Requests the camera permission from an activity, first showing a rationale Snackbar when Android
 * reports that one should be shown. The shared instance holds no state. The outcome is delivered
 * to the activity's permission-result callback with the caller's requestCode, and REQUEST_CAMERA
 * is a code callers can pass.
 */
package com.jd.drone.share.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.view.View;

/**
 * 权限请求集中处理类
 */
public class PermissionsUtils {
    private static PermissionsUtils instance;

    private PermissionsUtils() {

    }

    public static PermissionsUtils getInstance() {
        if (instance == null) {
            instance = new PermissionsUtils();
        }
        return instance;
    }

    public static final int REQUEST_CAMERA = 4098;

    /**
     * 照相录像权限
     */
    public void requestCameraPermission(final Activity mActivity, View view, final int requestCode) {
        int cameraPermission = ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.CAMERA);
        // When the permission is already granted, nothing happens, and no result callback follows.
        if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
            // True after an earlier denial. The Snackbar stays visible until dismissed, and only
            // its "ok" action starts the request.
            if (ActivityCompat.shouldShowRequestPermissionRationale(mActivity, Manifest.permission.CAMERA)) {
                Snackbar.make(view, "Camera permission is needed to show the camera preview.", Snackbar.LENGTH_INDEFINITE).setAction("ok", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Camera permission has not been granted yet. Request it directly.
                        ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.CAMERA}, requestCode);
                    }
                }).show();
            } else {
                // Taken on a first request, or when Android says no rationale is needed; the
                // system prompt is requested directly.
                ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.CAMERA}, requestCode);
            }
        }
    }


}
