/*
 * Fetches either a subsidy notice or a user agreement from the server, chosen by the int extra
 * "type", and lets the user accept it. initView reads the extras, wires the buttons and starts
 * exactly one of getSubsidy or getProtocolInfo, whose callbacks write their outcome into the
 * single text view mDemandProtocol. The agree/disagree bar becomes visible once the user drags the
 * scroll view to its bottom. Each button posts a ProtrolState on the event bus and then closes the
 * screen through AppManager.
 */
package com.jd.farmdemand.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import base.net.open.JDListener;
import base.utils.EventBusManager;
import base.utils.ShowTools;

import com.google.gson.Gson;
import com.jd.baseframe.base.bean.ProtocolInfo;
import com.jd.baseframe.base.bean.SubsidyInfobean;
import com.jd.drone.share.data.ProtrolState;
import com.jd.drone.share.utils.AppManager;
import com.jd.drone.share.utils.RequestNetUtils;
import com.jd.drone.share.utils.ScreenUtill;
import com.jd.farmdemand.R;

import java.util.HashMap;

import jd.app.BaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: server agreement
 */

public class DemandProtocolActivity extends BaseActivity {

    private RelativeLayout mTitleBackRl;
    private TextView mTitleContentTv;
    private TextView mTitleMoreTv;
    private RelativeLayout mTitleMoreRl;
    private RelativeLayout mTitleBarLayoutRl;
    private TextView mDemandProtocol;
    /**
     * Value of the "protocoltype" extra, empty when absent; it is sent as protocolType to the
     * agreement endpoint, or as groundCode to the subsidy endpoint, depending on type.
     */
    private String protocolType;
    private String fp100;
    /**
     * Value of the "type" extra, 0 when absent; 1 selects the subsidy view and any other value
     * selects the agreement.
     */
    private int type;

