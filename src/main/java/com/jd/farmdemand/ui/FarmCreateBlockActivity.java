/*
 * Lets the user create a farm plot: they enter a name, pick an address from a bottom dialog and a
 * crop type from another screen, type an area and attach photos. mPhotoList backs the photo strip,
 * and an entry with id -1 is the add tile that opens the camera or album chooser. On submit, the
 * fields are validated first. Each photo that has no remote URL yet is then compressed,
 * Base64-encoded on a thread pool and posted. Once every photo has a URL, the plot is posted with
 * the URLs joined. Deletions made on the big-picture screen arrive through onEvent.
 */
package com.jd.farmdemand.ui;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import base.net.open.JDListener;
import base.ui.DialogUtils;
import base.utils.ShowTools;
import base.utils.StreamToolBox;

import chihane.jdaddressselector.BottomDialog;
import chihane.jdaddressselector.OnAddressSelectedListener;
import chihane.jdaddressselector.model.City;
import chihane.jdaddressselector.model.County;
import chihane.jdaddressselector.model.Province;
import chihane.jdaddressselector.model.Street;

import com.google.gson.Gson;
import com.jd.baseframe.base.base.BaseActivity;
import com.jd.baseframe.base.bean.M_Base;
import com.jd.baseframe.base.bean.ProtocolInfo;
import com.jd.baseframe.base.bean.SubsidyInfobean;
import com.jd.baseframe.base.uitls.NetUtil;
import com.jd.baseframe.base.uitls.ToastShow;
import com.jd.drone.share.data.BigPicDeleteMessage;
import com.jd.drone.share.utils.RequestNetUtils;
import com.jd.farmdemand.R;
import com.jd.farmdemand.model.PicPathModel;
import com.jd.farmdemand.presenter.FarmDemandPresenter;
import com.jd.farmdemand.presenter.contract.FarmDemandContract;
import com.jd.farmdemand.switchmodel.PhotoInfo;
import com.jd.farmdemand.switchmodel.PhotoManager;
import com.jd.farmdemand.ui.adapter.BlockCreatePicsAdapter;
import com.jd.security.CompressOpen;
import com.zwy.kutils.widget.loadingdialog.DialogUIUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import jd.app.GalleryFinal;
import jd.app.open.AlbumEngine;

import org.apache.commons.codec1.binary.Base64;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the presenter's view, the permission-result callback and the address picker's listener.
 * Plot creation itself goes through getCreateBlockInfos below, which uses RequestNetUtils
 * directly.
 */
public class FarmCreateBlockActivity extends BaseActivity<FarmDemandPresenter, M_Base<Integer>> implements ActivityCompat.OnRequestPermissionsResultCallback, FarmDemandContract.View, OnAddressSelectedListener {
    private View rootView;
    private RelativeLayout mTitleBackRl;
    private TextView mTitleContentTv;
    private RelativeLayout mTitleBarLayoutRl;
    private EditText mFarmBlockDetailTitleEt;
    private TextView mFarmBlockDetailAddressTitleTv;
    private EditText mFarmBlockDetailAddressSubtilteEt;
    private EditText mFarmBlockDetailAreaTv;
    private TextView mFarmBlockDetailPlaintTypeTv;
    private RelativeLayout mTitleMoreRl;
    private TextView mTitleMoreTv;
    private Button mGlobalSubmitBt;
    private RecyclerView blockPicsRV;
    private BlockCreatePicsAdapter blockCreatePicsAdapter;
    /**
     * Request code checked in onRequestPermissionsResult, so that camera results are told apart
     * from others, which are passed to super.
     */
    private static final int REQUEST_CAMERA = 16;
    /**
     * Shared with the adapter by reference, so every change here must be followed by
     * notifyDataSetChanged. Entries keep a local path, which is shown and uploaded, and a remote
     * URL, which is empty until its upload answers.
     */
    private ArrayList<PhotoInfo> mPhotoList = new ArrayList<>();

