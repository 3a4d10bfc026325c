/*
 * Collects a remark and up to four photos for the order whose code arrives in the intent, uploads
 * the photos and then submits the order as completed with the returned image URLs. mPhotoList
 * backs the horizontal picture list: an entry with photo id -1 is the add tile that opens the
 * gallery picker, and real entries open a big-picture screen, with BigPicDeleteMessage events
 * removing them. On submit, each photo is compressed and Base64-encoded on a cached thread pool,
 * and its upload is queued on the UI thread. Every successful upload calls requestCommitTask,
 * which sends the completion request once all real photos have URLs and isVerify is still false.
 * The loading dialog shown at submit is dismissed when the chain fails or the completion response
 * arrives.
 */
package com.jd.demanddetail;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import base.net.open.JDErrorListener;
import base.net.open.JDListener;
import base.net.open.JDStringRequest;
import base.net.open.RequestEntity;
import base.ui.DialogUtils;
import base.utils.EventBusManager;
import base.utils.ShowTools;
import base.utils.StreamToolBox;

import com.google.gson.Gson;
import com.jd.demanddetail.adapter.CompleteTaskPicsAdapter;
import com.jd.demanddetail.model.PicPathModel;
import com.jd.farmdemand.switchmodel.PhotoInfo;
import com.jd.farmdemand.switchmodel.PhotoManager;
import com.jd.drone.share.data.BigPicDeleteMessage;
import com.jd.drone.share.data.MessageDemandEvent;
import com.jd.drone.share.open.OpenRouter;
import com.jd.drone.share.utils.ScreenUtill;
import com.jd.security.CompressOpen;
import com.zwy.kutils.widget.loadingdialog.DialogUIUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import jd.app.BaseActivity;
import jd.app.GalleryFinal;
import jd.app.open.AlbumEngine;

import mw.net.DroneRequestManager;
import mw.net.ServiceProtocol;

