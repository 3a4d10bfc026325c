/*
 * Shows a user's qualification-verification screen: a name with a role suffix, a role image, two
 * status texts and a button that opens the dialer. onCreate binds the views, then changeSource
 * picks where the VerifyModel comes from. When the intent's "type" extra is "101", the model is
 * fetched from the "crop/user/login" function. Otherwise it is read from the serialized "verify"
 * extra. Both paths end in initView, which needs verifyModel to be set and the views to be bound.
 */
package com.jd.pcenter.flyer;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.net.open.JDErrorListener;
import base.net.open.JDListener;
import base.net.open.JDStringRequest;
import base.net.open.RequestEntity;
import base.utils.ShowTools;

import cn.finalteam.toolsfinal.StringUtils;

import com.google.gson.Gson;
import com.jd.drone.share.utils.ScreenUtill;
import com.jd.drone.share.utils.VertifyStausUtils;
import com.jd.pcenter.R;
import com.jd.pcenter.model.VerifyModel;

import java.util.HashMap;

import jd.app.BaseActivity;

import mw.net.DroneRequestManager;
import mw.net.ServiceProtocol;

import org.json.JSONException;
import org.json.JSONObject;

public class FlyerQulityVertifyActivity extends BaseActivity {

    private RelativeLayout title_back_rl;
    private TextView title_content_tv;
    private TextView flyer_quality_vertify_tv;
    private RelativeLayout title_bar_layout_rl;
    private RelativeLayout title_more_rl;
    /**
     * Built in initView and cleared in onDestroy; holds the display name plus its role suffix.
     */
    private StringBuffer nameBuffer;

    private ImageView flyer_quality_vertify_image_iv;
    private TextView flyer_quality_vertify_status_tv;
    private TextView flyer_quality_vertify_name_tv;
    private RelativeLayout telephone_maker_call_bt;
    /**
     * Filled either from the intent extras or from a parsed network response; initView
     * dereferences it without a null check.
     */
    private VerifyModel verifyModel;
    private String type = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenUtill.fullScreen(FlyerQulityVertifyActivity.this);
        setContentView(R.layout.activity_flyer_qualification_vertify);

        // Views must be bound before changeSource, because the extras path calls initView right
        // away and writes into these views.
        initViewId();
        changeSource();
        setonClickLisenter();
    }
    private void setonClickLisenter() {
        title_back_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void changeSource() {
        // getExtras() must be non-null here. The isEmpty check runs before equals, so a missing
        // "type" extra falls through to the extras branch instead of throwing.
        type = getIntent().getExtras().getString("type");
        if(!StringUtils.isEmpty(type) && type.equals("101")) {
            initUserState();
        }else{
            // The value under "verify" must be a serialized VerifyModel, or this cast fails.
            verifyModel= (VerifyModel) getIntent().getExtras().getSerializable("verify");
            initView();
        }
    }

    private void initViewId() {
        title_back_rl = (RelativeLayout) findViewById(R.id.title_back_rl);
        title_content_tv = (TextView) findViewById(R.id.title_content_tv);
        title_more_rl = (RelativeLayout) findViewById(R.id.title_more_rl);
        title_bar_layout_rl = (RelativeLayout) findViewById(R.id.title_bar_layout_rl);

        flyer_quality_vertify_image_iv= (ImageView) findViewById(R.id.flyer_quality_vertify_image_iv);
        flyer_quality_vertify_status_tv= (TextView) findViewById(R.id.flyer_quality_vertify_status_tv);
        flyer_quality_vertify_name_tv= (TextView) findViewById(R.id.flyer_quality_vertify_name_tv);
        flyer_quality_vertify_tv = (TextView) findViewById(R.id.flyer_quality_vertify__tv);

        telephone_maker_call_bt = (RelativeLayout) findViewById(R.id.telephone_maker_call_bt);

    }
    private void initView() {
        String vertifyStatus = verifyModel.getVerifyStateString();
        int userType = verifyModel.getUserType();
        verifyModel.getTel();
        verifyModel.getUserCode();
        String name = verifyModel.getUserName();
        int vertifyNum = verifyModel.getVerifyState();
        title_content_tv.setText("资质认证");
        // An empty name is masked. Example: a null name with userType 1 becomes "****" followed by
        // the farmer suffix.
        if (StringUtils.isEmpty(name)) {
            nameBuffer = new StringBuffer("****");
        } else {
            nameBuffer = new StringBuffer(name);
        }
        // Only userType 1 takes the farmer suffix and drawable; every other value, including 0,
        // takes the pilot branch.
        if (userType == 1) {
            nameBuffer.append("农户");
            flyer_quality_vertify_image_iv.setImageResource(R.drawable.ic_farmer_iamge);
        } else {
            nameBuffer.append("飞手");
            flyer_quality_vertify_image_iv.setImageResource(R.drawable.ic_farmer_image);
        }

        flyer_quality_vertify_name_tv.setText(nameBuffer.toString());
        // The top text shows the model's own status string, while the status view shows text
        // mapped from the numeric state by VertifyStausUtils.
        flyer_quality_vertify_tv.setText(vertifyStatus);
        flyer_quality_vertify_status_tv.setText(VertifyStausUtils.getVertifyStatus(vertifyNum));
        // The dial listener is attached only here, so on the network path the button does nothing
        // until the response has been shown.
        telephone_maker_call_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               call();
            }
        });
    }

    @Override
    protected void onDestroy() {
            super.onDestroy();
        nameBuffer = null;
    }

    /**
     * 打电话
     */
    private void call() {
        // ACTION_DIAL only pre-fills the dialer and does not place the call; NEW_TASK starts it in
        // its own task.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "010-00000000"));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
    private void initUserState() {
        // No extra parameters are sent, so the JSON body stays empty and only functionId
        // identifies the call.
        requestNetData("crop/user/login", new HashMap<String, String>(), new JDListener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    if (json == null) {
                        ShowTools.toast("服务开小差");
                    } else if (json.getString("code").equals("0") ||
                            json.getString("code").equals("success")) {
                        Gson gson = new Gson();
                        verifyModel = gson.fromJson(json.getString("result"), VerifyModel.class);
                        initView();
                    } else {
                        ShowTools.toast(json.getString("msg"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    private void requestNetData(String functionID, HashMap<String, String> params, JDListener<String> listener) {
        JSONObject body = new JSONObject();
        RequestEntity requestEntity = new RequestEntity(ServiceProtocol.BASE_URL, body);
        // functionId goes in as a request parameter, while the caller's params are copied into the
        // JSON body.
        requestEntity.putParam("functionId", functionID);
        try {
            for (String key : params.keySet()) {
                body.put(key, params.get(key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Every failure, whatever its message or code, shows the same network-check toast.
        JDErrorListener errorListener = new JDErrorListener() {
            @Override
            public void onErrorResponse(String msg, int code) {
                ShowTools.toast("请检查网络连接");
            }
        };
        // The request is queued with this activity passed alongside it; the listener given by the
        // caller handles the response.
        DroneRequestManager.addRequest(new JDStringRequest(requestEntity, listener, errorListener), this);
    }
}
