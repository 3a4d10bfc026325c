/*
 * Loads the details of one user, identified by a userCode passed in the launching intent, and
 * shows their name, address and up to four photos each for two picture groups. initView reads the
 * intent extras and binds the views, then initData attaches the presenter and calls getUserInfo.
 * getUserInfo posts the code to the farmer-details endpoint, checks the reply's "code" field, and
 * parses "result" with Gson into a FarmerInfoBean. That bean goes to onGetFarmerInfoSuccess, which
 * fills the text views and hands each semicolon-separated picture string to its setter. The phone
 * number is never shown; it is only used in the confirmation dialog and the call intent behind the
 * call icon.
 */
package com.jd.pcenter.demand;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.net.open.JDListener;
import base.ui.DialogUtils;
import base.utils.ShowTools;

import com.google.gson.Gson;
import com.jd.alertdialog.AlertDialog;
import com.jd.baseframe.base.base.BaseActivity;
import com.jd.baseframe.base.bean.FarmerInfoBean;
import com.jd.drone.share.utils.RequestNetUtils;
import com.jd.pcenter.R;
import com.jd.pcenter.presenter.FarmerPersonalPresenter;
import com.jd.pcenter.presenter.contract.PCCenterPersonContract;
import com.squareup.picasso.Picasso;
import com.zwy.kutils.widget.loadingdialog.DialogUIUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the presenter's FarmerView, but the detail request in getUserInfo goes straight
 * through RequestNetUtils and feeds onGetFarmerInfoSuccess itself.
 */
public class UserInfoActivity extends BaseActivity<FarmerPersonalPresenter, FarmerInfoBean> implements PCCenterPersonContract.FarmerView{


    private RelativeLayout mTitleBackRl;
    private TextView mTitleContentTv;

    private ImageView mFarmerBaseDataImageIv;
    private TextView mFarmerBaseDateUsrNameTv;
    private TextView mFarmerBaseDatePhoneTv;
    private ImageView mFarmerBaseDateCallIv;

    private TextView mFarmerBaseDataAddressTv;
    private TextView mFarmerBaseDataAddressValueTv;

    private TextView mFarmerBaseDataCorpationIntoTv;
    private ImageView mFarmerBaseDataCorpationPhoto1;
    private ImageView mFarmerBaseDataCorpationPhoto2;
    private ImageView mFarmerBaseDataCorpationPhoto3;
    private ImageView mFarmerBaseDataCorpationPhoto4;

    private TextView mFarmerBaseDataLandIntoTv;
    private ImageView mFarmerBaseDataLandPhoto1;
    private ImageView mFarmerBaseDataLandPhoto2;
    private ImageView mFarmerBaseDataLandPhoto3;
    private ImageView mFarmerBaseDataLandPhoto4;

