/*
 * Lets a user enter a per-mu price and a remark for a demand, then submit them as an offer.
 * onCreate reads the DemandDetailModel from the intent extras, then binds views, then installs
 * listeners, because the listeners read both. Each price edit is normalised by a TextWatcher and
 * passed to changeTotalMoney, which multiplies it by the ground area and caches the product in
 * totalMoney. The commit button sends the demand code, total, price and remark through
 * requestNetData, and on a "0" code posts a MessageDemandEvent with the new offer code and closes.
 */
package com.jd.demanddetail;

import android.os.Bundle;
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
import base.utils.EventBusManager;
import base.utils.ShowTools;

import com.google.gson.Gson;
import com.jd.demanddetail.model.DemandDetailModel;
import com.jd.demanddetail.model.OfferDetailData;
import com.jd.drone.share.data.MessageDemandEvent;
import com.jd.drone.share.utils.ScreenUtill;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Iterator;

import jd.app.BaseActivity;

import mw.net.DroneRequestManager;
import mw.net.ServiceProtocol;

import org.json.JSONException;
import org.json.JSONObject;

public class OfferInfoActivity extends BaseActivity {

    private TextView titleTV;
    private TextView offerTipsTV;
    private EditText offerMoneyTV;
    private TextView totalMoneyTV;
    private EditText remarkETV;
    private TextView remarkNumberTV;
    private TextView commitOfferTV;

    private View backRLV;

    /**
     * Supplies the ground area and crop name for the tips label and the total, and the demand code
     * for submission.
     */
    private DemandDetailModel demandDetailModel;

    /**
     * Last computed area × price; stays null until changeTotalMoney runs with non-null ground
     * data, so the commit handler computes it when still null.
     */
    private BigDecimal totalMoney;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenUtill.fullScreen(this);

        setContentView(R.layout.flyer_to_offer_layout);

