/*
 * Shows the personal-center screen: a header with avatar, name and phone, and a list of action
 * rows built from values kept in shared preferences. A non-empty stored user type counts as logged
 * in; that type ("0", "1" or "2") picks the rows, the avatar fallback and where each row position
 * leads. While logged in, the verification status is fetched from the server and written into the
 * first row. Picking a new avatar compresses and Base64-encodes the photo on a background pool,
 * uploads it, stores the returned URL and then sends that URL to a second endpoint. Events and
 * activity results re-run parts of this setup to refresh the screen.
 */
package com.jd.pcenter.demand;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import base.imageloader.open.DJImageLoader;
import base.net.open.JDErrorListener;
import base.net.open.JDListener;
import base.net.open.JDStringRequest;
import base.net.open.RequestEntity;
import base.ui.DialogUtils;
import base.utils.SharedPreferencesUtils;
import base.utils.ShowTools;
import base.utils.StreamToolBox;

import cn.finalteam.toolsfinal.StringUtils;

import com.google.gson.Gson;
import com.jd.baseframe.base.uitls.NetUtil;
import com.jd.baseframe.base.uitls.ToastShow;
import com.jd.drone.share.data.MessageDemandEvent;
import com.jd.drone.share.open.OpenRouter;
import com.jd.drone.share.utils.GalleryUtils;
import com.jd.drone.share.utils.PermissionsUtils;
import com.jd.drone.share.utils.switchmodel.PhotoInfo;
import com.jd.pcenter.R;
import com.jd.pcenter.SettingMain;
import com.jd.pcenter.adapter.PcenterOperationAdapter;
import com.jd.pcenter.flyer.FlyerQualificationActivity;
import com.jd.pcenter.flyer.FlyerQulityVertifyActivity;
import com.jd.pcenter.model.PcenterOperationModel;
import com.jd.pcenter.model.PicPathModel;
import com.jd.pcenter.model.VerifyModel;
import com.jd.security.CompressOpen;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import jd.app.BaseFragment;

import mw.net.DroneRequestManager;
import mw.net.ServiceProtocol;

import org.apache.commons.codec1.binary.Base64;
import org.json.JSONException;
import org.json.JSONObject;

public class PcenterMainFrag extends BaseFragment {

