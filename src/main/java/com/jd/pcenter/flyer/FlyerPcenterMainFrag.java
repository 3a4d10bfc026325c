/*
 * Builds the pilot's personal-center tab: a header with the stored name and phone, a three-row
 * menu (qualification, customer service, settings) and a logout button. When the view is created
 * it fills the header from SharedPreferences and sends two requests: one for the
 * login/verification state and one for a version check. The network callbacks store their results
 * in verifyModel and apkInfo, and the click handlers read these later. Both stay null until their
 * response arrives, and the handlers check for that. A type-100 MessageDemandEvent clears
 * verifyModel and fetches it again.
 */
package com.jd.pcenter.flyer;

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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.net.open.JDListener;
import base.ui.DialogUtils;
import base.utils.SharedPreferencesUtils;
import base.utils.ShowTools;

import com.google.gson.Gson;
import com.jd.baseframe.base.bean.UpdateApkInfo;
import com.jd.baseframe.base.uitls.MLog;
import com.jd.drone.share.data.MessageDemandEvent;
import com.jd.drone.share.open.OpenRouter;
import com.jd.drone.share.utils.CommonUtils;
import com.jd.drone.share.utils.RequestNetUtils;
import com.jd.pcenter.R;
import com.jd.pcenter.SettingMain;
import com.jd.pcenter.UpdateActivity;
import com.jd.pcenter.UpdatePhoneActivity;
import com.jd.pcenter.adapter.PcenterOperationAdapter;
import com.jd.pcenter.model.PcenterOperationModel;
import com.jd.pcenter.model.VerifyModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jd.app.BaseFragment;

import org.json.JSONException;
import org.json.JSONObject;

public class FlyerPcenterMainFrag extends BaseFragment implements View.OnClickListener {
    private TextView mTitleContentTv;
    private View contentMainView;
    /**
     * The order of these rows matters: the item-click switch maps positions 0–2 to them, and
     * changeVerifyState writes into row 0.
     */
    private List<PcenterOperationModel> operationModels = new ArrayList<>();
    private ImageView userPicImg;
    private TextView userNameTV;
    private TextView userTelTV;
    private ImageView userPhone;
    private PcenterOperationAdapter operationAdapter;
    private RecyclerView operationRV;
    /**
     * Null until the verification request succeeds, and set back to null while an event-triggered
     * refetch is in progress.
     */
    private VerifyModel verifyModel;
    private Button mGlobalSubmitBt;
    /**
     * Null until the version request succeeds; toUpdate does nothing while it is null.
     */
    private UpdateApkInfo apkInfo;

