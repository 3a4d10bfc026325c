/*
 * Shows one pilot's profile and evaluation score, using the user code and phone number passed in
 * the launching intent's extras. initView reads those extras and binds the views, and initData
 * depends on the user code it stored there. initData starts two independent requests, one for
 * profile details and one for the evaluation score, so their responses can arrive in either order.
 * Each callback checks the reply's "code" field (a different success value per endpoint), then
 * uses Gson to parse the "result" field into a bean that fills the views.
 */
package com.jd.pcenter.flyer;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.net.open.JDListener;
import base.utils.ShowTools;

import com.google.gson.Gson;
import com.jd.alertdialog.AlertDialog;
import com.jd.baseframe.base.base.BaseActivity;
import com.jd.baseframe.base.bean.FlyerCommentInfo;
import com.jd.baseframe.base.bean.FlyerInfo;
import com.jd.drone.share.utils.RequestNetUtils;
import com.jd.pcenter.R;
import com.jd.pcenter.model.OfferCodeModel;
import com.jd.pcenter.presenter.FlyerPersonalPresenter;
import com.jd.pcenter.presenter.contract.PCCenterPersonContract;

import io.techery.properratingbar.ProperRatingBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FlyerInfoActivity extends BaseActivity<FlyerPersonalPresenter, FlyerInfo> implements PCCenterPersonContract.FlyerView {

    private RelativeLayout mTitleBackRl;
    private TextView mTitleContentTv;
    private RelativeLayout mTitleMoreRl;
    private RelativeLayout mTitleBarLayoutRl;
    private TextView mFlyerBaseDataNameTv;
    private TextView mFlyerBaseDataAreaInfoTv;
    private TextView mFlyerBaseDataPhoneNumTv;
    private TextView mFlyerBaseDataCompainNameTv;
    private TextView mFlyerBaseDataCompainNikeNameTv;
    private ProperRatingBar roatingBar;
    private String userCode;
    private String userTel;
    @Override
    public int getLayoutId() {
        return R.layout.activity_flyer_info;
    }

    @Override
    public FlyerPersonalPresenter getPresenter() {
        return new FlyerPersonalPresenter();
    }

    @Override
    protected void initToolbar() {

    }

    @Override
    protected void initData() {
        mPresenter.attachView(this, this);
        getFlyerInfo(userCode + "");
        getFlyerScore(userCode + "");
    }

    @Override
    protected void initView() {
        // getExtras() is dereferenced directly, so this screen must be started with an extras
        // bundle; a missing key leaves the field null.
        userCode = getIntent().getExtras().getString("userCode");
        userTel = getIntent().getExtras().getString("userTel");
        mTitleBackRl = (RelativeLayout) findViewById(R.id.title_back_rl);
        mTitleContentTv = (TextView) findViewById(R.id.title_content_tv);
        mTitleMoreRl = (RelativeLayout) findViewById(R.id.title_more_rl);
        mTitleBarLayoutRl = (RelativeLayout) findViewById(R.id.title_bar_layout_rl);

        mFlyerBaseDataNameTv = (TextView) findViewById(R.id.flyer_base_data_name_tv);
        mFlyerBaseDataAreaInfoTv = (TextView) findViewById(R.id.flyer_base_data_area_info_tv);
        mFlyerBaseDataPhoneNumTv = (TextView) findViewById(R.id.flyer_base_data_phone_num_tv);
        mFlyerBaseDataCompainNameTv = (TextView) findViewById(R.id.flyer_base_data_compain_name_tv);
        mFlyerBaseDataCompainNikeNameTv = (TextView) findViewById(R.id.flyer_base_data_compain_nike_name_tv);
        roatingBar = (ProperRatingBar) findViewById(R.id.flyer_lowerRatingBar);
        // The bar only displays the fetched score and is made non-clickable so the user cannot
        // change it.
        roatingBar.setClickable(false);

        mTitleContentTv.setText("飞手信息");
        mTitleBackRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Builds a one-element JSON array of code objects, then requests the evaluation and shows the
     * first evaluation's point as the star rating.
     */
    private void getFlyerScore(String code) {
        Map<String, Object> bodyParams = new HashMap<>();
        List<OfferCodeModel> arrayList = new ArrayList<>();
        arrayList.add(new OfferCodeModel(code));
        // Gson turns the one-item list into JSON array text, and that text is then parsed into an
        // org.json JSONArray so the body carries a real array rather than a quoted string.
        String orders = new Gson().toJson(arrayList);
        try {
            bodyParams.put("flyTeamCodes", new JSONArray(orders));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestNetUtils.requestNetDataOrderByOBJ(this, "/farmer/queryFlyTeamEvaluation.do", bodyParams, new JDListener<String>() {
            @Override
            public void onResponse(String s) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(s);
                    if (jsonObject == null) {
                        ShowTools.toast("服务开小差");
                        return;
                    } else if (!jsonObject.getString("code").equals("success")) {
                        ShowTools.toast(jsonObject.getString("msg"));
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
                Gson gson = new Gson();
                try {
                    FlyerCommentInfo userInfo = gson.fromJson(jsonObject.getString("result"),
                            FlyerCommentInfo.class);
                    if (userInfo != null) {
                        // Only the first entry of the evaluation array is used; for example, a
                        // first entry with point 4 shows four stars.
                        int totalPoint = userInfo.getEvalArray().get(0).getEvalPoint();
                        roatingBar.setRating(totalPoint);
                    } else {
                        // If "result" parses to null, the bar falls back to one star.
                        roatingBar.setRating(1);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Fetches profile details by user code; a null code arrives here as the text "null" because of
     * the string concatenation in initData.
     */
    public void getFlyerInfo(String userCode) {
        Map<String, String> addParams = new HashMap<>();
        addParams.put("userCode", userCode);
        RequestNetUtils.requestNetData(this, "crop/user/pilot/details",
                addParams, new JDListener<String>() {
                    @Override
                    public void onResponse(String s) {
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(s);
                            if (jsonObject == null) {
                                ShowTools.toast("服务开小差");
                                return;
                            } else if (!jsonObject.getString("code").equals("0")) {
                                ShowTools.toast(jsonObject.getString("msg"));
                                return;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            return;
                        }
                        Gson gson = new Gson();
                        try {
                            FlyerInfo userInfo = gson.fromJson(jsonObject.getString("result"),
                                    FlyerInfo.class);
                            // The parsed bean is handed to the same view callback the contract
                            // interface declares, so one method fills the views for either source.
                            onGetFlyerInfoSuccess(userInfo);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void onGetFlyerInfoSuccess(FlyerInfo flyerInfo) {
        if (flyerInfo != null) {
            mFlyerBaseDataNameTv.setText(flyerInfo.getUserRealName());
            mFlyerBaseDataAreaInfoTv.setText(flyerInfo.getUserAddress());
            // The phone number comes from the intent extra, not from the response, and an empty
            // extra keeps whatever text the layout already shows.
            if (!TextUtils.isEmpty(userTel)) {
                mFlyerBaseDataPhoneNumTv.setText(userTel);
            }
            // getCompany() is used without a null check, so the response is expected to always
            // include a company object.
            mFlyerBaseDataCompainNameTv.setText(flyerInfo.getCompany().getFullTitle());
            mFlyerBaseDataCompainNikeNameTv.setText(flyerInfo.getCompany().getShortTitle());
        }
    }

    @Override
    public void onError(String message, int erroCode) {
        new AlertDialog(FlyerInfoActivity.this).builder().setTitle("系统提示").setMsg(
                message).setNegativeButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }).setCancelable(false).show();
    }
}
