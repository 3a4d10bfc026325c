/*
 * Shows one farm plot: its title, address, address detail, area, crop type name and a horizontal
 * strip of photos. initView reads the "groundCode" and "type" extras and calls exactly one of four
 * fetch methods, or none when type has an unknown value. Each fetch sends groundCode under its own
 * parameter name to its own endpoint, checks the response envelope, maps "result" into a
 * FarmBlocksInfo.RowsBlocksInfo and fills the same views. A non-empty picture string is handed to
 * setGroundPic. The shared submit button from the layout is hidden and never shown again in this
 * class.
 */
package com.jd.farmdemand.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.net.open.JDListener;
import base.utils.SharedPreferencesUtils;
import base.utils.ShowTools;

import com.google.gson.Gson;
import com.jd.baseframe.base.bean.FarmBlocksInfo;
import com.jd.drone.share.utils.RequestNetUtils;
import com.jd.drone.share.utils.ScreenUtill;
import com.jd.farmdemand.R;
import com.jd.farmdemand.ui.adapter.BlockImageViewAdapter;

import java.util.HashMap;

import jd.app.BaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class FarmBlockDetailsActivity extends BaseActivity {
    private RelativeLayout mTitleBackRl;
    private TextView mTitleContentTv;
    private TextView mTitleMoreTv;
    private RelativeLayout mTitleMoreRl;
    private RelativeLayout mTitleBarLayoutRl;
    private TextView mFarmBlockDetailTitleTv;
    private TextView mFarmBlockDetailAddressTitleTv;
    private TextView mFarmBlockDetailAddressSubtilteTv;
    private TextView mFarmBlockDetailAreaTv;
    private TextView mFarmBlockDetailPlaintTypeTv;
    private RecyclerView mFarmPlaintCreatePhotosRv;
    private BlockImageViewAdapter blockImageViewAdapter;
    /**
     * Plot code from the extras; it is sent as groundCode, orderNo or demandCode depending on
     * which fetch runs.
     */
    private String groundCode;
    /**
     * String extra that picks the endpoint: null, empty or "0" defer to the stored user type,
     * while "1", "2" and "3" each pick a fixed endpoint.
     */
    private String type;
    private Button mGlobalSubmitBt;
    private FarmBlocksInfo.RowsBlocksInfo blocksInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenUtill.fullScreen(this);
        setContentView(R.layout.activity_farm_check_block);
        initView();
    }

    private void initView() {
        // getExtras() is read without a null check, so the launching Intent must carry extras.
        groundCode = getIntent().getExtras().getString("groundCode");
        type = getIntent().getExtras().getString("type");
        mTitleBackRl = (RelativeLayout) findViewById(R.id.title_back_rl);
        mTitleContentTv = (TextView) findViewById(R.id.title_content_tv);
        mTitleMoreTv = (TextView) findViewById(R.id.title_more_tv);
        mTitleMoreRl = (RelativeLayout) findViewById(R.id.title_more_rl);
        mTitleBarLayoutRl = (RelativeLayout) findViewById(R.id.title_bar_layout_rl);
        mFarmBlockDetailTitleTv = (TextView) findViewById(R.id.farm_block_detail_title_tv);
        mFarmBlockDetailAddressTitleTv = (TextView) findViewById(R.id.farm_block_detail_address_title_tv);
        mFarmBlockDetailAddressSubtilteTv = (TextView) findViewById(R.id.farm_block_detail_address_subtilte_tv);
        mFarmBlockDetailAreaTv = (TextView) findViewById(R.id.farm_block_detail_area_tv);
        mFarmBlockDetailPlaintTypeTv = (TextView) findViewById(R.id.farm_block_detail_plaint_type_tv);
        mGlobalSubmitBt = (Button) findViewById(R.id.global_submit_bt);
        mGlobalSubmitBt.setVisibility(View.GONE);
        mFarmPlaintCreatePhotosRv = (RecyclerView) findViewById(R.id.farm_plaint_create_photos_rv);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);//横向
        mFarmPlaintCreatePhotosRv.setLayoutManager(linearLayoutManager);

        setOnClickListener();

        // TextUtils.isEmpty also covers a missing extra, so type is never null when equals runs.
        // Example: with type absent and USER_TYPE "1" the code fetches crop/ground/detail; type
        // absent with any other USER_TYPE, or type "2", fetches crop/ground/pilot/detail; type "3"
        // fetches crop/ground/task/detail; a value such as "4" matches no branch, sends no request
        // and leaves the views as laid out.
        if (TextUtils.isEmpty(type) || type.equals("0")) {
            if (SharedPreferencesUtils.getStringValue("USER_TYPE", "").equals("1")) {
                getBlockInfo(groundCode);
            } else {
                getFlyerTeamBlockInfo(groundCode);
            }
        } else if (type.equals("1")) {
            getFlyerBlockInfo(groundCode);
        } else if (type.equals("2")) {
            getFlyerTeamBlockInfo(groundCode);
        } else if (type.equals("3")) {
            getFlyertaskBlockInfo(groundCode);
        }


    }

    private void setGroundPic(String groundPicture) {
        // picture URLs are separated by ';'
        String [] groundPictures =groundPicture.split(";");
        // split drops trailing empty entries: "a.jpg;b.jpg;" gives two URLs, while ";;" gives an
        // empty array, and then no adapter is set. Each call that passes the check replaces the
        // previous adapter.
        if (groundPictures.length > 0) {
            blockImageViewAdapter = new BlockImageViewAdapter(this, groundPictures);
            mFarmPlaintCreatePhotosRv.setAdapter(blockImageViewAdapter);
        }

    }

    private void setOnClickListener() {
        mTitleBackRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes with finish() directly; this activity does not register with AppManager
                // in this class.
                finish();
            }
        });
        mTitleContentTv.setText("地块详情");

    }

    //F端通过api获取地块详情信息
    private void getFlyerBlockInfo(String groundCode) {
        // Unlike the other three fetches, this one uses requestNetDataOrder with a path that
        // starts with a slash and ends in ".do", sends the parameter name orderNo, and treats code
        // "success" rather than "0" as success.
        HashMap<String, String> params = new HashMap<>();
        params.put("orderNo", groundCode);
        RequestNetUtils.requestNetDataOrder(this, "/groundDetail.do", params, new JDListener<String>() {
            @Override
            public void onResponse(String response) {
                JSONObject josn = null;
                try {
                    // A body that is not JSON, or one that lacks "code", throws JSONException and
                    // ends in the generic toast; any other code shows the server's msg and returns
                    // before "result" is read.
                    josn = new JSONObject(response);
                    if (josn == null) {
                        ShowTools.toast("服务开小差");
                        return;
                    }
                    if (!josn.getString("code").equals("success")) {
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
                    // getString throws JSONException when "result" is absent; that case is only
                    // logged and every view keeps its previous text. A null mapping likewise
                    // changes nothing.
                    FarmBlocksInfo.RowsBlocksInfo info = gson.fromJson(josn.getString("result"), FarmBlocksInfo.RowsBlocksInfo.class);
                    if (info != null) {
                        mFarmBlockDetailTitleTv.setText(info.getGroundTitle());
                        mFarmBlockDetailAddressTitleTv.setText(info.getAddress());
                        mFarmBlockDetailAddressSubtilteTv.setText(info.getAddressDetail());
                        // Appending "" turns the area into a String, so setText shows its value as
                        // text.
                        mFarmBlockDetailAreaTv.setText(info.getGroundArea() + "");
                        mFarmBlockDetailPlaintTypeTv.setText(info.getCropTypeName());
                        // Photos load only when the picture string is non-null and non-empty, so
                        // split never runs on null.
                        if (!TextUtils.isEmpty(info.getGroundPicture())) {
                            setGroundPic(info.getGroundPicture());
                        }

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void getBlockInfo(String blockCode) {
        HashMap<String, String> params = new HashMap<>();
        // Sent as groundCode to crop/ground/detail; initView reaches this only when type is empty
        // or "0" and the stored USER_TYPE is "1".
        params.put("groundCode", blockCode);
        RequestNetUtils.requestNetData(this, "crop/ground/detail", params, new JDListener<String>() {
            @Override
            public void onResponse(String response) {
                JSONObject josn = null;
                try {
                    josn = new JSONObject(response);
                    if (josn == null) {
                        ShowTools.toast("服务开小差");
                        return;
                    }
                    // Success here is code "0"; the mapping below fills the views field for field,
                    // the same as getFlyerBlockInfo.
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
                    FarmBlocksInfo.RowsBlocksInfo info = gson.fromJson(josn.getString("result"), FarmBlocksInfo.RowsBlocksInfo.class);
                    if (info != null) {
                        mFarmBlockDetailTitleTv.setText(info.getGroundTitle());
                        mFarmBlockDetailAddressTitleTv.setText(info.getAddress());
                        mFarmBlockDetailAddressSubtilteTv.setText(info.getAddressDetail());
                        mFarmBlockDetailAreaTv.setText(info.getGroundArea() + "");
                        mFarmBlockDetailPlaintTypeTv.setText(info.getCropTypeName());
                        if (!TextUtils.isEmpty(info.getGroundPicture())) {
                            setGroundPic(info.getGroundPicture());
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        });
    }

    private void getFlyerTeamBlockInfo(String demandCode) {
        HashMap<String, String> params = new HashMap<>();
        // The plot code is sent as demandCode; this endpoint serves type "2" and also the default
        // path for users whose stored type is not "1".
        params.put("demandCode", demandCode);
        RequestNetUtils.requestNetData(this, "crop/ground/pilot/detail", params, new JDListener<String>() {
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
                    // Same envelope check and view filling as getBlockInfo; only the endpoint and
                    // the parameter name differ.
                    FarmBlocksInfo.RowsBlocksInfo info = gson.fromJson(josn.getString("result"), FarmBlocksInfo.RowsBlocksInfo.class);
                    if (info != null) {
                        mFarmBlockDetailTitleTv.setText(info.getGroundTitle());
                        mFarmBlockDetailAddressTitleTv.setText(info.getAddress());
                        mFarmBlockDetailAddressSubtilteTv.setText(info.getAddressDetail());
                        mFarmBlockDetailAreaTv.setText(info.getGroundArea() + "");
                        mFarmBlockDetailPlaintTypeTv.setText(info.getCropTypeName());
                        if (!TextUtils.isEmpty(info.getGroundPicture())) {
                            setGroundPic(info.getGroundPicture());
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        });
    }

    /**
     * Serves type "3", sending groundCode to crop/ground/task/detail; its parsing and view filling
     * match getBlockInfo.
     */
    private void getFlyertaskBlockInfo(String blockCode) {
        HashMap<String, String> params = new HashMap<>();
        params.put("groundCode", blockCode);
        RequestNetUtils.requestNetData(this, "crop/ground/task/detail", params, new JDListener<String>() {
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
                    FarmBlocksInfo.RowsBlocksInfo info = gson.fromJson(josn.getString("result"), FarmBlocksInfo.RowsBlocksInfo.class);
                    if (info != null) {
                        mFarmBlockDetailTitleTv.setText(info.getGroundTitle());
                        mFarmBlockDetailAddressTitleTv.setText(info.getAddress());
                        mFarmBlockDetailAddressSubtilteTv.setText(info.getAddressDetail());
                        mFarmBlockDetailAreaTv.setText(info.getGroundArea() + "");
                        mFarmBlockDetailPlaintTypeTv.setText(info.getCropTypeName());
                        if (!TextUtils.isEmpty(info.getGroundPicture())) {
                            setGroundPic(info.getGroundPicture());
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        });
    }
}
