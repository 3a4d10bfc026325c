/*
 * Shows the details of a flying-defense team's offer and lets the farmer place an order on it.
 * initView reads the offer fields from the intent extras, binds the views and wires the buttons.
 * initData attaches the presenter and requests "crop/offer/farmer/detail" for offerCode; the
 * parsed result fills the views through onGetFlyerInfoSuccess. The bottom button posts
 * "crop/offer/farmer/select". On code "0" it stores the returned order code, toasts, posts a
 * MessageDemandEvent on the event bus and closes the screen. Both requests go through
 * RequestNetUtils, and onError shows a modal alert.
 */
package com.jd.pcenter.flyer;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.net.open.JDListener;
import base.utils.EventBusManager;
import base.utils.ShowTools;

import cn.finalteam.toolsfinal.StringUtils;

import com.google.gson.Gson;
import com.jd.alertdialog.AlertDialog;
import com.jd.baseframe.base.base.BaseActivity;
import com.jd.baseframe.base.bean.OfferDetailInfo;
import com.jd.drone.share.data.MessageDemandEvent;
import com.jd.drone.share.utils.RequestNetUtils;
import com.jd.pcenter.R;
import com.jd.pcenter.presenter.FlyerInfoPresenter;
import com.jd.pcenter.presenter.contract.FlyerInfoContract;
import com.squareup.picasso.Picasso;

import java.util.HashMap;

import mw.utils.TimeUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:飞手队信息界面
 */

public class FlyerTeamInfoAcitvity extends BaseActivity<FlyerInfoPresenter, OfferDetailInfo> implements FlyerInfoContract.view {
    private RelativeLayout mTitleBackRl;
    private TextView mTitleContentTv;
    private TextView mTitleMoreTv;
    private RelativeLayout mTitleMoreRl;
    private RelativeLayout mTitleBarLayoutRl;
    private TextView mFlyerTeamBaseDataNameTv;
    private TextView mFlyerTeamBaseDataAreaInfoTv;
    private TextView mFlyerTeamBaseDataPhoneNumTv;
    private TextView mFlyerTeamBasePostPriceInfoTv;
    private TextView mFlyerTeamBasePostPriceTimeTv;
    private TextView mFlyerTeamBaseDataCompainNameTv;
    private TextView mFlyerTeamBaseDataCompainNikeNameTv;
    private TextView mFlyerTeamBaseDataCompainAddressTv;
    private ImageView mFlyerTeamBaseQualificationIv;
    private Button mGlobalDownBottomBt;
    private String offerCode;
    private String offerPrice;
    private String offerMoney;
    private String createTime;
    /**
     * Set from the select response and read by onGetSelectInfoSuccess when it builds the event, so
     * it must be assigned before that call.
     */
    private String orderCode;
    private String userCode;

    @Override
    public int getLayoutId() {
        return R.layout.activity_flyer_defense_info;
    }

