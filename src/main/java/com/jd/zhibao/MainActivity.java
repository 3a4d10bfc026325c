package com.jd.zhibao;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import base.net.open.JDErrorListener;
import base.net.open.JDListener;
import base.net.open.JDStringRequest;
import base.net.open.RequestEntity;
import base.ui.DialogUtils;
import base.utils.SharedPreferencesUtils;
import base.utils.ShowTools;

import cn.finalteam.toolsfinal.StringUtils;

import com.google.gson.Gson;
import com.jd.baseframe.base.bean.UpdateApkInfo;
import com.jd.baseframe.base.uitls.MLog;
import com.jd.drone.share.data.YHKMessage;
import com.jd.drone.share.open.OpenRouter;
import com.jd.drone.share.utils.AppManager;
import com.jd.drone.share.utils.CommonUtils;
import com.jd.drone.share.utils.ScreenUtill;
import com.jd.farmdemand.ui.FarmerPostDemendActivity;
import com.jd.ordersmanager.fragment.FarmerOrderManagerFragment;
import com.jd.pcenter.demand.PcenterMainFrag;
import com.jd.zhibao.main.R;
import com.jd.zhibao.model.MessageDateModel;
import com.jd.zhibao.model.MessageNoticeModel;
import com.jd.zhibao.model.VerifyModel;

import java.util.HashMap;
import java.util.Iterator;

import jd.app.BaseActivity;