import org.apache.commons.codec1.binary.Base64;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CompleteTaskActivity extends BaseActivity implements ActivityCompat.OnRequestPermissionsResultCallback {

    private EditText remarkETV;
    private TextView remarkNumberTV;
    private TextView commitTV;
    /**
     * Order number read from the "code" extra and sent as orderNo in the completion request.
     */
    private String code;
    private View rootView;
    private TextView titleTV;
    private RecyclerView blockPicsRV;
    private View backRLV;
    /**
     * Entries shown by the adapter: real photos first, then at most one trailing placeholder with
     * id -1, trimmed to maxPicNumber after each addition.
     */
    private ArrayList<PhotoInfo> mPhotoList = new ArrayList<>();
    private CompleteTaskPicsAdapter completeTaskPicsAdapter;
    /**
     * Request code matched in onRequestPermissionsResult to recognise the camera permission reply.
     */
    private static final int REQUEST_CAMERA = 16;
    /**
     * Cap on list entries including the placeholder, also passed to the gallery as its
     * multi-select limit.
     */
    private int maxPicNumber = 4;
    /**
     * Set once the completion request has been sent, so later upload callbacks in the same round
     * do not submit again; uploadPics resets it at the start of each round.
     */
    private boolean isVerify = false;
    private Dialog dialog;
    /**
     * Runs compression and encoding off the UI thread, one task per real photo.
     */
    ExecutorService cachedThreadPool;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ScreenUtill.fullScreen(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.complete_task_layout);
        cachedThreadPool = Executors.newCachedThreadPool();
        initExtras();
        initView();
        initListener();
    }

    private void initExtras() {
        // getExtras() is dereferenced directly, so this activity must be started with extras that
        // carry "code".
        code = getIntent().getExtras().getString("code");
    }

    private void initView() {
        rootView = findViewById(R.id.root_view);
        titleTV = (TextView) findViewById(R.id.title_content_tv);

        titleTV.setText("上传凭证");
        remarkETV = (EditText) findViewById(R.id.complete_task_info_remark_etv);
        remarkNumberTV = (TextView) findViewById(R.id.complete_task_info_remark_number_tv);
        commitTV = (TextView) findViewById(R.id.complete_task_commit_tv);
        backRLV = findViewById(R.id.title_back_rl);
        blockPicsRV = (RecyclerView) findViewById(R.id.complete_task_photos_rv);
        // Starts the list with only the -1 placeholder so the first tile opens the picker.
        PhotoInfo photoInfo = new PhotoInfo(-1);
        mPhotoList.add(photoInfo);
        completeTaskPicsAdapter = new CompleteTaskPicsAdapter(mPhotoList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        blockPicsRV.setLayoutManager(linearLayoutManager);
        blockPicsRV.setAdapter(completeTaskPicsAdapter);

    }

    private void initListener() {
        remarkETV.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Updates the counter with the remark length after every edit.
                remarkNumberTV.setText("" + editable.length());
            }
        });
        backRLV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        commitTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is created before the uploads start because the later callbacks
                // dismiss this field.
                if (judgeTaskInfo()) {
                    dialog = DialogUIUtils.showLoadingHorizontal(CompleteTaskActivity.this.mContext, "提交数据中……", true, false, true).show();
                    uploadPics();
                }
            }
        });
        completeTaskPicsAdapter.setOnItemClickListener(new CompleteTaskPicsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The placeholder opens the picker; a real photo opens "ShowBigPic" with deletion
                // enabled and its picID, which onEvent later matches when a deletion is reported.
                if (mPhotoList.get(position).getPhotoId() == -1) {
                    requestGallery();
                } else {
                    JSONObject params = new JSONObject();
                    try {
                        params.putOpt("photoUrl", mPhotoList.get(position).getPhotoPath());
                        params.putOpt("isCanDelete", "1");
                        params.putOpt("picID", mPhotoList.get(position).getPhotoId());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    OpenRouter.toActivity(mContext, "ShowBigPic", params);
                }
            }
        });
    }

    /**
     * 判断填写信息
     *
     * @return
     */
    private boolean judgeTaskInfo() {
        // The remark is checked before trimming, so whitespace alone counts as filled; a list
        // holding only the placeholder has size 1 and fails the photo check.
        if (TextUtils.isEmpty(remarkETV.getText().toString())) {
            ShowTools.toast("请填写备注信息");
            return false;
        }
        if (mPhotoList.size() <= 1) {
            ShowTools.toast("请上传至少一张作业凭证照片");
            return false;
        }
        return true;
    }

    private void requestGallery() {
        DialogUtils.createGallerySelectDialog(mContext, new DialogUtils.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first dialog option opens the album with the camera enabled, but only once
                // camera permission is held; the second option opens it without the camera and
                // needs no check.
                if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    requestCameraPermission();
                } else {
                    openGallery(true, maxPicNumber);
                }
            }
        }, new DialogUtils.OnClickListener() {
            @Override
            public void onClick(View v) {
                openGallery(false, maxPicNumber);
            }
        });
    }

    /**
     * 请求Camera权限 区分不同情形
     */
    private void requestCameraPermission() {
        // If the user already declined once, an indefinite Snackbar explains the need and its "ok"
        // action asks again; otherwise the system prompt is shown directly.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {

            Snackbar.make(rootView, "暂未获得相机权限", Snackbar.LENGTH_INDEFINITE)
                    .setAction("ok", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ActivityCompat.requestPermissions(CompleteTaskActivity.this,
                                    new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
                        }
                    }).show();

        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA},
                    REQUEST_CAMERA);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        if (requestCode == REQUEST_CAMERA) {
            // Only CAMERA was requested, so exactly one granted result opens the picker with the
            // camera; anything else just shows a toast.
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openGallery(true, maxPicNumber);
            } else {
                ShowTools.toast("暂未获得相机权限");
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }

    private void openGallery(boolean isEnableCamera, int pnum) {
        AlbumEngine.getInstance().initTools(CompleteTaskActivity.this);
        // Passes the current list to the picker as its selected set, with editing and cropping off
        // and preview and rotation on.
        AlbumEngine.getInstance().
                getAlbumConfig().
                setEnableEdit(false).
                setEnableCrop(false).
                setEnablePreview(true).
                setEnableRotate(true).
                setMutiSelectMaxSize(pnum).
                setSelected(
                        PhotoManager.getInstance().switchPhotoInfo2(mPhotoList));
        AlbumEngine.getInstance().openAlbum(isEnableCamera, 11, new
                GalleryFinal.OnHanlderResultCallback() {
                    @Override
                    public void onHanlderSuccess(int i, List<jd.app.model.PhotoInfo> list) {
                        addCardPics(list);
                    }

                    @Override
                    public void onHanlderFailure(int i, String s) {
                    }
                });
    }

    private void addCardPics(List<jd.app.model.PhotoInfo> list) {
        // Converts the picker results and skips any whose photo id is already in the list, so
        // picking the same photo again does not duplicate it.
        List<com.jd.farmdemand.switchmodel.PhotoInfo> photoInfos = PhotoManager.getInstance().switchPhotoInfo(list);
        List<com.jd.farmdemand.switchmodel.PhotoInfo> addPhotoInfos = new ArrayList<>();
        if (photoInfos != null) {
            for (com.jd.farmdemand.switchmodel.PhotoInfo photoInfo : photoInfos) {
                boolean isCould = true;
                for (com.jd.farmdemand.switchmodel.PhotoInfo photoInfos1 : mPhotoList) {
                    if (photoInfo.getPhotoId() == photoInfos1.getPhotoId()) {
                        isCould = false;
                        break;
                    }
                }
                if (isCould) addPhotoInfos.add(photoInfo);
            }
            // New photos are prepended, which keeps the placeholder at the end of the list.
            mPhotoList.addAll(0, addPhotoInfos);
            // Trims from the end, so the placeholder is the first entry dropped; for example [A,
            // placeholder] plus new B, C, D becomes [B, C, D, A, placeholder], and removing one
            // entry leaves [B, C, D, A] with no add tile.
            while (mPhotoList.size() > maxPicNumber) {
                mPhotoList.remove(mPhotoList.size() - 1);
            }
            completeTaskPicsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 上传图片
     */
    private void uploadPics() {
        // Clearing each real photo's URL path marks it as pending, which the upload callback and
        // uploadPicState use to know which URLs are still missing.
        isVerify = false;
        for (com.jd.farmdemand.switchmodel.PhotoInfo photoInfo : mPhotoList) {
            if (photoInfo.getPhotoId() != -1) {
                photoInfo.setPhotoUrlPath("");
                commitPics(photoInfo.getPhotoPath(), photoInfo.getPhotoId());
            }
        }
    }

    /**
     * 图片压缩转码
     *
     * @param photoPath
     * @param sourceId
     */
    private void commitPics(final String photoPath, final int sourceId) {
        cachedThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Compression receives the photo id as a string argument; an empty result
                    // path, or an IOException, ends this task without uploading that photo.
                    String imgFilePath = CompressOpen.compressToFile(mContext, photoPath, sourceId + "");
                    if (TextUtils.isEmpty(imgFilePath)) {
                        return;
                    }
                    final HashMap<String, Object> params = new HashMap<>();
                    params.put("image", Base64.encodeBase64String(StreamToolBox.loadByteArrayFromFile(imgFilePath)));
                    // The encoded image is handed back to the UI thread, where the network request
                    // is queued.
                    mContext.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            uploadGroundsPic(params);
                        }
                    });

                } catch (IOException e) {
                }
            }
        });
    }

    /**
     * 上传地块图片
     */
    private void uploadGroundsPic(HashMap<String, Object> params) {

        // Type 0 sends this to BASE_URL with the path carried only as functionId.
        requestNetData("crop/util/upload/picImg", params, new JDListener<String>() {
            @Override
            public void onResponse(String s) {
                JSONObject analysis = analysisNetData(s);
                if (analysis != null) {
                    Gson gson = new Gson();
                    PicPathModel picPathModel;
                    try {
                        picPathModel = gson.fromJson(analysis.getString("result"), PicPathModel.class);
                        // Responses can arrive in any order, so the URL goes to the first entry
                        // still lacking one instead of being matched to a particular photo; after
                        // N successful responses the first N real entries hold URLs.
                        w:
                        for (int i = 0; i < mPhotoList.size(); i++) {
                            if (TextUtils.isEmpty(mPhotoList.get(i).getPhotoUrlPath())) {
                                mPhotoList.get(i).setPhotoUrlPath(picPathModel.getImageUrl());
                                requestCommitTask();
                                break w;
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ShowTools.toast("服务开小差");
                        dialog.dismiss();
                    }
                } else {
                    dialog.dismiss();
                }
            }
        }, this, 0);
    }

    /**
     * 请求提交任务接口
     */
    private void requestCommitTask() {
        // Runs after every upload; for example, with three photos the first two responses return
        // here and the third one submits.
        if (!uploadPicState()) return;//验证图片上传结果
        isVerify = true;
        commitTask();
    }

    /**
     * 验证图片上传结果
     *
     * @return
     */
    private boolean uploadPicState() {
        for (com.jd.farmdemand.switchmodel.PhotoInfo photoInfo : mPhotoList) {
            if (photoInfo.getPhotoId() != -1 && TextUtils.isEmpty(photoInfo.getPhotoUrlPath())) {
                return false;
            }
        }
        // Blocks a second submission in the same round once every URL is present.
        if (isVerify) return false;
        return true;
    }

    /**
     * 提交任务
     */
    private void commitTask() {
        // Collects the URLs of real entries in list order, skipping the placeholder.
        JSONArray imgUrls = new JSONArray();
        if (mPhotoList.size() != 0) {
            for (com.jd.farmdemand.switchmodel.PhotoInfo photo : mPhotoList) {
                if (photo.getPhotoId() != -1) {
                    imgUrls.put(photo.getPhotoUrlPath());
                }
            }
        }
        sureTaskOk(imgUrls);
    }

    /**
     * 解析接口
     *
     * @param netData
     * @return
     */
    private JSONObject analysisNetData(String netData) {
        JSONObject jsonData = null;
        try {
            jsonData = new JSONObject(netData);
            if (jsonData == null) {
                ShowTools.toast("服务开小差");
                return null;
            }

            // Success means a code of "0" or "success"; otherwise the server's msg is shown and
            // null is returned, which makes the caller dismiss the dialog.
            if (!(jsonData.getString("code").equals("0") || jsonData.getString("code").equals("success"))) {
                ShowTools.toast(jsonData.getString("msg"));
                return null;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            ShowTools.toast("服务开小差");
            return null;
        }
        return jsonData;
    }

    /**
     * 验证任务完成结果
     *
     * @param imgUrls
     */
    private void sureTaskOk(JSONArray imgUrls) {
        final HashMap<String, Object> stringObjectHashMap = new HashMap<>();
        // Sends the order number, the trimmed remark and the URL array as the completion body.
        stringObjectHashMap.put("orderNo", code);
        stringObjectHashMap.put("completeDescription", remarkETV.getText().toString().trim());
        stringObjectHashMap.put("imgUrls", imgUrls);
        // Type 1 sends this to BASE_URL2 followed by the path.
        requestNetData("/pilot/taskComplete.do", stringObjectHashMap, new JDListener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    JSONObject jsonData = new JSONObject(s);
                    if (jsonData == null) {
                        ShowTools.toast("服务开小差");
                        return;
                    }
                    // On success a MessageDemandEvent(-1, "") is posted on the event bus before
                    // finishing; the finally block dismisses the dialog on every path, including
                    // this early return.
                    if (jsonData.getString("code").equals("0") || jsonData.getString("code").equals("success")) {
                        EventBusManager.getInstance().post(new MessageDemandEvent(-1, ""));
                        finish();
                        return;
                    }
                    ShowTools.toast(jsonData.getString("msg"));
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    dialog.dismiss();
                }
            }
        }, this, 1);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Closes any loading dialog still showing when the activity comes back to the foreground.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * @param bigPicMessage 删除图片信息
     */
    public void onEvent(BigPicDeleteMessage bigPicMessage) {
        // Removes the first entry whose id equals the message's picID, then appends a -1
        // placeholder unless one is still present, so a full list of four photos regains its add
        // tile after a deletion.
        if (bigPicMessage != null) {
            for (int i = 0; i < mPhotoList.size(); i++) {
                if (mPhotoList.get(i).getPhotoId() == bigPicMessage.getPicID()) {
                    mPhotoList.remove(i);
                    completeTaskPicsAdapter.notifyDataSetChanged();
                    break;
                }
            }
            for (int i = 0; i < mPhotoList.size(); i++) {
                if (mPhotoList.get(i).getPhotoId() == -1)
                    return;
            }
            //添加选择图片
            PhotoInfo photoInfo = new PhotoInfo(-1);
            mPhotoList.add(photoInfo);
            completeTaskPicsAdapter.notifyDataSetChanged();
        }

    }

    /**
     * @param methodName   请求方法
     * @param paramHashMap 请求参数
     * @param listener     接口回调
     * @param requestCode  请求标识
     * @param type         0 使用 BASE_URL，其余使用 BASE_URL2 + methodName
     */
    public void requestNetData
    (String methodName, HashMap<String, Object> paramHashMap, JDListener<String> listener,
     Object requestCode, int type) {
        JSONObject jsonObject = new JSONObject();
        try {
            for (String key : paramHashMap.keySet()) {
                jsonObject.put(key, paramHashMap.get(key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestEntity requestEntity = null;
        // Only type 0 uses BASE_URL here; this class passes 0 for photo uploads and 1 for the
        // completion request.
        if (type == 0) {
            requestEntity = new RequestEntity(ServiceProtocol.BASE_URL, jsonObject);
        } else {
            requestEntity = new RequestEntity(ServiceProtocol.BASE_URL2 + methodName, jsonObject);
        }
        requestEntity.putParam("functionId", methodName);
        // A network error only dismisses the loading dialog and shows a toast, so the user stays
        // on this screen with their remark and photos intact.
        JDErrorListener errorListener = new JDErrorListener() {
            @Override
            public void onErrorResponse(String s, int i) {
                dialog.dismiss();
                ShowTools.toast("请检查网络连接");
            }
        };
        JDStringRequest request = new JDStringRequest(requestEntity, listener, errorListener);
        DroneRequestManager.addRequest(request, requestCode);
    }

}
