/*
 * Shows the details of one team record chosen by the "serialNum" intent extra. initView reads that
 * extra and binds the views. initData attaches the presenter and calls getFlyerInfo, which posts
 * the serial number to "crop/pilotPage/detail". The "result" field of a "0"-coded response is
 * parsed into FlyerTeamInfo and shown by the FlyerTeamInfo overload of onGetFlyerInfoSuccess.
 * Other response codes only produce a toast with the server message.
 */
package com.jd.pcenter.flyer;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.net.open.JDListener;
import base.utils.ShowTools;

import com.google.gson.Gson;
import com.jd.baseframe.base.base.BaseActivity;
import com.jd.baseframe.base.bean.FlyerTeamInfo;
import com.jd.baseframe.base.bean.OfferDetailInfo;
import com.jd.drone.share.utils.AppManager;
import com.jd.drone.share.utils.RequestNetUtils;
import com.jd.pcenter.R;
import com.jd.pcenter.presenter.FlyerInfoPresenter;
import com.jd.pcenter.presenter.contract.FlyerInfoContract;

import io.techery.properratingbar.ProperRatingBar;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The generic arguments bind this screen to FlyerInfoPresenter and to OfferDetailInfo as the base
 * activity's data type.
 */
public class FlyerTeamInfoShowAcitvity extends BaseActivity<FlyerInfoPresenter,OfferDetailInfo> implements FlyerInfoContract.view {
    private RelativeLayout mViewMarginRl,mTitleBackRl,mTitleMoreRl,mTitleBarLayoutRl;
    private TextView  mTitleMoreTv,mTitleContentTv;
    /**
     * offerCode holds the "serialNum" extra and is sent back under the same key in the detail
     * request.
     */
    private String userCode,offerMoney,offerPrice,createTime,orderCode,offerCode;
    private Button mGlobalDownBottomBt;
    private ImageView mFlyerTeamBaseQualificationIv;
    private ProperRatingBar mFlyerLowerRatingBar;
    private TextView mFlyerTeamBaseDataNameTv,mFlyerTeamBaseDataAreaInfoTv,mFlyerTeamBaseDataPhoneNumTv,mFlyerTeamBasePostPriceInfoTv,mFlyerTeamBasePostPriceTimeTv,mFlyerTeamBaseDataCompainNameTv,mFlyerTeamBaseDataCompainNikeNameTv,mFlyerTeamBaseDataCompainAddressTv,mFlyerTeamOrderNumTv;
    @Override
    public int getLayoutId() {
        return R.layout.activity_flyer_team_info_show;
    }