    @Override
    protected void initView() {
        //在此处进行数据初始化
        userCode =  getIntent().getExtras().getString("offerUserCode");
        offerPrice = getIntent().getExtras().getString("offerPrice");
        offerMoney = getIntent().getExtras().getString("offerMoney");
        // Later parsed with Long.parseLong as an epoch stamp, so it must hold a numeric string or
        // filling the views throws NumberFormatException.
        createTime = getIntent().getExtras().getString("createTime");
        offerCode = getIntent().getExtras().getString("offerCode");

        mTitleBackRl = (RelativeLayout) findViewById(R.id.title_back_rl);
        mTitleContentTv = (TextView) findViewById(R.id.title_content_tv);
        mTitleMoreTv = (TextView) findViewById(R.id.title_more_tv);
        mTitleMoreRl = (RelativeLayout) findViewById(R.id.title_more_rl);
        mTitleBarLayoutRl = (RelativeLayout) findViewById(R.id.title_bar_layout_rl);

        mFlyerTeamBaseDataNameTv = (TextView) findViewById(R.id.flyer_team_base_data_name_tv);
        mFlyerTeamBaseDataAreaInfoTv = (TextView) findViewById(R.id.flyer_team_base_data_area_info_tv);
        mFlyerTeamBaseDataPhoneNumTv = (TextView) findViewById(R.id.flyer_team_base_data_phone_num_tv);
        mFlyerTeamBasePostPriceInfoTv = (TextView) findViewById(R.id.flyer_team_base_post_price_info_tv);
        mFlyerTeamBasePostPriceTimeTv = (TextView) findViewById(R.id.flyer_team_base_post_price_time_tv);
        mFlyerTeamBaseDataCompainNameTv = (TextView) findViewById(R.id.flyer_team_base_data_compain_name_tv);
        mFlyerTeamBaseDataCompainNikeNameTv = (TextView) findViewById(R.id.flyer_team_base_data_compain_nike_name_tv);
        mFlyerTeamBaseDataCompainAddressTv = (TextView) findViewById(R.id.flyer_team_base_data_compain_address_tv);
        mFlyerTeamBaseQualificationIv = (ImageView) findViewById(R.id.flyer_team_base_qualification_iv);

        mGlobalDownBottomBt = (Button) findViewById(R.id.global_down_bottom_bt);

        mTitleBackRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mTitleContentTv.setText("飞防队详情");


        mGlobalDownBottomBt.setText("下单");
        mGlobalDownBottomBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the offerCode read from the extras above, not a value from the detail
                // response.
                getSelectInfo(offerCode);
            }
        });
    }

    @Override
    protected void initData() {
        // The presenter is attached before the detail request. offerCode must already have been
        // read in initView for the request to carry it.
        mPresenter.attachView(this, FlyerTeamInfoAcitvity.this);
        getFlyerInfo(offerCode);
    }

    @Override
    public FlyerInfoPresenter getPresenter() {
        return new FlyerInfoPresenter();
    }


    @Override
    public void onGetFlyerInfoSuccess(OfferDetailInfo offerDetailInfo) {
        if (null != offerDetailInfo) {
            mFlyerTeamBaseDataNameTv.setText(offerDetailInfo.getUserName());
            mFlyerTeamBaseDataAreaInfoTv.setText(offerDetailInfo.getUserAddress());
            // The price comes from the response's offerMoney with a yuan sign in front. Example:
            // an offerMoney of 120 shows "￥120".
            mFlyerTeamBasePostPriceInfoTv.setText("￥"+offerDetailInfo.getOfferMoney());
            mFlyerTeamBaseDataPhoneNumTv.setText(offerDetailInfo.getUserTel());
            // The time shown comes from the intent's createTime, not from the response.
            mFlyerTeamBasePostPriceTimeTv.setText(TimeUtils.stampToDate(Long.parseLong(createTime)));
            mFlyerTeamBaseDataCompainNameTv.setText(offerDetailInfo.getCompanyFullName());
            mFlyerTeamBaseDataCompainNikeNameTv.setText(offerDetailInfo.getCompanyShortName());
            mFlyerTeamBaseDataCompainAddressTv.setText(offerDetailInfo.getCompanyAddress());
            // The license image is only loaded for a non-empty URL; otherwise the view keeps
            // whatever the layout gives it.
            if (!StringUtils.isEmpty(offerDetailInfo.getCompanyLicensePic())) {
                Picasso.with(context).load(offerDetailInfo.getCompanyLicensePic()).into(mFlyerTeamBaseQualificationIv);
            }
        }
    }


    private void getSelectInfo(String offerCode) {
        HashMap<String, String> params = new HashMap<>();
        params.put("offerCode", offerCode);

        //下单
        RequestNetUtils.requestNetData(FlyerTeamInfoAcitvity.this, "crop/offer/farmer/select", params, new JDListener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    if (json == null) {
                        ShowTools.toast("服务开小差");
                        return;
                    } else if (!json.getString("code").equals("0")) {
                        ShowTools.toast(json.getString("msg"));
                        return;
                    } else {
                        // Order matters: orderCode is stored first because onGetSelectInfoSuccess
                        // posts it, and finish comes last so the toast and event go out before the
                        // screen closes.
                        orderCode = json.getString("result");
                        onGetSelectInfoSuccess(0);
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void getFlyerInfo(String offerCode) {
        HashMap<String, String> params = new HashMap<>();
        params.put("offerCode",offerCode);
        RequestNetUtils.requestNetData(FlyerTeamInfoAcitvity.this, "crop/offer/farmer/detail", params, new JDListener<String>() {
            @Override
            public void onResponse(String response) {
                // Declared outside the try so the second block can read "result" after the status
                // checks.
                JSONObject json = null;

                try {
                    json = new JSONObject(response);
                    if (json == null) {
                        ShowTools.toast("服务开小差");
                        return;
                    } else if (!json.getString("code").equals("0")) {
                        ShowTools.toast(json.getString("msg"));
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (json == null) {
                        return;
                    }
                }
                Gson gson = new Gson();
                try {
                    // Gson maps the "result" string onto OfferDetailInfo. A missing "result"
                    // throws JSONException, which is only printed, so the views stay empty.
                    OfferDetailInfo offerDetailInfo = gson.fromJson(json.getString("result"), OfferDetailInfo.class);
                    onGetFlyerInfoSuccess(offerDetailInfo);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void initToolbar() {

    }

    @Override
    public void onGetSelectInfoSuccess(int info) {
        //优选成功后
        if(info==0) {
            ShowTools.toast("优选成功");
            // The event carries 1 and the order code just returned by the select call.
            EventBusManager.getInstance().post(new MessageDemandEvent(1, orderCode));
        }
    }

    @Override
    public void onError(String error, int code) {
        // Shows the code and message on separate lines. The dialog cannot be cancelled, so the
        // user has to press the button, whose empty listener adds no action of its own.
        new AlertDialog(this).builder()
                .setTitle("系统提示")
                .setMsg(code + "\n" + error)
                .setNegativeButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                })
                .setCancelable(false)
                .show();
    }
}