    /**
     * Set by onActivityResult from the crop-selection screen and sent as cropTypeName and
     * cropTypeCode when the plot is created.
     */
    private String plaintName;
    private String plaintCode;
    /**
     * Filled by judgeBlockInfo from the text fields just before submit, and read later by
     * createBlock.
     */
    private String blockAreaNum;
    private String blockName;
    /**
     * Set only by onAddressSelected, so judgeBlockInfo rejects a submit until an address has been
     * picked.
     */
    private String address;
    private String addressDetail;

    /**
     * Created in initData and used only by commitPics, so compression and file reading stay off
     * the UI thread.
     */
    ExecutorService cachedThreadPool;
    /**
     * Loading dialog shown on submit. It is dismissed on server error replies, on successful
     * creation and in onResume.
     */
    private Dialog dialog;
    /**
     * Counts every list entry, the add tile included. Starting from [tile], picking 4 photos gives
     * [a,b,c,d,tile], which is trimmed from the end to [a,b,c,d], so a full strip has no add tile.
     */
    private int maxPicNumber = 4;
    private BottomDialog dialogAddress;

    @Override
    public int getLayoutId() {
        return R.layout.activity_farm_create_block;
    }

    @Override
    protected void initData() {
        mPresenter.attachView(this, this);
        // commitPics submits to this pool, so initData must run before any upload starts.
        cachedThreadPool = Executors.newCachedThreadPool();
    }

    @Override
    public FarmDemandPresenter getPresenter() {
        return new FarmDemandPresenter();
    }

