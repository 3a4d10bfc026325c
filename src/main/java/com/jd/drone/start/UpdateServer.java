/*
 * Fetches a remote version config, decides whether this install should update, and later shows the
 * update prompt. checkUpdate sends the request. Its response handler parses the JSON into
 * VersionData with Gson, keeps it in a field and reports through VersionUpdateInterface, which
 * setVersionUpdateInterface must supply before a response arrives. showUpdateDialog reads that
 * stored data, so it returns without showing anything until a response has been parsed. In the
 * prompt, the upgrade button opens DownApkDialog on the download URL; the close button finishes
 * the activity for a forced update and otherwise calls onFinish.
 */
package com.jd.drone.start;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import base.app.BaseApplication;
import base.net.open.JDErrorListener;
import base.net.open.JDListener;
import base.net.open.JDStringRequest;
import base.net.open.RequestEntity;
import base.utils.DeviceUtils;
import base.utils.log.DLog;

import com.google.gson.Gson;
import com.jd.drone.utils.VersionCompareTool;

import mw.net.DroneRequestManager;
import mw.utils.AppInfo;

import org.json.JSONObject;

public class UpdateServer {
    /**
     * Holds the most recently parsed config and stays null until a response parses.
     */
    private VersionData versionData;

    private VersionUpdateInterface versionUpdateInterface = null;
    private boolean isShowToast = false;

    public RequestEntity getPatchConfig() {
        BaseApplication.getInstance().istest();
        RequestEntity req = new RequestEntity("https://storage.example/x-app-config/drone/android/version_config", (JSONObject) null);
        req.putParam("functionId", "appcConfig");
        return req;
    }

    public void checkUpdate(final FragmentActivity activity) {
        Log.i("UpdateServer", "checkUpdate====checkUpdate");
        RequestEntity requestEntity = getPatchConfig();
        requestEntity.method = 0;
        requestEntity.isHandleLogin = false;
        JDListener<String> listener = new JDListener<String>() {
            @Override
            @SuppressLint("NewApi")
            public void onResponse(String string) {
                DLog.i("UpdateServer", "string====" + string);
                Gson gson = new Gson();
                try {
                    versionData = gson.fromJson(string, VersionData.class);
                    // Positive when the server's appVersion is newer than the installed one, for
                    // example "2.1.0" against "2.0.9" gives 1. It is computed before the device
                    // filter, so a missing or non-numeric version throws into the catch even for
                    // devices the filter would exclude.
                    int setVersionFlag = VersionCompareTool.compareVersion(versionData.appVersion, AppInfo.getSimpleVersionName());

                    // Devices outside deviceIdList get a plain no-update result, whatever the
                    // version says.
                    if (!isContain(versionData.deviceIdList)) {
                        Log.i("UpdateServer", "不用升级");
                        disCheckVersion();
                        versionUpdateInterface.onResult(false);
                        return;
                    }

                    // Only code "0" is acted on; any other code ends the handler with no callback.
                    if (versionData.code.equals("0")) {
                        DLog.i("UpdateServer", "!!!!!!!!!!!!!!");
                        if (setVersionFlag > 0) {
                            //需要更新
                            Log.i("UpdateServer", "需要升级");
                            // The response flag is raised only on this path, just before
                            // onResult(true).
                            setResponseFlag(true);
                            versionUpdateInterface.onResult(true);
                        } else if (setVersionFlag < 0) {
                            //不用更新
                            Log.i("UpdateServer", "不用升级");
                            disCheckVersion();
                            versionUpdateInterface.onResult(false);
                        } else if (setVersionFlag == 0) {
                            //不用更新
                            versionUpdateInterface.onResult(false);
                            disCheckVersion();
                            Log.i("UpdateServer", "不用升级");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    DLog.i("UpdateServer", "e===" + e.toString());
                    disCheckVersion();
                }
            }
        };
        JDErrorListener errorListener = new JDErrorListener() {
            @Override
            public void onErrorResponse(String message, int code) {
                DLog.i("UpdateServer", "onErrorResponse...." + message);
                disCheckVersion();
            }
        };

        JDStringRequest stringRequest = new JDStringRequest(requestEntity, listener, errorListener);
        // The request is queued with the activity's toString() as its tag.
        DroneRequestManager.addRequest(stringRequest, activity.toString());
    }

    /**
     * An empty or missing list matches every device; otherwise the device id must end with one of the entries.
     */
    public boolean isContain(String[] array) {
        DLog.i("UpdateServer", " isContain.....DeviceUtils.getUUIDMD5Decimal()==" + DeviceUtils.getUUIDMD5Decimal());
        // Example: for a device value ending in "4217", the entries "17" and "4217" match but "42"
        // does not; empty entries are skipped, so they never match every device.
        if (array == null || array.length <= 0) {
            return true;
        }
        for (String value : array) {
            if (!TextUtils.isEmpty(value)) {
                if (DeviceUtils.getUUIDMD5Decimal().endsWith(value)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 弹出升级提示
     */
    public void showUpdateDialog(final FragmentActivity activity) {
        if (versionData == null) {
            return;
        }

        // The update is forced when forcedVersion is newer than the installed version; a null
        // forcedVersion throws here, because compareVersion calls equals on it.
        final boolean IS_FORCE_UPDATE_APK = VersionCompareTool.compareVersion(versionData.forcedVersion, AppInfo.getSimpleVersionName()) > 0;
        final String description = versionData.updateDescription;
        final String urlString = versionData.downloadUrl;
        showDialog(activity, IS_FORCE_UPDATE_APK, description, urlString);
    }


    private void showDialog(final FragmentActivity activity, final boolean IS_FORCE_UPDATE_APK, final String description, final String urlString) {
        UpdateDialog.newInstance(description, "升级", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The download dialog gets a listener that does nothing; UpdateDialog's own ok
                // handler dismisses the prompt after this returns.
                DownApkDialog.newInstance(urlString, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                }).show(activity);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On a forced update, closing the prompt finishes the activity; otherwise the
                // owner is told through onFinish.
                if (IS_FORCE_UPDATE_APK) {
                    if (activity != null && activity instanceof Activity) {
                        activity.finish();
                    }
                } else {
                    onFinish();
                }
            }
        }).show(activity);
        // The flag is raised right after show, even when show skipped a finishing activity.
        setUpdateDialogFlag(true);
    }

    public void setVersionUpdateInterface(VersionUpdateInterface versionUpdateInterface) {
        this.versionUpdateInterface = versionUpdateInterface;
    }

    /**
     * This and the forwarders below do nothing while no interface is set.
     */
    private void onFinish() {
        if (versionUpdateInterface != null) {
            versionUpdateInterface.onFinish();
        }
    }

    private void disCheckVersion() {
        if (versionUpdateInterface != null) {
            versionUpdateInterface.disCheckVersion();
        }
    }

    public void setResponseFlag(boolean responseFlag) {
        if (versionUpdateInterface != null) {
            versionUpdateInterface.setResponseFlag(responseFlag);
        }
    }

    public void setUpdateDialogFlag(boolean updateDialogFlag) {
        if (versionUpdateInterface != null) {
            versionUpdateInterface.setUpdateDialogFlag(updateDialogFlag);
        }
    }

    /**
     * onResult carries the update decision. disCheckVersion marks a check that ended without an
     * update or failed. The two flag setters record that an update was found and that the prompt
     * was shown.
     */
    public interface VersionUpdateInterface {
        void onFinish();

        void disCheckVersion();

        void setResponseFlag(boolean b);

        void setUpdateDialogFlag(boolean b);

        void onResult(boolean b);
    }
}