    private ScrollView scrollContentView;
    private LinearLayout operationLV;
    private TextView operationOk;
    private TextView opetaionNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenUtill.fullScreen(this);
        setContentView(R.layout.activity_procotol);
        // Registering with AppManager is what lets the handlers below close this screen through
        // AppManager.finishCurrentActivity.
        AppManager.addActivity(this);
        initView();
    }

    private void initView() {
        // getExtras() is read without a null check, so the launching Intent must carry extras.
        protocolType = getIntent().getExtras().getString("protocoltype","");
        type = getIntent().getExtras().getInt("type",0);
        scrollContentView = (ScrollView) findViewById(R.id.protrol_content_slv);
        operationLV = (LinearLayout) findViewById(R.id.protrol_operation_lv);
        opetaionNo = (TextView) findViewById(R.id.operation_left_tv);
        operationOk = (TextView) findViewById(R.id.operation_right_tv);
        mTitleBackRl = (RelativeLayout) findViewById(R.id.title_back_rl);
        mTitleContentTv = (TextView) findViewById(R.id.title_content_tv);
        mTitleMoreTv = (TextView) findViewById(R.id.title_more_tv);
        mTitleMoreRl = (RelativeLayout) findViewById(R.id.title_more_rl);
        mTitleBarLayoutRl = (RelativeLayout) findViewById(R.id.title_bar_layout_rl);
        mDemandProtocol = (TextView) findViewById(R.id.demand_protocol);
        // The disagree button is hidden from the start, so only the agree button shows when the
        // bar appears; its listener below is still attached.
        opetaionNo.setVisibility(View.GONE);
        mTitleBackRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppManager.finishCurrentActivity();
            }
        });
        // Only type 1 fetches the subsidy, passing protocolType as the plot code; 0, the default,
        // and every other value fetch the agreement.
        if(type==1){
            getSubsidy(protocolType);
            mTitleContentTv.setText("政府补贴");
        }else{
            getProtocolInfo(protocolType);
            mTitleContentTv.setText("用户协议");
        }
        opetaionNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Code 100 with "disagree" marks refusal and code 200 with "agree" below marks
                // acceptance; both are posted before the activity is finished.
                EventBusManager.getInstance().post(new ProtrolState(100,"disagree"));
                AppManager.finishCurrentActivity();
            }
        });
        operationOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBusManager.getInstance().post(new ProtrolState(200,"agree"));
                AppManager.finishCurrentActivity();
            }
        });
        // Checked only on ACTION_MOVE. Example: a content child 2000 px tall in an 800 px viewport
        // at scrollY 1200 gives 2000 <= 2000 and shows the bar, while scrollY 1100 gives 1900 and
        // leaves it. Nothing hides the bar again once shown.
        scrollContentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    // show the agree/disagree bar once scrolled to the bottom
                    if (scrollContentView.getChildAt(0).getMeasuredHeight() <= v.getHeight() + v.getScrollY()) {
                        operationLV.setVisibility(View.VISIBLE);
                    }
                }
                // Returning false leaves the event unconsumed so the ScrollView still scrolls
                // normally.
                return false;
            }
        });
    }

    //得到补贴详情
    public void getSubsidy(String orderNo) {
        // The argument is sent as "groundCode" to crop/subsidy/detail.
        HashMap<String, String> params = new HashMap<>();
        params.put("groundCode", orderNo);
        RequestNetUtils.requestNetData(this, "crop/subsidy/detail", params, new JDListener<String>() {
            @Override
            public void onResponse(String response) {
                JSONObject josn = null;
                try {
                    // The envelope is read first: an unparsable body or a missing "code" throws
                    // JSONException and ends in the generic toast below, and any code other than
                    // "0" returns before "result" is touched.
                    josn = new JSONObject(response);
                    if (josn == null) {
                        ShowTools.toast("服务开小差");
                        return;
                    }
                    if (!josn.getString("code").equals("0")) {
                        // Code 3100 means no subsidy and is written into the page instead of being
                        // shown as a toast of msg.
                        if (josn.getString("code").equals("3100")) {
                            mDemandProtocol.setText("暂无津贴信息！");
                        } else {
                            ShowTools.toast(josn.getString("msg"));
                        }
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ShowTools.toast("服务开小差");
                    return;
                }
                Gson gson = new Gson();
                try {
                    // Gson maps "result" to SubsidyInfobean; a missing "result" or a Gson failure
                    // is only logged, leaving the page text as it was. The sentence joins the
                    // plant name and the per-mu subsidy price with fixed wording.
                    SubsidyInfobean info = gson.fromJson(josn.getString("result"), SubsidyInfobean.class);
                    if (info != null) {
                        mDemandProtocol.setText("根据当地政策每亩" + info.getPlantName() + "补贴" + info.getSubsidyPrice() + "元");
                    } else {
                        mDemandProtocol.setText("暂时没有补贴信息！");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
    }


    //得到协议的信息
    public void getProtocolInfo(String protocolType) {
        HashMap<String, String> params = new HashMap<>();
        // Same envelope handling as getSubsidy, except that every code other than "0" is shown as
        // a toast of msg.
        params.put("protocolType", protocolType);
        RequestNetUtils.requestNetData(this, "crop/protocol/detail", params, new JDListener<String>() {
            @Override
            public void onResponse(String response) {
                JSONObject josn = null;
                try {
                    josn = new JSONObject(response);
                    if (josn == null) {
                        ShowTools.toast("服务开小差");
                        return;
                    }
                    if (!josn.getString("code").equals("0")) {
                        ShowTools.toast(josn.getString("msg"));
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ShowTools.toast("服务开小差");
                    return;
                }
                Gson gson = new Gson();
                try {
                    ProtocolInfo info = gson.fromJson(josn.getString("result"), ProtocolInfo.class);
                    if (info != null) {
                        // The watcher is added before setText so that the setText below fires
                        // afterTextChanged and runs judgeOperationShow.
                        mDemandProtocol.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {

                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                                judgeOperationShow();
                            }
                        });
                        // Concatenating the Spanned from Html.fromHtml with a String keeps only
                        // its plain text, so the view shows the content without HTML tags or
                        // styling, below the protocol name.
                        mDemandProtocol.setText(info.getProName() +"\n"+Html.fromHtml(info.getProContent()));
                    } else {
                        mDemandProtocol.setText("暂时没有协议信息！");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
    }

    private void judgeOperationShow() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

}