    @Override
    protected void initView() {
        AppManager.addActivity(this);
        // The activity must be started with an extras bundle carrying "serialNum"; getExtras
        // returns null when no extras were supplied.
        offerCode = getIntent().getExtras().getString("serialNum");
        mTitleBackRl = findViewById(R.id.title_back_rl);
        mTitleContentTv = findViewById(R.id.title_content_tv);
        mTitleMoreTv = findViewById(R.id.title_more_tv);
        mTitleMoreRl = findViewById(R.id.title_more_rl);
        mTitleBarLayoutRl = findViewById(R.id.title_bar_layout_rl);
        mFlyerTeamBaseDataNameTv = findViewById(R.id.flyer_team_base_data_name_tv);
        mFlyerTeamBaseDataAreaInfoTv = findViewById(R.id.flyer_team_base_data_area_info_tv);
        mFlyerTeamBaseDataPhoneNumTv = findViewById(R.id.flyer_team_base_data_phone_num_tv);
        mFlyerTeamBasePostPriceInfoTv = findViewById(R.id.flyer_team_base_post_price_info_tv);
        mFlyerTeamBasePostPriceTimeTv = findViewById(R.id.flyer_team_base_post_price_time_tv);
        mFlyerTeamBaseDataCompainNameTv = findViewById(R.id.flyer_team_base_data_compain_name_tv);
        mFlyerTeamBaseDataCompainNikeNameTv = findViewById(R.id.flyer_team_base_data_compain_nike_name_tv);
        mFlyerTeamBaseDataCompainAddressTv = findViewById(R.id.flyer_team_base_data_compain_address_tv);
        mTitleBackRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppManager.finishCurrentActivity();
            }
        });
        mTitleContentTv.setText("飞防队详情");
        mViewMarginRl = findViewById(R.id.view_margin_rl);
        mFlyerTeamOrderNumTv = findViewById(R.id.flyer_team_order_num_tv);
        mFlyerLowerRatingBar = findViewById(R.id.flyer_lowerRatingBar);
        // The rating bar is display-only; it is set from the record's grade.
        mFlyerLowerRatingBar.setClickable(false);

    }

    @Override
    protected void initToolbar() {

    }

    @Override
    protected void initData() {
        // The request sends offerCode, so it relies on initView having already read it from the
        // intent.
        mPresenter.attachView(this,this);
        getFlyerInfo(offerCode);

    }

    @Override
    public FlyerInfoPresenter getPresenter() {
        // Each call builds a new presenter instance.
        return new FlyerInfoPresenter();
    }

    @Override
    public void onGetSelectInfoSuccess(int code) {

    }

    @Override
    public void onGetFlyerInfoSuccess(OfferDetailInfo data) {

    }
    /**
     * Fills the views from one record and does nothing for null. The phone is masked to its first
     * three characters plus eight asterisks, e.g. "13812345678" becomes "138********", and an
     * empty tel shows six asterisks.
     */
    public void onGetFlyerInfoSuccess(FlyerTeamInfo data1){
        if(data1 != null){
            mFlyerTeamBaseDataNameTv.setText(data1.getUserNickname());
            mFlyerTeamBaseDataAreaInfoTv.setText(data1.getUserAddress());
            String phone="";
            if(!TextUtils.isEmpty(data1.getTel())){
                phone = data1.getTel().substring(0,3)+"********";
            }else {
                phone = "******";
            }
            mFlyerTeamBaseDataPhoneNumTv.setText(phone);
            mFlyerTeamBaseDataCompainNikeNameTv.setText(data1.getCompanyName());
            mFlyerTeamBaseDataCompainAddressTv.setText(data1.getCompanyAddress());
            mFlyerLowerRatingBar.setClickable(false);
            mFlyerTeamOrderNumTv.setText(data1.getOrderNum());
            // The grade string becomes the rating. For example, "3" gives 3, while an empty or
            // non-numeric grade such as "abc" falls back to 5.
            Integer level =null;
            if(!TextUtils.isEmpty(data1.getGrade())){
                try {
                    level = Integer.valueOf(data1.getGrade());
                }catch (Exception ex){
                    level = 5;
                }
            }else {
                level = 5;
            }
            mFlyerLowerRatingBar.setRating(level);
        }
    }
    private void getFlyerInfo(String offerCode){
        HashMap<String, String> params = new HashMap<>();
        params.put("serialNum", offerCode);
        // The response is handled in two stages: first the code check, then the parse of "result"
        // into FlyerTeamInfo.
        RequestNetUtils.requestNetData(this,"crop/pilotPage/detail",params,new JDListener<String>(){
            @Override
            public void onResponse(String response) {
                JSONObject json=null;
                try {
                    json = new JSONObject(response);
                    if(json==null){
                        ShowTools.toast("服务开小差");
                        return;}
                    // A non-"0" code toasts the server's msg, and no view is updated.
                    if (!json.getString("code").equals("0")) {
                        ShowTools.toast(json.getString("msg"));
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Returning here means the parse below runs only after a successful code
                    // check.
                    return;
                }
                Gson gson=new Gson();
                FlyerTeamInfo result =null;
                try {
                    // getString throws JSONException when "result" is absent; the error is then
                    // only logged and the views stay empty.
                    result = gson.fromJson(json.getString("result"), FlyerTeamInfo.class);
                    onGetFlyerInfoSuccess(result);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onError(String msg, int errorCode) {

    }
}