    /**
     * Both strings come from the intent extras in initView and default to "" when their key is
     * absent.
     */
    private String userCode;
    private String userTel;
    /**
     * Holds the loading dialog of the latest request so the response handler can dismiss it.
     */
    private Dialog proDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_farmer_info;
    }

    @Override
    public FarmerPersonalPresenter getPresenter() {
        return new FarmerPersonalPresenter();
    }

    @Override
    protected void initView() {
        // getExtras() returns null when the intent carries no extras at all, so the caller must
        // put at least one extra or this line throws.
        userCode = getIntent().getExtras().getString("userCode","");
        userTel = getIntent().getExtras().getString("userTel","");

        mFarmerBaseDataImageIv = (ImageView) findViewById(R.id.farmer_base_data_image_iv);
        mFarmerBaseDateUsrNameTv = (TextView) findViewById(R.id.farmer_base_date_usr_name_tv);
        mFarmerBaseDatePhoneTv = (TextView) findViewById(R.id.farmer_base_date_phone_tv);
        mFarmerBaseDateCallIv = (ImageView) findViewById(R.id.farmer_base_date_call_iv);

        mFarmerBaseDataAddressTv = (TextView) findViewById(R.id.farmer_base_data_address_tv);
        mFarmerBaseDataAddressValueTv = (TextView) findViewById(R.id.farmer_base_data_address_value_tv);

        mFarmerBaseDataCorpationIntoTv = (TextView) findViewById(R.id.farmer_base_data_corpation_into_tv);
        mFarmerBaseDataCorpationPhoto1 = (ImageView) findViewById(R.id.farmer_base_data_corpation_photo_1);
        mFarmerBaseDataCorpationPhoto2 = (ImageView) findViewById(R.id.farmer_base_data_corpation_photo_2);
        mFarmerBaseDataCorpationPhoto3 = (ImageView) findViewById(R.id.farmer_base_data_corpation_photo_3);
        mFarmerBaseDataCorpationPhoto4 = (ImageView) findViewById(R.id.farmer_base_data_corpation_photo_4);

        mFarmerBaseDataLandIntoTv = (TextView) findViewById(R.id.farmer_base_data_land_into_tv);
        mFarmerBaseDataLandPhoto1 = (ImageView) findViewById(R.id.farmer_base_data_land_photo_1);
        mFarmerBaseDataLandPhoto2 = (ImageView) findViewById(R.id.farmer_base_data_land_photo_2);
        mFarmerBaseDataLandPhoto3 = (ImageView) findViewById(R.id.farmer_base_data_land_photo_3);
        mFarmerBaseDataLandPhoto4 = (ImageView) findViewById(R.id.farmer_base_data_land_photo_4);

        mTitleBackRl = (RelativeLayout) findViewById(R.id.title_back_rl);
        mTitleBackRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTitleContentTv = (TextView) findViewById(R.id.title_content_tv);
        // Sets the screen title text.
        mTitleContentTv.setText("下单人信息");
        // Hides the number text, so the user can reach the number only through the call icon
        // below.
        mFarmerBaseDatePhoneTv.setVisibility(View.GONE);
        mFarmerBaseDateCallIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks for confirmation first and calls callPhone only from the confirm listener;
                // with an empty userTel, both the message and the tel: URI carry an empty number.
                DialogUtils.createTipDialog(mContext, "", "您将通过拨打"+userTel+"联系下单人", "", "", new DialogUtils.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        callPhone(userTel);
                    }
                }, null);
            }
        });
    }

    @Override
    protected void initData() {
        // Attaches this activity as the presenter's view; getUserInfo then uses the userCode
        // stored by initView, so initView must already have run.
        mPresenter.attachView(this,this);
        getUserInfo(userCode);
    }

    @Override
    protected void initToolbar() {

    }

    /**
     * 设置合作社的图片
     */
    private void setCompanyPicture(String pictures) {
        // Null or empty input changes nothing, so all four views keep whatever the layout gave
        // them.
        if (!TextUtils.isEmpty(pictures)) {
            // String.split drops trailing empty pieces, so "a;b" gives two URLs (photos 1 and 2
            // loaded, 3 and 4 hidden), while ";;" gives zero and hides all four. With five or more
            // URLs no case matches and the views are left unchanged.
            String[] urls = pictures.split(";");
            switch (urls.length) {
                case 0:
                    // INVISIBLE hides a view but keeps its space in the layout, so the grid of
                    // four slots keeps its shape.
                    mFarmerBaseDataCorpationPhoto1.setVisibility(View.INVISIBLE);
                    mFarmerBaseDataCorpationPhoto2.setVisibility(View.INVISIBLE);
                    mFarmerBaseDataCorpationPhoto3.setVisibility(View.INVISIBLE);
                    mFarmerBaseDataCorpationPhoto4.setVisibility(View.INVISIBLE);
                    break;
                case 1:
                    // Picasso fetches the URL asynchronously and sets the image on the view when
                    // it arrives; the switch does not wait for it.
                    Picasso.with(context)
                            .load( urls[0])
                            .into(mFarmerBaseDataCorpationPhoto1);
                    mFarmerBaseDataCorpationPhoto2.setVisibility(View.INVISIBLE);
                    mFarmerBaseDataCorpationPhoto3.setVisibility(View.INVISIBLE);
                    mFarmerBaseDataCorpationPhoto4.setVisibility(View.INVISIBLE);
                    break;
                case 2:
                    Picasso.with(context)
                            .load( urls[0])
                            .into(mFarmerBaseDataCorpationPhoto1);
                    Picasso.with(context)
                            .load( urls[1])
                            .into(mFarmerBaseDataCorpationPhoto2);
                    mFarmerBaseDataCorpationPhoto3.setVisibility(View.INVISIBLE);
                    mFarmerBaseDataCorpationPhoto4.setVisibility(View.INVISIBLE);
                    break;
                case 3:
                    Picasso.with(context)
                            .load( urls[0])
                            .into(mFarmerBaseDataCorpationPhoto1);
                    Picasso.with(context)
                            .load( urls[1])
                            .into(mFarmerBaseDataCorpationPhoto2);
                    Picasso.with(context)
                            .load( urls[2])
                            .into(mFarmerBaseDataCorpationPhoto3);
                    mFarmerBaseDataCorpationPhoto4.setVisibility(View.INVISIBLE);
                    break;
                case 4:
                    Picasso.with(context)
                            .load( urls[0])
                            .into(mFarmerBaseDataCorpationPhoto1);
                    Picasso.with(context)
                            .load( urls[1])
                            .into(mFarmerBaseDataCorpationPhoto2);
                    Picasso.with(context)
                            .load( urls[2])
                            .into(mFarmerBaseDataCorpationPhoto3);
                    Picasso.with(context)
                            .load( urls[3])
                            .into(mFarmerBaseDataCorpationPhoto4);
                    break;
            }
        }
    }

    /**
     * 设置地块的图片
     */
    private void setAreaPicture(String pictures) {
        // Follows the same rules as setCompanyPicture: nothing happens on empty input, ";;" hides
        // all four views, and five or more URLs change nothing.
        if (!TextUtils.isEmpty(pictures)) {
            String[] urls = pictures.split(";");
            switch (urls.length) {
                case 0:
                    // A count of zero arises only from a string made of separators alone, for
                    // example ";".
                    mFarmerBaseDataLandPhoto1.setVisibility(View.INVISIBLE);
                    mFarmerBaseDataLandPhoto2.setVisibility(View.INVISIBLE);
                    mFarmerBaseDataLandPhoto3.setVisibility(View.INVISIBLE);
                    mFarmerBaseDataLandPhoto4.setVisibility(View.INVISIBLE);
                    break;
                case 1:
                    Picasso.with(context)
                            .load( urls[0])
                            .into(mFarmerBaseDataLandPhoto1);
                    mFarmerBaseDataLandPhoto2.setVisibility(View.INVISIBLE);
                    mFarmerBaseDataLandPhoto3.setVisibility(View.INVISIBLE);
                    mFarmerBaseDataLandPhoto4.setVisibility(View.INVISIBLE);
                    break;
                case 2:
                    Picasso.with(context)
                            .load( urls[0])
                            .into(mFarmerBaseDataLandPhoto1);
                    Picasso.with(context)
                            .load( urls[1])
                            .into(mFarmerBaseDataLandPhoto2);
                    mFarmerBaseDataLandPhoto3.setVisibility(View.INVISIBLE);
                    mFarmerBaseDataLandPhoto4.setVisibility(View.INVISIBLE);
                    break;
                case 3:
                    Picasso.with(context)
                            .load( urls[0])
                            .into(mFarmerBaseDataLandPhoto1);
                    Picasso.with(context)
                            .load( urls[1])
                            .into(mFarmerBaseDataLandPhoto2);
                    Picasso.with(context)
                            .load( urls[2])
                            .into(mFarmerBaseDataLandPhoto3);
                    mFarmerBaseDataLandPhoto4.setVisibility(View.INVISIBLE);
                    break;
                case 4:
                    Picasso.with(context)
                            .load( urls[0])
                            .into(mFarmerBaseDataLandPhoto1);
                    Picasso.with(context)
                            .load( urls[1])
                            .into(mFarmerBaseDataLandPhoto2);
                    Picasso.with(context)
                            .load( urls[2])
                            .into(mFarmerBaseDataLandPhoto3);
                    Picasso.with(context)
                            .load( urls[3])
                            .into(mFarmerBaseDataLandPhoto4);
                    break;
            }
        }
    }

    public void getUserInfo(String userCode) {
        // The dialog stays up until the response handler dismisses it on its error-code,
        // unparsable or success paths.
        proDialog = DialogUIUtils.showLoadingHorizontal(this, "请稍后……", true, false, true).show();
        HashMap<String,String> map = new HashMap<>();
        // The request body carries a single key, the user code taken from the intent.
        map.put("userCode",userCode);
        // The handler below runs once per reply and receives the raw response body as a string.
        RequestNetUtils.requestNetData(this, "crop/user/farmer/details", map, new JDListener<String>(){

            @Override
            public void onResponse(String result) {
                JSONObject object = null;
                try {
                    // A body that is not valid JSON throws here and leaves object null, which the
                    // check after the catch handles.
                    object = new JSONObject(result);
                    if (object == null) {
                        ShowTools.toast("服务开小差");
                        return;
                    }

                    // Success requires "code" to be the string "0". For any other code, the
                    // server's "msg" is shown as a toast. If "code" is missing, getString throws,
                    // the catch only logs, and processing continues with the parsed object.
                    if (!object.getString("code").equals("0")) {
                        proDialog.dismiss();
                        ShowTools.toast(object.getString("msg"));
                        return;
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // response could not be parsed
                if (object == null) {
                    proDialog.dismiss();
                    ShowTools.toast("服务开小差");
                    return;
                }
                Gson gson = new Gson();
                // Dismissed before parsing "result", so the dialog closes even if that parse
                // fails.
                proDialog.dismiss();
                try {
                    // For a reply like {"code":"0","result":{...}}, getString returns the nested
                    // object as JSON text, which Gson then maps onto FarmerInfoBean. If "result"
                    // is missing, a JSONException is logged and nothing on screen changes.
                    FarmerInfoBean farmerInfoBean = gson.fromJson(object.getString("result"), FarmerInfoBean.class);
                    onGetFarmerInfoSuccess(farmerInfoBean);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    @Override
    public void onGetFarmerInfoSuccess(FarmerInfoBean model) {
        // A null model is ignored, and each empty picture string skips its setter, so those image
        // views keep their layout state.
        if (model != null) {
            mFarmerBaseDateUsrNameTv.setText(model.getUserRealName());
            mFarmerBaseDataAddressValueTv.setText(model.getUserAddress());

            if (!TextUtils.isEmpty(model.getAreaAptpic())) {
                setAreaPicture(model.getAreaAptpic());
            }

            if (!TextUtils.isEmpty(model.getArtelPic())) {
                setCompanyPicture(model.getArtelPic());
            }
        }
    }

    @Override
    public void onError(String msg, int errorCode) {
        // Shows the message in a dialog that cannot be cancelled from outside; the button's
        // listener adds no action of its own.
        new AlertDialog(this).builder()
                .setTitle("系统提示")
                .setMsg(msg)
                .setNegativeButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                })
                .setCancelable(false)
                .show();
    }

    private void callPhone(String tel) {
        // ACTION_CALL places the call at once instead of opening the dialer, which Android allows
        // only when the CALL_PHONE permission is granted; without it, startActivity throws a
        // SecurityException.
        startActivity(new Intent("android.intent.action.CALL", Uri.parse("tel:" + tel)));
    }
}
