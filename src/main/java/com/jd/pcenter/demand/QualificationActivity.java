package com.jd.pcenter.demand;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import base.net.open.JDListener;
import base.utils.EventBusManager;
import base.utils.SharedPreferencesUtils;
import base.utils.ShowTools;

import com.jd.drone.share.data.MessageDemandEvent;
import com.jd.drone.share.utils.RequestNetUtils;
import com.jd.drone.share.utils.ScreenUtill;
import com.jd.pcenter.R;

import java.util.HashMap;

import jd.app.BaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * describe:农场主资质认证：以当前登录用户提交认证申请（crop/user/choose/usertype），提交后审核中
 */
public class QualificationActivity extends BaseActivity {
    private TextView stateTV;
    private Button submitBt;
    private boolean isSubmitted;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenUtill.fullScreen(this);
        setContentView(R.layout.activity_qualification);
        initView();
    }

    /**
     * 认证身份：1 农场主，2 飞防队
     */
    protected String getUserType() {
        return "1";
    }

    private void initView() {
        ((TextView) findViewById(R.id.title_content_tv)).setText("资质认证");
        findViewById(R.id.title_back_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.qualification_name_tv)).setText("姓名：" + SharedPreferencesUtils.getStringValue("USER_NAME", ""));
        ((TextView) findViewById(R.id.qualification_phone_tv)).setText("手机号：" + SharedPreferencesUtils.getStringValue("USER_TEL", ""));
        ((TextView) findViewById(R.id.qualification_type_tv)).setText("认证身份：" + (getUserType().equals("1") ? "农场主" : "飞防队"));
        stateTV = (TextView) findViewById(R.id.qualification_state_tv);
        submitBt = (Button) findViewById(R.id.qualification_submit_bt);
        submitBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSubmitted) {
                    finish();
                } else {
                    submit();
                }
            }
        });
    }

    /**
     * 提交认证申请
     */
    private void submit() {
        HashMap<String, String> params = new HashMap<>();
        params.put("userCode", SharedPreferencesUtils.getStringValue("USER_CODE", ""));
        params.put("userType", getUserType());
        RequestNetUtils.requestNetData(this, "crop/user/choose/usertype", params, new JDListener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (!jsonObject.getString("code").equals("0")) {
                        ShowTools.toast(jsonObject.getString("msg"));
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
                SharedPreferencesUtils.putStringValue("USER_TYPE", getUserType());
                SharedPreferencesUtils.putStringValue("USER_VERTIFY_STATE", "1");
                isSubmitted = true;
                stateTV.setText("审核中");
                submitBt.setText("关闭");
                EventBusManager.getInstance().post(new MessageDemandEvent(199, "usertype"));
                EventBusManager.getInstance().post(new MessageDemandEvent(100, ""));
            }
        });
    }
}