    private View contentMainView;
    private ImageView userPicImg;
    private TextView userNameTV;
    private TextView userTelTV;
    private ImageView userPhone;
    private RecyclerView operationRV;
    private List<PcenterOperationModel> operationModels = new ArrayList<>();
    private PcenterOperationAdapter operationAdapter;
    /**
     * Stays null until the status response arrives and is reset to null by a type-100 event;
     * toQualification shows a toast and does nothing while it is null.
     */
    private VerifyModel verifyModel;
    /**
     * Recomputed by initUserStateView; it decides both which rows exist and how a click position
     * is mapped to an action.
     */
    private boolean loginState = false;
    /**
     * Created in onCreateView and used only by commitPics to compress and encode photos off the UI
     * thread.
     */
    ExecutorService cachedThreadPool;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The layout is inflated without a parent; the fragment's container attaches the returned
        // view.
        contentMainView = inflater.inflate(R.layout.pcenter_main_layout, null, false);
        cachedThreadPool = Executors.newCachedThreadPool();
        // Must run after contentMainView is inflated, because it looks up views in it and builds
        // the list.
        initUserStateView();
        PermissionsUtils.getInstance().requestCameraPermission(getActivity(), contentMainView, PermissionsUtils.REQUEST_CAMERA);
        return contentMainView;
    }

    /**
     * 初始化视图
     */
    private void initView(View view) {
        userPicImg = (ImageView) view.findViewById(R.id.farmer_ucenter_userpic_iv);
        userNameTV = (TextView) view.findViewById(R.id.farmer_ucenter_username_tv);
        userTelTV = (TextView) view.findViewById(R.id.farmer_ucenter_phone_tv);
        userPhone = (ImageView) view.findViewById(R.id.farmer_ucenter_phone_iv);
        operationRV = (RecyclerView) view.findViewById(R.id.zhibao_ucenter_operation_rv);
        // Read fresh on each call, so a rebuild after login or logout picks up the new type.
        String type = SharedPreferencesUtils.getStringValue("USER_TYPE", "");
        // Cleared first because this method also runs again on refresh events; without it rows
        // would pile up on each rebuild.
        operationModels.clear();
        if (!loginState) {
            userTelTV.setVisibility(View.GONE);
            userPhone.setVisibility(View.GONE);
            userNameTV.setText("去登录");
            userPicImg.setImageResource(R.mipmap.default_user_pic);
            // The first row's status text asks the user to log in; when logged in this row's
            // status is later replaced by the server's verification text.
            PcenterOperationModel model1 = new PcenterOperationModel(R.drawable.ic_my_flyer, "资质认证", true, true, "去登录", false);
            PcenterOperationModel model4 = new PcenterOperationModel(R.drawable.ic_farmer_center, "客服", true, true, "", false);
            PcenterOperationModel model5 = new PcenterOperationModel(R.drawable.ic_farmer_set, "设置", true, true, "", true);
            operationModels.add(model1);
            operationModels.add(model4);
            operationModels.add(model5);
        } else {
            userTelTV.setVisibility(View.VISIBLE);
            userPhone.setVisibility(View.VISIBLE);
            String iconPath = SharedPreferencesUtils.getStringValue("USER_AVATAR", "");
            // Types "0" and "2" get the same three rows; any other type except "1" gets no rows at
            // all, though the header is still filled in.
            if (type.equals("0") || type.equals("2")) {
                if (!StringUtils.isEmpty(iconPath)) {
                    DJImageLoader.getInstance().displayImage(iconPath, R.drawable.user_avatar_bg, userPicImg, -1);
                } else {
                    if (type.equals("0")) {
                        userPicImg.setImageResource(R.mipmap.default_user_pic);
                    } else {
                        userPicImg.setImageResource(R.drawable.ic_farmer_image);
                    }
                }
                PcenterOperationModel model1 = new PcenterOperationModel(R.drawable.ic_my_flyer, "资质认证", true, true, "", false);
                PcenterOperationModel model4 = new PcenterOperationModel(R.drawable.ic_farmer_center, "客服", true, true, "", false);
                PcenterOperationModel model5 = new PcenterOperationModel(R.drawable.ic_farmer_set, "设置", true, true, "", true);
                operationModels.add(model1);
                operationModels.add(model4);
                operationModels.add(model5);
            } else if (type.equals("1")) {
                if (!StringUtils.isEmpty(iconPath)) {
                    DJImageLoader.getInstance().displayImage(iconPath, R.drawable.user_avatar_bg, userPicImg, -1);
                } else {
                    userPicImg.setImageResource(R.drawable.ic_farmer_iamge);
                }
                // For type "1" the list order is qualification, plot management, service,
                // settings, so positions 0 to 3 match the four-case switch in initListener.
                PcenterOperationModel model1 = new PcenterOperationModel(R.drawable.ic_my_flyer, "资质认证", true, true, "", false);
                PcenterOperationModel model4 = new PcenterOperationModel(R.drawable.ic_farmer_center, "客服", true, true, "", false);
                PcenterOperationModel model5 = new PcenterOperationModel(R.drawable.ic_farmer_set, "设置", true, true, "", true);
                PcenterOperationModel model6 = new PcenterOperationModel(R.drawable.ic_farmer_order, "已完成订单", true, true, "", false);
                PcenterOperationModel model7 = new PcenterOperationModel(R.drawable.ic_farmer_group_manager, "地块管理", true, true, "", false);
                operationModels.add(model1);
                operationModels.add(model7);
                operationModels.add(model4);
                operationModels.add(model5);
            }
            initUserInfo();
        }
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        operationRV.setLayoutManager(manager);
        // A new adapter is made on every rebuild, which is why initUserStateView registers the
        // click listener again right after this method.
        operationAdapter = new PcenterOperationAdapter(operationModels);
        operationRV.setAdapter(operationAdapter);
        // Sent only after the adapter is set, because the response handler updates row 0 through
        // operationAdapter.
        if (loginState) {
            initUserState();
        }

    }

    /**
     * 初始化登录状态
     */
    private void initUserStateView() {
        // Login is judged by whether a user type is stored at all, not by a separate token value.
        String token = SharedPreferencesUtils.getStringValue("USER_TYPE", "");
        if (StringUtils.isEmpty(token)) {
            loginState = false;
        } else {
            loginState = true;
        }
        // initView must run before initListener: the listener is attached to the adapter and views
        // that initView creates.
        initView(contentMainView);
        initListener();
    }

    /**
     * 用户信息初始化
     */
    private void initUserInfo() {
        String name = SharedPreferencesUtils.getStringValue("USER_NAME", "");
        String tel = SharedPreferencesUtils.getStringValue("USER_TEL", "");
        String realName = SharedPreferencesUtils.getStringValue("USER_TYPE", "");
        // The phone icon follows the number: shown when one is stored, kept in the layout but
        // hidden when it is empty.
        if (!TextUtils.isEmpty(tel)) {
            userTelTV.setText(tel);
            userPhone.setVisibility(View.VISIBLE);
        } else {
            userTelTV.setText("");
            userPhone.setVisibility(View.INVISIBLE);
        }
        // Type "0" overrides everything else: even with a stored name and number, the name shows
        // the unverified label and the phone icon is hidden.
        if (realName.equals("0")) {
            userNameTV.setText("用户未认证");
            userPhone.setVisibility(View.INVISIBLE);
        } else if (!TextUtils.isEmpty(name)) {
            userNameTV.setText(name);
        } else {
            userNameTV.setText("暂未通过认证");
        }
    }

    private void initListener() {
        operationAdapter.setOnItemClickListener(new PcenterOperationAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Read at click time rather than captured, so the mapping follows the latest
                // stored type.
                String userType = SharedPreferencesUtils.getStringValue("USER_TYPE", "");
                // Positions must stay in step with the order of rows that initView added for the
                // same state; for example, position 1 is service when logged out but plot
                // management for type "1".
                if (!loginState) {
                    switch (position) {
                        case 0:
                            OpenRouter.toActivity(getActivity(), "login");
                            break;
                        case 1:
                            toService();
                            break;
                        case 2:
                            toSetting();
                            break;
                    }

                } else {
                    // Types "0" and "2" have three rows (qualification, service, settings); every
                    // other logged-in type uses the four-row mapping.
                    if (userType.equals("0")||userType.equals("2")){
                        switch (position) {
                            case 0:
                                toQualification(userType);
                                break;
                            case 1:
                                toService();
                                break;
                            case 2:
                                toSetting();
                                break;
                        }
                    }else{
                        switch (position) {
                            case 0:
                                toQualification(userType);
                                break;
                            case 1:
                                toPlotManager();
                                break;
                            case 2:
                                toService();
                                break;
                            case 3:
                                toSetting();
                                break;
                        }
                    }

                }
            }
        });
        userPicImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (loginState) {
                    // The gallery callback refills this list and uses its first entry; the
                    // callback assumes at least one photo is selected.
                    final ArrayList<PhotoInfo> list = new ArrayList<>();
                    GalleryUtils.getInstance().openGalleryCanEdit(getContext(), list, 1, new GalleryUtils.GalleryCallBackListener() {
                        @Override
                        public void photosCallBack(ArrayList<PhotoInfo> selectedPhotos, int msg) {
                            list.clear();
                            list.addAll(selectedPhotos);
                            DJImageLoader.getInstance().displayImage("file://" + list.get(0).getPhotoPath(), R.drawable.white_bg, userPicImg, -1);
                            commitPics(selectedPhotos.get(0).getPhotoPath(), selectedPhotos.get(0).getPhotoId());
                        }
                    }, 1);
                } else {
                    OpenRouter.toActivity(getActivity(), "login");
                }
            }
        });
        userNameTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the name only acts when logged out; logged-in taps are ignored.
                if (!loginState) {
                    OpenRouter.toActivity(getActivity(), "login");
                }
            }
        });
    }

    private void toQualification(String type) {
        // Without a fetched status the screen cannot tell which form to open, so the user is told
        // to check the network instead.
        if (verifyModel == null) {
            ShowTools.toast("暂未获取到当前认证状态，请检查网络连接");
            return;
        }
        Intent intent = null;
        Bundle bundle = new Bundle();
        // Type "0" lets the user choose an identity: the first button opens
        // FlyerQualificationActivity and the second opens QualificationActivity.
        if (type.equals("0")) {
            //未认证
            DialogUtils.createSelectDialog(mContext, "选择认证身份", "飞防队认证", "农场主认证", R.drawable.ic_farmer_image, R.drawable.ic_farmer_iamge, new DialogUtils.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, FlyerQualificationActivity.class);
                    startActivity(intent);
                }
            }, new DialogUtils.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent = new Intent(mContext, QualificationActivity.class);
                    startActivity(intent);

                }
            });
        } else {
            // Verify states 0 and -1 open the application form matching the type ("1" opens
            // QualificationActivity, "2" opens FlyerQualificationActivity); any other state opens
            // FlyerQulityVertifyActivity with the fetched model passed as "verify".
            if (verifyModel.getVerifyState()==0||verifyModel.getVerifyState()==-1){
                if (type.equals("1")) {
                    intent = new Intent(mContext, QualificationActivity.class);
                } else if (type.equals("2")) {
                    intent = new Intent(mContext, FlyerQualificationActivity.class);
                }
                startActivity(intent);
            }else{
                bundle.putSerializable("verify", verifyModel);
                intent = new Intent(mContext, FlyerQulityVertifyActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }

        }

    }

    /**
     * Type 100 drops the cached status and fetches it again; types 199 and 200 rebuild the whole
     * screen from stored values, including the login decision and the rows.
     */
    public void onEvent(MessageDemandEvent event) {
        if (event.getType() == 100) {
            verifyModel = null;
            initUserState();
        } else if (event.getType() == 200 || event.getType() == 199) {
            initUserStateView();
        }
    }

    /**
     * 手动刷新列表
     */
    private void changeVerifyState() {
        // Assumes verifyModel is set and the list has at least one row; the status text goes into
        // row 0, which is the qualification row in every non-empty list initView builds.
        operationModels.get(0).setStatus(verifyModel.getVerifyStateString());
        operationAdapter.notifyItemChanged(0);
        // Stores the numeric state as a string so it can be read from preferences elsewhere.
        SharedPreferencesUtils.putStringValue("USER_VERTIFY_STATE", "" + verifyModel.getVerifyState());
    }

    /**
     * 请求用户认证状态
     */
    private void initUserState() {
        HashMap<String, String> map = new HashMap<>();
        // Sends no parameters; the server answers for the current session.
        requestNetData("crop/user/login", map, new JDListener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject root = new JSONObject(response);
                    if (root == null) {
                        ShowTools.toast("服务开小差");
                        return;
                    }
                    // Both "0" and "success" count as success; any other code shows the server's
                    // msg and leaves verifyModel unchanged.
                    if (!(root.getString("code").equals("0") || root.getString("code").equals("success"))) {
                        ShowTools.toast(root.getString("msg"));
                        return;
                    }
                    Gson gson = new Gson();
                    // The "result" field is itself read as a string and parsed separately into
                    // VerifyModel.
                    verifyModel = gson.fromJson(root.getString("result"), VerifyModel.class);
                    changeVerifyState();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 到已完成
     */
    private void toCompleteOrders() {
        OpenRouter.toActivity(getActivity(), "FarmerFinishOrderListActivity");
    }

    private void toPlotManager() {
        // Stops before navigation when there is no network connection and shows a toast instead.
        if (!NetUtil.isNetworkAvailable()) {
            ToastShow.getInstance(mContext).toastShow("网络繁忙，请检查网络!");
            return;
        }
        OpenRouter.toActivity(getActivity(), "BlockManagerActivity");
    }

    private void toService() {
        // Only the confirm button has a handler, and it starts the dial.
        DialogUtils.createTipDialog(mContext, "客服", "本次服务将通过电话的方式为您提供服务", "拨打客服电话", "", new DialogUtils.OnClickListener() {
            @Override
            public void onClick(View view) {
                call();
            }
        }, null);
    }

    private void toSetting() {
        Intent intent = new Intent(mContext, SettingMain.class);
        Bundle bundle = new Bundle();
        // Passes source 0 to SettingMain in the extras bundle.
        bundle.putInt("source", 0);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void call() {
        //用intent启动拨打电话
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:010-55501234"));
        // ACTION_DIAL opens the dialer with the number filled in and places no call by itself.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * 图片上传
     */
    private void commitPics(final String photoPath, final int id) {
        cachedThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                // Compression runs on the pool thread; the photo id, turned into a string, is
                // passed along with the path, and an empty result path stops the upload with no
                // message.
                String targetPath = CompressOpen.compressToFile(mContext, photoPath, id + "");
                if (StringUtils.isEmpty(targetPath)) {
                    return;
                }
                final HashMap<String, String> map = new HashMap<>();
                try {
                    // The compressed file is read fully into memory and sent as one Base64 string
                    // under "image".
                    map.put("image", Base64.encodeBase64String(StreamToolBox.loadByteArrayFromFile(targetPath)));
                } catch (IOException e) {

                }
                // getActivity returns null once the fragment is detached; in that case the result
                // is dropped instead of posting to a missing activity.
                final Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                // The request is queued from the UI thread rather than from the pool thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        requestNetData("crop/util/upload/picImg", map, new JDListener<String>() {
                            @Override
                            public void onResponse(String response) {
                                JSONObject object = analysisNetData(response);
                                if (object != null) {
                                    PicPathModel model = null;
                                    Gson gson = new Gson();
                                    try {
                                        model = gson.fromJson(object.getString("result"), PicPathModel.class);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    if (model == null) {
                                        return;
                                    }
                                    // The returned URL is saved locally first so the header can
                                    // load it on the next rebuild, then sent on to the profile
                                    // endpoint.
                                    SharedPreferencesUtils.putStringValue("USER_AVATAR", model.getImageUrl() + "");
                                    uploadUserPic(model.getImageUrl());
                                }
                            }
                        });
                    }
                });

            }
        });
    }

    /**
     * 头像设置到云端
     */
    private void uploadUserPic(String path) {
        HashMap<String, String> map = new HashMap<>();
        map.put("userAvatar", path);
        // The response is ignored, so a failure here leaves only the local avatar value updated.
        requestNetData("crop/initial/value", map, new JDListener<String>() {
            @Override
            public void onResponse(String response) {

            }
        });
    }

    /**
     * 解析网络请求数据
     */
    private JSONObject analysisNetData(String response) {
        // Uses the same success rule as initUserState: code "0" or "success" returns the parsed
        // root; any other code shows msg and returns null, and a parse error also returns null.
        try {
            JSONObject root = new JSONObject(response);
            if (root == null) {
                ShowTools.toast("服务开小差");
                return null;
            }
            if (!(root.getString("code").equals("0") || root.getString("code").equals("success"))) {
                ShowTools.toast(root.getString("msg"));
                return null;
            }
            return root;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 网络请求
     */
    private void requestNetData(String url, HashMap<String, String> map, JDListener<String> jdListener) {
        JSONObject jsonObject = new JSONObject();
        // The endpoint URL is always the same base address; the path passed in is sent as the
        // "functionId" parameter, and the map entries go into the JSON body.
        RequestEntity entity = new RequestEntity(ServiceProtocol.BASE_URL, jsonObject);
        entity.putParam("functionId", url);
        try {
            for (String key : map.keySet()) {
                jsonObject.put(key, map.get(key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Every failure, whatever its code, shows the same network toast; this fragment is passed
        // along with the request.
        DroneRequestManager.addRequest(new JDStringRequest(entity, jdListener, new JDErrorListener() {
            @Override
            public void onErrorResponse(String msg, int code) {
                ShowTools.toast("请检查网络连接");
            }
        }), PcenterMainFrag.this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result code of 0, the value of Activity.RESULT_CANCELED, refreshes only the header
        // text and phone icon from stored values; other codes change nothing.
        if (resultCode == 0) {
            initUserInfo();
        }
    }
}