        initExtras();
        initView();
        initListener();
    }

    private void initExtras() {
        // The launching intent must carry extras, and this key is expected to hold a serialized
        // DemandDetailModel.
        demandDetailModel = (DemandDetailModel) getIntent().getExtras().getSerializable("demandDetailModel");
    }

    private void initView() {

        titleTV = (TextView) findViewById(R.id.title_content_tv);
        titleTV.setText("我要报价");

        offerTipsTV = (TextView) findViewById(R.id.offer_info_money_tips_tv);
        // Example: area 10 and crop name X give "报价（10亩X)"; the label keeps its layout text when
        // the model or its ground is missing.
        if (demandDetailModel != null && demandDetailModel.getGround() != null) {
            offerTipsTV.setText("报价（" + demandDetailModel.getGround().getGroundArea() + "亩"
                    + demandDetailModel.getGround().getCropTypeName() + ")");
        }

        offerMoneyTV = (EditText) findViewById(R.id.offer_info_money_number_tv);
        totalMoneyTV = (TextView) findViewById(R.id.offer_info_money_total_tv);
        remarkETV = (EditText) findViewById(R.id.offer_info_remark_etv);
        remarkNumberTV = (TextView) findViewById(R.id.offer_info_remark_number_tv);

        commitOfferTV = (TextView) findViewById(R.id.offer_info_commit_tv);

        backRLV = findViewById(R.id.title_back_rl);

        // Puts the cursor at index 1, so the field must already hold at least one character when
        // the layout is inflated.
        offerMoneyTV.setSelection(1);
    }

    private void initListener() {
        offerMoneyTV.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                /**
                 * 删除“.”后面超过2位后的数据
                 */
                if (s.toString().indexOf(".") > 0) {
                    // Keeps two fraction digits: for "12.345" the dot is at 2 and 6-2-1=3 > 2, so
                    // delete(5,6) gives "12.34". Editing s re-enters this watcher, so longer
                    // overflows shrink one character per pass. A leading dot (index 0) is skipped
                    // here and handled below.
                    if (s.toString().length() - s.toString().indexOf(".") - 1 > 2) {
                        s.delete(s.toString().indexOf(".") + 3, s.toString().indexOf(".") + 4);
                    }
                }
                /**
                 * 如果第一个字符是.则前面自动补零
                 */
                if (TextUtils.isEmpty(s.toString())){
                    // setText re-fires this watcher with "0", which reaches the else branch and
                    // sets the total for price 0.
                    offerMoneyTV.setText("0");
                    offerMoneyTV.setSelection(offerMoneyTV.getText().toString().length());
                }else if (s.toString().startsWith(".")) {
                    // Any text starting with a dot is replaced wholesale by "0.", and the re-fired
                    // watcher computes the total from "0.".
                    offerMoneyTV.setText("0.");
                    offerMoneyTV.setSelection(offerMoneyTV.getText().toString().length());
                }else if (s.toString().length() == 2 && s.toString().startsWith("0") && !s.toString().endsWith(".")) {
                    // Drops a leading zero, so "05" becomes "5", while "0." is kept so a fraction
                    // can follow.
                    offerMoneyTV.setText(s.toString().charAt(1) + "");
                    offerMoneyTV.setSelection(offerMoneyTV.getText().toString().length());
                } else {
                    // Double.parseDouble also accepts a trailing dot such as "12.".
                    changeTotalMoney(s.toString());
                }
            }
        });

        remarkETV.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the remark's current character count.
                remarkNumberTV.setText(s.length() + "");
            }
        });

        commitOfferTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                HashMap<String, String> params = new HashMap<>();
                params.put("demandCode", demandDetailModel.getDemand().getDemandCode() + "");
                // totalMoney is only set by the price watcher, so an untouched field needs one
                // computation from its current text before submission.
                if (totalMoney == null) {
                    changeTotalMoney(offerMoneyTV.getText().toString());
                }
                // Sent unscaled, e.g. "125.0" for area 10 and price 12.5, not the two-decimal form
                // shown in totalMoneyTV.
                params.put("offerMoney", totalMoney + "");
                params.put("offerPrice", offerMoneyTV.getText().toString());
                params.put("offerComment", remarkETV.getText().toString());

                requestNetData("crop/offer/create", params, new JDListener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject == null) {
                                ShowTools.toast("服务开小差");
                                return;
                            } else if (!jsonObject.getString("code").equals("0")) {
                                ShowTools.toast(jsonObject.getString("msg"));
                                return;
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            ShowTools.toast("服务开小差");
                            return;
                        }

                        Gson gson = new Gson();
                        // Parsed only after the code check, so getResult() is read from a success
                        // response.
                        OfferDetailData offerDetailData = gson.fromJson(response, OfferDetailData.class);

                        ShowTools.toastBottom("报价成功");

                        // Event type 0 carries the new offer code to event-bus subscribers before
                        // this screen closes.
                        EventBusManager.getInstance().post(new MessageDemandEvent(0, offerDetailData.getResult().getOfferCode() + ""));
                        finish();
                    }
                });
            }
        });

        backRLV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void changeTotalMoney(String offerPrice) {
        // Without ground data there is no area, so totalMoney and the label keep their previous
        // values.
        if (demandDetailModel.getGround() == null) {
            return;
        }
        // Example: area 10 and price "12.5" give 125.0, shown as "¥125.00元"; rounding mode 4 is
        // BigDecimal.ROUND_HALF_UP.
        totalMoney = new BigDecimal(demandDetailModel.getGround().getGroundArea()).multiply(BigDecimal.valueOf(Double.parseDouble(offerPrice)));
        totalMoneyTV.setText("¥" + totalMoney.setScale(2, 4) + "元");
    }

    /**
     * Puts params into a JSON body for ServiceProtocol.BASE_URL and passes functionId as a
     * separate request parameter. Success goes to the caller's listener, and every error shows a
     * network toast.
     */
    private void requestNetData(String functionId, HashMap<String, String> params, JDListener<String> listener) {

        JSONObject jsonObject = new JSONObject();

        RequestEntity requestEntity = new RequestEntity(ServiceProtocol.BASE_URL, jsonObject);
        requestEntity.putParam("functionId", functionId);

        try {
            Iterator iterator = params.keySet().iterator();
            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                // Each map entry becomes a string field of the body object.
                jsonObject.put(key, params.get(key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JDErrorListener errorListener = new JDErrorListener() {
            @Override
            public void onErrorResponse(String json, int errorCode) {
                ShowTools.toast("请检查网络连接");
            }
        };

        JDStringRequest stringRequest = new JDStringRequest(
                requestEntity, listener, errorListener);
        DroneRequestManager.addRequest(stringRequest, this);
    }
}