    /**
    * description: 创建视图
    */

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The layout is inflated without a parent, so the container's layout params are not
        // applied to its root.
        contentMainView = inflater.inflate(R.layout.pcenter_flyer_main_layout, null, false);
        initView(contentMainView);
        // initListener must run after initView, because initView creates the adapter that gets the
        // click listener.
        initListener();
        return contentMainView;
    }

    /**
    * description: 初始化VIEW
    */
    private void initView(View view) {
        mTitleContentTv = (TextView) view.findViewById(R.id.transparent_title_content_tv);
        mTitleContentTv.setText("个人中心");
        userPicImg = (ImageView) view.findViewById(R.id.zhibao_ucenter_userpic_iv);
        userNameTV = (TextView) view.findViewById(R.id.zhibao_ucenter_username_tv);
        userTelTV = (TextView) view.findViewById(R.id.zhibao_ucenter_phone_tv);
        userPhone = (ImageView) view.findViewById(R.id.zhibao_ucenter_phone_iv);
        operationRV = (RecyclerView) view.findViewById(R.id.zhibao_ucenter_operation_rv);
        mGlobalSubmitBt = (Button) view.findViewById(R.id.global_submit_bt);
        PcenterOperationModel operation1 = new PcenterOperationModel(R.drawable.ic_my_flyer, "资质认证", true, true, "",false);
        PcenterOperationModel operation2 = new PcenterOperationModel(R.drawable.ic_farmer_center, "联系客服", true, true, "",false);
        // Only the settings row passes true as the last flag; the other two rows pass false.
        PcenterOperationModel operation3 = new PcenterOperationModel(R.drawable.ic_farmer_set, "设置", true, true, "",true);
        operationModels.add(operation1);
        operationModels.add(operation2);
        operationModels.add(operation3);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        operationRV.setLayoutManager(manager);
        operationAdapter = new PcenterOperationAdapter(operationModels);
        operationRV.setAdapter(operationAdapter);

        mGlobalSubmitBt.setText("退出登录");

        initUserInfo();
        initUserState();
        getVersionInfo();

    }

    /**
    * description: 初始化用户信息
    */

    private void initUserInfo() {
        String userPhoneStr = SharedPreferencesUtils.getStringValue("USER_NAME", "");
        String userTElStr = SharedPreferencesUtils.getStringValue("USER_TEL", "");
        // An empty stored name leaves the header's existing text as it is instead of clearing it.
        if (!TextUtils.isEmpty(userPhoneStr)) {
            userNameTV.setText(userPhoneStr);
        }
        if (!TextUtils.isEmpty(userTElStr)) {
            userTelTV.setText(userTElStr);
            userPhone.setVisibility(View.VISIBLE);
        } else {
            userTelTV.setText("");
            // INVISIBLE rather than GONE keeps the icon's space, so the header layout does not
            // shift when no phone is stored.
            userPhone.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * description: 初始化监听器
     */
    private void initListener() {
        operationAdapter.setOnItemClickListener(new PcenterOperationAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                switch (pos) {
                    case 0:
                       toQualification();
                        break;
                    case 1:
                        toService();
                        break;
                    case 2:
                        toSetting();
                        break;
                }
            }
        });

        mGlobalSubmitBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitLogin();
            }
        });
    }

    /**
     * description: 跳转到资质认证
     */

    private void toQualification() {
        // Until the verification request has answered, tapping the row only shows a toast and
        // nothing is opened.
        if (verifyModel == null) {
            ShowTools.toast("暂未获取到当前认证状态，请检查网络连接");
            return;
        }
        Intent intent = null;
        Bundle bundle = new Bundle();
        switch (verifyModel.getVerifyState()) {
            // States 0 and -1 open the application form. States 1–3 open the status screen and
            // pass the whole model to it; for example, state 2 sends verifyModel under the key
            // "verify".
            case 0:
            case -1:
                intent = new Intent(mContext, FlyerQualificationActivity.class);
                break;
            case 1:
            case 2:
            case 3:
                bundle.putSerializable("verify", verifyModel);
                intent = new Intent(mContext, FlyerQulityVertifyActivity.class);
                intent.putExtras(bundle);
                break;
        }
        startActivity(intent);
    }

    /**
     * description: 版本更新
     */
    private void toUpdate() {
        if(apkInfo == null){
            return;
        }
        // Any nonzero state code from the version check opens the update screen, and 0 shows an
        // "already up to date" toast.
        if(apkInfo.getStateCode() != 0){
            Intent intent = new Intent(mContext, UpdateActivity.class);
            startActivity(intent);
        }else{
            ShowTools.toast("已经是最新版本！");
        }

    }

    /**
     * description: 修改手机号
     */
    private void toMyMoney() {
        Intent intent = new Intent(mContext, UpdatePhoneActivity.class);
        // Request code 0 is the one onActivityResult watches so it can reload the header after the
        // phone number changes.
        startActivityForResult(intent,0);
    }

    /**
     * description: 拨打客服电话
     */
    private void toService() {
        DialogUtils.createTipDialog(mContext, "客服", "本次服务将通过电话的方式为您提供服务", "拨打客服电话", "", new DialogUtils.OnClickListener() {
            @Override
            public void onClick(View view) {
                call();
            }
        }, null);

    }

    /**
     * description: 设置
     */
    private void toSetting() {
        Intent intent = new Intent(mContext, SettingMain.class);
        startActivity(intent);
    }

    /**
     * description: 退出登录
     */

    public void exitLogin() {
        // Clears every stored login value, including both cookie keys, so that the next screen
        // starts with no session.
        SharedPreferencesUtils.putStringValue("USER_NAME", "");
        SharedPreferencesUtils.putStringValue("USER_TEL","");
        SharedPreferencesUtils.putStringValue("USER_TYPE","");
        SharedPreferencesUtils.putStringValue("USER_CODE","");
        SharedPreferencesUtils.putStringValue("USER_VERTIFY_STATE","");
        SharedPreferencesUtils.putStringValue("USER_PASS", "");
        SharedPreferencesUtils.putStringValue("COOKIES", "");
        SharedPreferencesUtils.putStringValue("cookie", "");
        // The first-login flag is set back to true after the values above are cleared.
        SharedPreferencesUtils.putBooleanValue("ISFIRSTLOGIN", true);
        OpenRouter.toActivity(getActivity(),"login");
        // The host activity is finished after routing to login, so Back cannot return to the
        // logged-out center.
        getActivity().finish();
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * description: 拨打电话
     */
    private void call() {
        String phoneNumber = "000-00000000";    //获取号码
        // ACTION_DIAL only opens the dialer with the number filled in; the user still places the
        // call.
        Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:"+ phoneNumber));
        // NEW_TASK lets the dialer start in its own task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);

    }
    /**
     * description: 获取用户认证状态
     */
    private void initUserState() {
        Map<String, String> addparam = new HashMap<>();
        // Sends no parameters; the server works out the user from the session, and the reply
        // carries the verification state.
        RequestNetUtils.requestNetData(getActivity(), "crop/user/login", addparam, new JDListener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if (jsonObject == null) {
                        ShowTools.toast("服务开小差");
                        return;
                    } else if (!jsonObject.getString("code").equals("0") &&
                            !jsonObject.getString("code").equals("success")) {
                        ShowTools.toast(jsonObject.getString("msg"));
                        return;
                    }
                    Gson gson = new Gson();
                    verifyModel = gson.fromJson(jsonObject.getString("result"),
                            VerifyModel.class);
                    changeVerifyState();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }
    /**
     * description: 修改认证状态
     */
    private void changeVerifyState() {
        // Writes the status text into the first row and redraws only that row instead of the whole
        // list.
        operationModels.get(0).setStatus(verifyModel.getVerifyStateString());
        operationAdapter.notifyItemChanged(0);
        // Saves the numeric state as text for other screens to read; for example, state -1 is
        // stored as "-1".
        SharedPreferencesUtils.putStringValue("USER_VERTIFY_STATE",verifyModel.getVerifyState()+"");
    }

    /**
     * description: 收到类型为100的事件时重新获取认证状态
     */
    public void onEvent(MessageDemandEvent demandEvent) {

        if (demandEvent.getType() == 100) {
            // verifyModel is cleared before the refetch so the qualification row cannot act on an
            // old state while the new request is running.
            verifyModel = null;
            initUserState();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result code is not checked, so returning from the phone screen always reloads the
        // header, even when the user cancelled.
        if(requestCode == 0){
            initUserInfo();
        }
    }
    private void getVersionInfo() {
        // Sends the installed version name and the platform tag "android" so the server can
        // compare them with its latest release.
        String version = CommonUtils.getAppVersionName(getActivity());
        Map<String, String> addParam = new HashMap<>();
        addParam.put("version", version);
        addParam.put("source", "android");

        RequestNetUtils.requestNetData(getActivity(), "crop/util/public/version", addParam, new JDListener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if (jsonObject == null) {
                        ShowTools.toast("服务开小差");
                        return;
                    } else if (!jsonObject.getString("code").equals("0") &&
                            !jsonObject.getString("code").equals("success")) {
                        ShowTools.toast(jsonObject.getString("msg"));
                        return;
                    }
                    Gson gson = new Gson();
                    // The parsed info is stored for toUpdate; here the state code is only logged.
                    apkInfo = gson.fromJson(jsonObject.getString("result"),
                            UpdateApkInfo.class);
                    int resCode = apkInfo.getStateCode();
                    String platformInfo = apkInfo.getStateMsg();
                    MLog.v("返回信息=========》" + resCode);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }
}