    @Override
    protected void initView() {
        rootView = findViewById(R.id.root_view);
        blockPicsRV = (RecyclerView) findViewById(R.id.farm_plaint_create_photos_rv);
        mTitleBackRl = (RelativeLayout) findViewById(R.id.title_back_rl);
        mTitleContentTv = (TextView) findViewById(R.id.title_content_tv);
        mTitleBackRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(0);
                finish();
            }
        });
        mTitleBarLayoutRl = (RelativeLayout) findViewById(R.id.title_bar_layout_rl);
        mFarmBlockDetailTitleEt = (EditText) findViewById(R.id.farm_block_detail_title_et);
        mFarmBlockDetailAddressTitleTv = (TextView) findViewById(R.id.farm_block_detail_address_title_tv);
        mFarmBlockDetailAddressSubtilteEt = (EditText) findViewById(R.id.farm_block_detail_address_subtilte_et);
        mFarmBlockDetailAreaTv = (EditText) findViewById(R.id.farm_block_detail_area_tv);
        mFarmBlockDetailPlaintTypeTv = (TextView) findViewById(R.id.farm_block_detail_plaint_type_tv);
        mGlobalSubmitBt = (Button) findViewById(R.id.global_submit_bt);
        mTitleContentTv.setText("创建地块");
        mGlobalSubmitBt.setText("确认");

        // The strip starts with only the add tile, whose id of -1 marks it in every loop over
        // mPhotoList.
        PhotoInfo info = new PhotoInfo(-1);
        mPhotoList.add(info);
        blockCreatePicsAdapter = new BlockCreatePicsAdapter(mPhotoList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        blockPicsRV.setLayoutManager(linearLayoutManager);
        blockPicsRV.setAdapter(blockCreatePicsAdapter);
        blockCreatePicsAdapter.setOnItemClickListener(new BlockCreatePicsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int mPosition) {
                // A tap on the add tile opens the chooser. Any other tile opens ShowBigPic with
                // its local path, a delete flag and its id; a deletion there comes back through
                // onEvent, matched by that id.
                if (mPhotoList.get(mPosition).getPhotoId() == -1) {
                    requestGallery();
                } else {
                    Intent intent = new Intent(mContext, ShowBigPic.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("photoUrl", mPhotoList.get(mPosition).getPhotoPath());
                    bundle.putString("isCanDelete", "1");
                    bundle.putInt("picID", mPhotoList.get(mPosition).getPhotoId());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });

        mFarmBlockDetailAddressTitleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Offline, the address dialog is not opened and a toast asks the user to check the
                // network.
                if (!NetUtil.isNetworkAvailable()) {
                    ToastShow.getInstance(FarmCreateBlockActivity.this).toastShow("请检查网络！");
                    return;
                }
                // A new dialog is made on each tap, and the field keeps the latest one so
                // onAddressSelected can dismiss it.
                dialogAddress = new BottomDialog(FarmCreateBlockActivity.this);
                dialogAddress.setOnAddressSelectedListener(FarmCreateBlockActivity.this);
                dialogAddress.show();    //显示弹窗
            }
        });

        mFarmBlockDetailPlaintTypeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FarmCreateBlockActivity.this, FarmSelectPlaintListActivity.class);
                // onActivityResult does not check this request code; it reads the result whenever
                // the result code is 0 and data is present.
                startActivityForResult(intent, 0);
            }
        });
        mGlobalSubmitBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (judgeBlockInfo()) {
                    dialog = DialogUIUtils.showLoadingHorizontal(mContext, "提交数据中……", true, false, true).show();
                    // Reset on every submit so that uploadPicState can let creation run once for
                    // this round of uploads.
                    isVerify = false;
                    boolean isUpload = false;
                    // Uploads are needed only if some real photo still lacks a remote URL. With
                    // just the add tile, or with every photo already uploaded, the plot is created
                    // at once.
                    for (PhotoInfo info : mPhotoList) {
                        if (info.getPhotoId() != -1 && TextUtils.isEmpty(info.getPhotoUrlPath())) {
                            isUpload = true;
                            break;
                        }
                    }
                    if (isUpload) {
                        uploadPics();
                    } else {
                        createBlock();
                    }
                }
            }
        });
    }

    /**
     * 配置地址        (eg.  上海市 - 上海市 - 闵行区 - 虹桥)
     */

    @Override
    public void onAddressSelected(final Province province, City city, County county, Street street) {
        // Parts are joined with "-". A missing province, city or county leaves an empty slot,
        // while a missing street drops both its dash and its name; for example, province P, city
        // C, county X and no street give "P-C-X".
        address = (province == null ? "" : province.name)
                + "-" + (city == null ? "" : city.name)
                + "-" + (county == null ? "" : county.name)
                + (street == null ? "" : "-" + street.name);
        mFarmBlockDetailAddressTitleTv.setText(address);
        dialogAddress.dismiss();
    }

    /**
     * Set just before createBlock runs after uploads. While it is true, uploadPicState returns
     * false, so later upload replies cannot create the plot again.
     */
    private boolean isVerify = false;

    @Override
    public void onCreateBlockSuccess(M_Base<Integer> base) {
        // Presenter callback: on success it toasts and closes the screen, otherwise it toasts and
        // stays open.
        if (base.isSuccess())
        {
            ToastShow.getInstance(this).toastShow("添加成功");
            finish();
        }
        else
        {
            ToastShow.getInstance(this).toastShow("添加失败");
        }
    }

    /**
     * Checks run in screen order, and the first failure shows a toast and returns false. As a side
     * effect, the trimmed name, detail and area are saved for createBlock. The detail may be
     * empty, and the area is only checked for being non-empty; createBlock parses it later with
     * Double.valueOf, which throws on non-numeric text.
     */
    private boolean judgeBlockInfo() {
        /*地块名称*/
        blockName = mFarmBlockDetailTitleEt.getText().toString().trim();
        if (TextUtils.isEmpty(blockName)) {
            Toast.makeText(this, "地名不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        /*地块地址*/
        if (TextUtils.isEmpty(address)) {
            Toast.makeText(this, "地址不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        /*地块地址子标题*/
        addressDetail = mFarmBlockDetailAddressSubtilteEt.getText().toString().trim();

        /*地块面积*/
        blockAreaNum = mFarmBlockDetailAreaTv.getText().toString().trim();
        if (TextUtils.isEmpty(blockAreaNum)) {
            Toast.makeText(this, "请填写土地面积", Toast.LENGTH_SHORT).show();
            return false;
        }
        /*地块种植类型*/
        if (TextUtils.isEmpty(plaintCode)) {
            Toast.makeText(this, "请选择作物类型", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Crop name and code are read from the returned extras and the name is shown. A null data
        // intent, or a result code other than 0, leaves the earlier choice in place.
        if (data != null) {
            if (resultCode == 0) {
                Bundle bundle = data.getExtras();
                plaintName = bundle.getString("plaintName");
                plaintCode = bundle.getString("plaintCode");
                mFarmBlockDetailPlaintTypeTv.setText(plaintName);
            }
        }
    }

    /**
     * 打开相册
     */
    private void requestGallery() {
        // The first option is the camera, which needs the CAMERA permission first. The second is
        // the album, which opens directly.
        DialogUtils.createGallerySelectDialog(mContext, new DialogUtils.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    // 未获得Camera权限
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

    private void requestCameraPermission() {
        // When the system says a rationale should be shown, an indefinite snackbar asks first and
        // its action makes the request. Otherwise the permission is requested right away.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
            Snackbar.make(rootView, "暂未获得相机权限", Snackbar.LENGTH_INDEFINITE)
                    .setAction("ok", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ActivityCompat.requestPermissions(FarmCreateBlockActivity.this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
                        }
                    }).show();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_CAMERA) {
            // Only CAMERA is requested, so exactly one result is expected. A grant opens the
            // camera straight away instead of asking the user to tap again.
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openGallery(true, maxPicNumber);
            } else {
                ToastShow.getInstance(this).toastShow("暂未获得相机权限");
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private void openGallery(boolean issCamera, int maxSize) {

        AlbumEngine.getInstance().initTools(this);
        // Marks the photos already in the list as selected in the album and caps multi-select at
        // maxPicNumber. Results come back through addCardPics, and failures are ignored.
        AlbumEngine.getInstance().getAlbumConfig().setEnableEdit(false).setEnableCrop(false).setEnablePreview(true).setEnableRotate(true).setMutiSelectMaxSize(maxSize).setSelected(PhotoManager.getInstance().switchPhotoInfo2(mPhotoList));
        AlbumEngine.getInstance().openAlbum(issCamera, 11, new GalleryFinal.OnHanlderResultCallback() {
            @Override
            public void onHanlderSuccess(int reqeustCode, List<jd.app.model.PhotoInfo> resultList) {
                addCardPics(resultList);
            }

            @Override
            public void onHanlderFailure(int requestCode, String errorMsg) {
            }
        });
    }

    private void addCardPics(List<jd.app.model.PhotoInfo> resultList) {
        // Converts the album results and keeps only those whose id is not already in mPhotoList.
        // These are put at the front in result order, so existing photos and the add tile move
        // back, and the list is then trimmed from the end. A null result changes nothing.
        List<PhotoInfo> result = PhotoManager.getInstance().switchPhotoInfo(resultList);
        List<PhotoInfo> data = new ArrayList<PhotoInfo>();
        if (result != null) {
            for (PhotoInfo rs : result) {
                boolean currentNoCotainTag = true;
                PhotoInfo phinfo = null;
                for (Iterator<PhotoInfo> iterator = mPhotoList.iterator(); iterator.hasNext(); ) {
                    PhotoInfo info = (PhotoInfo) iterator.next();
                    if (rs.getPhotoId() == info.getPhotoId()) {
                        currentNoCotainTag = false;
                        break;
                    }
                }
                if (currentNoCotainTag) {
                    phinfo = rs;
                }
                if (phinfo != null) {
                    data.add(phinfo);
                }
            }
            mPhotoList.addAll(0, data);
            while (mPhotoList.size() > maxPicNumber) {
                mPhotoList.remove(mPhotoList.size() - 1);
            }
            blockCreatePicsAdapter.notifyDataSetChanged();
        }
    }

    /*
*     上传照片
*
* */
    private void uploadPics() {
        // Starts one background upload for each real photo that has no remote URL. These run in
        // parallel and each reply is handled on its own in uploadGroundsPic.
        for (PhotoInfo info : mPhotoList) {
            if (info.getPhotoId() == -1 || !TextUtils.isEmpty(info.getPhotoUrlPath())) {
                continue;
            } else {
                commitPics(info.getPhotoPath(), info.getPhotoId());
            }
        }
    }

    private void commitPics(final String photo, final int photoId) {
        cachedThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                // The compressed file is named after the photo id. An empty result, or an
                // IOException while reading it, drops this photo with no message, and the loading
                // dialog stays open.
                String compress = CompressOpen.compressToFile(mContext, photo, photoId + "");
                if (TextUtils.isEmpty(compress)) {
                    return;
                }
                final HashMap<String, String> params = new HashMap<>();
                try {
                    byte[] bs = StreamToolBox.loadByteArrayFromFile(compress);
                    String base64 = Base64.encodeBase64String(bs);
                    params.put("image", base64);
                    // Posting goes back to the UI thread because the reply handler changes
                    // mPhotoList and the adapter's data.
                    mContext.runOnUiThread(new Runnable() {
                        public void run() {
                            uploadGroundsPic(params);
                        }
                    });
                } catch (IOException e) {
                }
            }
        });
    }

    private void uploadGroundsPic(HashMap<String, String> params) {
        // A reply must pass analysisNetData. Its URL goes to the first entry, in list order, whose
        // remote URL is still empty; it is not matched by photo id, so the order of the replies
        // decides which entry gets which URL. A rejected reply closes the loading dialog.
        RequestNetUtils.requestNetData(this, "crop/util/upload/picImg", params, new JDListener<String>() {
            @Override
            public void onResponse(String obj) {
                JSONObject jsonObject = analysisNetData(obj);
                if (jsonObject != null) {
                    Gson gson = new Gson();
                    PicPathModel picPathModel = null;
                    try {
                        picPathModel = gson.fromJson(jsonObject.getString("result"), PicPathModel.class);
                        for (int i = 0; i < mPhotoList.size(); i++) {
                            if (!TextUtils.isEmpty(mPhotoList.get(i).getPhotoUrlPath())) {
                                continue;
                            } else {
                                mPhotoList.get(i).setPhotoUrlPath(picPathModel.getImageUrl());
                                // Tried after each reply; only the reply that fills the last
                                // missing URL actually creates the plot.
                                requestCreateBlock();
                                break;
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Proceeds only when uploadPicState approves, and sets isVerify before createBlock, so the
     * plot is created once per submit.
     */
    private void requestCreateBlock() {
        if (!uploadPicState())
            return;
        isVerify = true;
        createBlock();
    }

    /**
     * True only if every non-tile entry has a remote URL and creation has not yet started. With
     * two photos, the first reply makes it false and the second makes it true.
     */
    private boolean uploadPicState() {
        boolean isUpload = true;
        for (PhotoInfo info : mPhotoList) {
            if (info.getPhotoId() == -1) {
                continue;
            } else {
                if (TextUtils.isEmpty(info.getPhotoUrlPath())) {
                    isUpload = false;
                    break;
                }
            }
        }
        if (isVerify) {
            return false;
        }
        return isUpload;
    }

    private void createBlock() {
        // Each real photo's URL is followed by ";", so two photos give "u1;u2;" and no photos give
        // an empty string.
        StringBuffer stringBuffer = new StringBuffer();
        if (mPhotoList.size() != 0) {
            for (PhotoInfo info : mPhotoList) {
                if (info.getPhotoId() != -1) {
                    stringBuffer.append(info.getPhotoUrlPath() + ";");
                }
            }
        }
        getCreateBlockInfos(blockName, address, addressDetail, plaintCode, plaintName, Double.valueOf(blockAreaNum), stringBuffer.toString());
    }

    /**
     * A reply is accepted when its code is "0" or "success". Otherwise the server's msg is shown
     * as a toast and null is returned; unparseable text also returns null.
     */
    private JSONObject analysisNetData(String obj) {
        try {
            JSONObject jsonObject = new JSONObject(obj);
            if (jsonObject == null) {
                ShowTools.toast("服务开小差");
                return null;
            } else {
                if (jsonObject.getString("code").equals("0") || jsonObject.getString("code").equals("success")) {
                    return jsonObject;
                }
                ShowTools.toast(jsonObject.getString("msg"));
                return null;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void onSubsidySuccess(SubsidyInfobean subsidyInfobeans) {
    }

    @Override
    public void onProtocolSuccess(ProtocolInfo protocolInfo) {
    }

    /**
     * The area is sent as the text of a double, so 12 becomes "12.0". Unlike analysisNetData, only
     * code "0" counts as success here. Any other code closes the dialog and shows msg. A
     * JSONException is only printed and then falls through to the success path, which closes the
     * dialog, toasts, sets result 0 and finishes.
     */
    public void getCreateBlockInfos(String title, String address, String addressDetail, String cropTypeCode, String cropTypeName, double groundArea, String groundPicture) {
        HashMap<String, String> params = new HashMap<>();
        params.put("groundTitle", title);
        params.put("address", address);
        params.put("addressDetail", addressDetail);
        params.put("cropTypeCode", cropTypeCode);
        params.put("cropTypeName", cropTypeName);
        params.put("groundArea", groundArea + "");
        params.put("groundPicture", groundPicture);
        RequestNetUtils.requestNetData(this, "crop/ground/create", params,
                new JDListener<String>() {
                    @Override
                    public void onResponse(String obj) {
                        try {
                            JSONObject jsonObject = new JSONObject(obj);
                            if (jsonObject == null) {
                                ShowTools.toast("服务开小差");
                                return;
                            } else {
                                if (!jsonObject.getString("code").equals("0")) {
                                    dialog.dismiss();
                                    ShowTools.toast(jsonObject.getString("msg"));
                                    return;
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        dialog.dismiss();
                        Toast.makeText(FarmCreateBlockActivity.this, "创建地块成功！", Toast.LENGTH_SHORT).show();
                        setResult(0);
                        finish();
                    }
                });
    }

    @Override
    protected void initToolbar() {
    }

    @Override
    public void onError(String msg, int code) {

    }
    @Override
    protected void onResume() {
        super.onResume();
        // Closes any loading dialog left open, for example after an upload that stopped without a
        // reply, whenever the screen returns to the foreground.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Removes the first entry whose id matches the deleted picture. If no add tile remains, one is
     * appended at the end; for example, a full list of four photos becomes three photos plus the
     * tile.
     */
    public void onEvent(BigPicDeleteMessage bigPicDeleteMessage) {
        if (bigPicDeleteMessage != null) {
            for (int i = 0; i < mPhotoList.size(); i++) {
                if (mPhotoList.get(i).getPhotoId() == bigPicDeleteMessage.getPicID()) {
                    mPhotoList.remove(i);
                    blockCreatePicsAdapter.notifyDataSetChanged();
                    break;
                }
            }
            for (int i = 0; i < mPhotoList.size(); i++) {
                if (mPhotoList.get(i).getPhotoId() == -1) {
                    return;
                }
            }
            PhotoInfo info = new PhotoInfo(-1);
            mPhotoList.add(info);
            blockCreatePicsAdapter.notifyDataSetChanged();
        }
    }
}
