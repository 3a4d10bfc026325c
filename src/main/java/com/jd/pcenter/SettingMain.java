/*
 * Settings screen with a RecyclerView of About, Check update and, when logged in, Change phone,
 * plus a logout button. Login state comes from whether USER_TYPE in shared preferences is
 * non-empty. That state decides both the list length and whether the logout button is visible.
 * After the views and listeners are set up, a version request fills apkInfo, which the update item
 * checks. Logout blanks the stored user fields and routes to "flyermain".
 */
package com.jd.pcenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import base.net.open.JDListener;
import base.utils.SharedPreferencesUtils;
import base.utils.ShowTools;

import cn.finalteam.toolsfinal.StringUtils;

import com.google.gson.Gson;
import com.jd.baseframe.base.bean.UpdateApkInfo;
import com.jd.baseframe.base.uitls.MLog;
import com.jd.drone.share.open.OpenRouter;
import com.jd.drone.share.utils.AppManager;
import com.jd.drone.share.utils.CommonUtils;
import com.jd.drone.share.utils.RequestNetUtils;
import com.jd.drone.share.utils.ScreenUtill;
import com.jd.pcenter.adapter.SettingOperationAdapter;
import com.jd.pcenter.model.SettingOperationModel;

import java.util.ArrayList;
import java.util.HashMap;

import jd.app.BaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingMain extends BaseActivity {
    private Button mGlobalSubmitBt;
    private RecyclerView operationRV;
    private SettingOperationAdapter operationAdapter;
    private ArrayList<SettingOperationModel> operationModels = new ArrayList<>();
    /**
     * Set once in onCreate, before initView reads it. It is not refreshed if the login changes
     * while this screen is open.
     */
    private boolean loginState = false;
    private View backRLV;
    private TextView titleTV;
    /**
     * Stays null until the version request succeeds. Until then, tapping the update item does
     * nothing.
     */
    private UpdateApkInfo apkInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenUtill.fullScreen(this);
        setContentView(R.layout.setting_main_layout);
        AppManager.addActivity(this);
        //登陆标识判断
        if (StringUtils.isEmpty(SharedPreferencesUtils.getStringValue("USER_TYPE", ""))) {
            loginState = false;
        } else {
            loginState = true;
        }
        //版本信息
        initView();
        initListener();
        getVersionInfo();
    }

    private void initView() {
        String versionName = CommonUtils.getAppVersionName(this);
        backRLV = findViewById(R.id.title_back_rl);
        titleTV = (TextView) findViewById(R.id.title_content_tv);
        titleTV.setText("设置");
        mGlobalSubmitBt = (Button) findViewById(R.id.global_submit_bt);
        mGlobalSubmitBt.setText("退出登录");
        operationRV = (RecyclerView) findViewById(R.id.zhibao_setting_operation_rv);
        SettingOperationModel model1 = new SettingOperationModel("关于", null, false);
        // The update row carries the current version name as its second value. The other rows pass
        // null.
        SettingOperationModel model2 = new SettingOperationModel("检查更新", versionName, true);
        SettingOperationModel model3 = new SettingOperationModel("修改手机", null, false);
        operationModels.add(model1);
        operationModels.add(model2);
        //根据用户登陆状态显示退出登陆按钮
        if (!loginState) {//没有登陆
            mGlobalSubmitBt.setVisibility(View.GONE);
        } else {//登陆了
            operationModels.add(model3);
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        operationRV.setLayoutManager(layoutManager);
        operationAdapter = new SettingOperationAdapter(operationModels);
        operationRV.setAdapter(operationAdapter);
    }

    private void initListener() {
        backRLV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppManager.finishCurrentActivity();
            }
        });
        //退出登录事件
        mGlobalSubmitBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitLogin();
            }
        });
        operationAdapter.setOnItemClickListener(new SettingOperationAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Positions follow the order rows are added in initView: 0 About, 1 Check update,
                // 2 Change phone. Row 2 exists only when logged in.
                switch (position) {
                    case 0:
                        toAboutApp();
                        break;
                    case 1:
                        toUpdate();
                        break;
                    case 2:
                        toUpdatePhone();
                        break;
                }
            }
        });
    }

    /**
     * A stateCode of 0 shows "已经是最新版本！". Any other value opens UpdateActivity.
     */
    private void toUpdate() {
        if (apkInfo != null) {
            if (apkInfo.getStateCode() != 0) {
                startActivity(new Intent(mContext, UpdateActivity.class));
            } else {
                ShowTools.toast("已经是最新版本！");
            }
        }
    }

    private void toUpdatePhone() {
        startActivity(new Intent(mContext, MotifyPhoneActivity.class));
    }

    private void toAboutApp() {
        startActivity(new Intent(mContext, AboutActivity.class));
    }


    /**
     * Sends the current version name and source "android". A response counts as success when
     * "code" is "0" or "success". The "result" string is then parsed by Gson into apkInfo. A
     * JSONException, for example from a missing "result", is only printed: no toast is shown and
     * apkInfo keeps its old value.
     */
    private void getVersionInfo() {
        final String versionName = CommonUtils.getAppVersionName(this);
        HashMap<String, String> map = new HashMap<String, String>();
        //获取版本号
        map.put("version", versionName);
        //获取平台标识
        map.put("source", "android");
        RequestNetUtils.requestNetData(this, "crop/util/public/version", map, new JDListener<String>() {
            @Override
            public void onResponse(String json) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    if (jsonObject == null) {
                        ShowTools.toast("服务开小差");
                        return;
                    } else {
                        String code = jsonObject.getString("code");
                        // The second test reads "code" again, so either string value is accepted.
                        if (code.equals("0") || jsonObject.getString("code").equals("success")) {
                            Gson gosn = new Gson();
                            apkInfo = gosn.fromJson(jsonObject.getString("result"), UpdateApkInfo.class);
                            int stateCode = apkInfo.getStateCode();
                            String stateMsg = apkInfo.getStateMsg();
                            MLog.v("返回信息=========》" + stateCode);
                        } else {
                            ShowTools.toast(jsonObject.getString("msg"));

                            return;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Each user key is overwritten with an empty string rather than removed. Both "COOKIES" and
     * "cookie" are blanked, and ISFIRSTLOGIN is set back to true. This activity does not finish
     * itself; it only routes to "flyermain".
     */
    public void exitLogin() {
        //清空缓存信息
        SharedPreferencesUtils.putStringValue("USER_NAME", "");
        SharedPreferencesUtils.putStringValue("USER_TEL", "");
        SharedPreferencesUtils.putStringValue("USER_TYPE", "");
        SharedPreferencesUtils.putStringValue("USER_CODE", "");
        SharedPreferencesUtils.putStringValue("USER_AVATAR", "");
        SharedPreferencesUtils.putStringValue("USER_NICKNAME", "");
        SharedPreferencesUtils.putStringValue("USER_VERTIFY_STATE", "");
        SharedPreferencesUtils.putStringValue("USER_PASS", "");
        SharedPreferencesUtils.putBooleanValue("ISFIRSTLOGIN", true);
        SharedPreferencesUtils.putStringValue("COOKIES", "");
        SharedPreferencesUtils.putStringValue("cookie", "");
        //页面跳转
        OpenRouter.toActivity(mContext, "flyermain");
    }
}