import mw.net.DroneRequestManager;
import mw.net.ServiceProtocol;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseActivity {
    private long lastClickExitTime = 0;
    private long EXIT_TIME_OUT = 2000;

    private View titleMainRLV;

    private int checkState = 0;//0首页，1用户中心

    private FragmentManager fragmentManager;
    private Fragment currentFrag, firstView, pcentcerView;
    private TextView contentTitle;
    private ImageView homeIV, userCenterIV;
    private TextView homeTV, userCenterTV;
    private View noticeRLV;
    private ImageView redNoticeIV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenUtill.fullScreen(this);
        setContentView(R.layout.activity_main);
        AppManager.addActivity(this);
        contentTitle = (TextView) findViewById(R.id.content_title);
        initView();
        fragmentManager = getSupportFragmentManager();
        firstView = new FarmerOrderManagerFragment();
        pcentcerView = new PcenterMainFrag();
        currentFrag = firstView;
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.add(R.id.replace_frame, currentFrag);
        ft.commit();
        postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.i("zb", "&&&&&&&&&&&&&&&&");
                OpenRouter.startFlutter(MainActivity.this);
            }
        }, 2000);
    }

    /**
     * 获取版本信息
     */
    private void getVersionInfo() {
        String versionName = CommonUtils.getAppVersionName(this);
        HashMap<String, String> params = new HashMap<>();
        params.put("version", versionName);
        params.put("source", "android");
        requestNetData("crop/util/public/version", params, new JDListener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jb = new JSONObject(response);
                    if (jb == null) {
                        ShowTools.toast("服务开小差");
                        return;
                    }
                    if (!jb.getString("code").equals("0") && !jb.getString("code").equals("success")) {
                        ShowTools.toast(jb.getString("msg"));
                        return;
                    }
                    UpdateApkInfo bean = new Gson().fromJson(jb.getString("result"), UpdateApkInfo.class);
                    int stateCode = bean.getStateCode();
                    String stateMsg = bean.getStateMsg();
                    MLog.v("返回信息=========》" + stateCode);
                    if (stateCode != 0) {
                        //需要更新
                        OpenRouter.toActivity(MainActivity.this, "UpdateActivity");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, this);
    }

    /**
     * 获取消息提示
     */
    private void initNoticeState() {
        HashMap<String, String> params = new HashMap<>();
        requestNetData("crop/msgcenter/unreadCount", params, new JDListener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jb = new JSONObject(response);
                    if (jb == null) {
                        ShowTools.toast("服务开小差");
                        return;
                    }
                    if (!jb.getString("code").equals("0")) {
                        ShowTools.toast(jb.getString("msg"));
                        return;
                    }
                    MessageDateModel model = new Gson().fromJson(response, MessageDateModel.class);
                    showNoticeState(model.getResult());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, this);
    }

    private void showNoticeState(MessageNoticeModel model) {
        if (model == null) return;
        int sum = model.getBroadcast() + model.getNotice();
        if (sum > 0) {
            redNoticeIV.setImageResource(R.mipmap.message_red);
        } else {
            redNoticeIV.setImageResource(R.mipmap.message_normal);
        }
    }

    private void initView() {
        titleMainRLV = findViewById(R.id.title_main_rlv);
        View leftView = findViewById(R.id.leftView);
        homeIV = (ImageView) findViewById(R.id.operation_icon1);
        homeTV = (TextView) findViewById(R.id.operation_home_tv);
        leftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeSelectState(0, firstView);
                titleMainRLV.setVisibility(View.VISIBLE);
            }
        });

        View rightView = findViewById(R.id.rightView);
        userCenterIV = (ImageView) findViewById(R.id.operation_icon2);
        userCenterTV = (TextView) findViewById(R.id.operation_usercenter_tv);
        rightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeSelectState(1, pcentcerView);
                titleMainRLV.setVisibility(View.GONE);
            }
        });

        View centerView = findViewById(R.id.centerView);
        centerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SharedPreferencesUtils.getStringValue("USER_VERTIFY_STATE", "0").equals("2")) {//已通过
                    toCreateDemand();
                } else {
                    initUserState();
                }
            }
        });

        noticeRLV = findViewById(R.id.operation_message_notice_rlv);
        redNoticeIV = (ImageView) findViewById(R.id.operation_message_notice_iv);
        noticeRLV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpenRouter.toActivity(MainActivity.this, "FarmerMessageActivity");
            }
        });

    }

    private void changeSelectState(int state, Fragment frag) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        if (!frag.isAdded()) {
            transaction.hide(currentFrag).add(R.id.replace_frame, frag).commit();
        } else {
            transaction.hide(currentFrag).show(frag).commit();
        }
        currentFrag = frag;
        if (checkState == state) {
            return;
        }
        checkState = state;
        changeBottomState();
    }

    /**
     * 修改底部状态
     */
    private void changeBottomState() {
        homeIV.setImageResource(R.drawable.icon_user_home);
        homeTV.setTextColor(getResources().getColor(R.color.colorButtonNormal));
        userCenterIV.setImageResource(R.drawable.icon_user_center);
        userCenterTV.setTextColor(getResources().getColor(R.color.colorButtonNormal));
        if (checkState == 0) {
            homeIV.setImageResource(R.drawable.icon_user_home_select);
            homeTV.setTextColor(getResources().getColor(R.color.colorPrimary));
        } else {
            userCenterIV.setImageResource(R.drawable.icon_user_center_select);
            userCenterTV.setTextColor(getResources().getColor(R.color.colorPrimary));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == 4) {
            if (System.currentTimeMillis() - lastClickExitTime > EXIT_TIME_OUT) {
                lastClickExitTime = System.currentTimeMillis();
                Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
            } else {
                finish();
            }
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * 跳到新建页面
     */
    private void toCreateDemand() {
        String phone = SharedPreferencesUtils.getStringValue("USER_TEL", "");
        if (StringUtils.isEmpty(phone)) {
            ShowTools.toast("请在个人中心添加手机号");
        } else {
            Intent goIntent = new Intent(this, FarmerPostDemendActivity.class);
            startActivity(goIntent);
        }
    }

    /**
     * 判断用户认证状态
     */
    private void judgeUserState() {
        if (SharedPreferencesUtils.getStringValue("USER_VERTIFY_STATE", "0").equals("2")) {//已通过
            toCreateDemand();
            return;
        }
        if (SharedPreferencesUtils.getStringValue("USER_VERTIFY_STATE", "0").equals("1")) {//审核中
            ShowTools.toast("您当前身份正在审核中，请稍后再试");
            return;
        }
        if (SharedPreferencesUtils.getStringValue("USER_VERTIFY_STATE", "0").equals("0")) {//未认证
            DialogUtils.createTipDialog(mContext, "",
                    "您当前还未实名认证，请提交认证信息",
                    "去认证", "取消",
                    new DialogUtils.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //跳转认证页面
                            OpenRouter.toActivity(mContext, "farmerQualificationActivity");
                        }
                    },
                    null);
            return;
        }
        if (SharedPreferencesUtils.getStringValue("USER_VERTIFY_STATE", "0").equals("-1")) {//未通过
            DialogUtils.createTipDialog(mContext, "",
                    "您未通过实名认证，请重新提交认证信息",
                    "去认证", "取消",
                    new DialogUtils.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //跳转认证页面
                            OpenRouter.toActivity(mContext, "farmerQualificationActivity");
                        }
                    },
                    null);
            return;
        }
        if (SharedPreferencesUtils.getStringValue("USER_VERTIFY_STATE", "0").equals("3")) {
            ShowTools.toast("订单异常");
            return;
        }
    }

    /**
     * 获取用户的登录信息
     */
    private void initUserState() {
        HashMap<String, String> params = new HashMap<>();
        requestNetData("crop/user/login", params, new JDListener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jb = new JSONObject(response);
                    if (jb == null) {
                        ShowTools.toast("服务开小差");
                        return;
                    }
                    if (!jb.getString("code").equals("0") && !jb.getString("code").equals("success")) {
                        ShowTools.toast(jb.getString("msg"));
                        return;
                    }
                    VerifyModel model = new Gson().fromJson(jb.getString("result"), VerifyModel.class);
                    SharedPreferencesUtils.putStringValue("USER_VERTIFY_STATE", model.getVerifyState() + "");
                    judgeUserState();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, this);
    }

    /**
     * 接口请求
     *
     * @param functionId 功能名称
     * @param params     请求参数
     * @param listener   返回监听
     * @param object     请求tag标识
     */
    public void requestNetData(String functionId, HashMap<String, String> params, JDListener<String> listener, Object object) {
        JSONObject jobj = new JSONObject();
        try {
            Iterator<String> iterator = params.keySet().iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                jobj.put(key, params.get(key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestEntity entity = new RequestEntity(ServiceProtocol.BASE_URL, jobj);
        entity.putParam("functionId", functionId);
        JDErrorListener errorListener = new JDErrorListener() {
            @Override
            public void onErrorResponse(String error, int errorCode) {
                ShowTools.toast("请检查网络连接");
            }
        };
        DroneRequestManager.addRequest(new JDStringRequest(entity, listener, errorListener), object);
    }

    public void onEvent(YHKMessage message){
        initNoticeState();
    }
}
