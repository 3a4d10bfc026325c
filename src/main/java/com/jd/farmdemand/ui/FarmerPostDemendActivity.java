/*
 * Collects a farmer's service demand through a form whose rows each open a picker screen with
 * startActivityForResult, and onActivityResult copies the returned extras into this activity's
 * fields and labels, matched by request codes 1 to 6. Submitting checks those fields in a fixed
 * order, builds a string map and sends it through RequestNetUtils. On a "0" response code it posts
 * a YHKMessage on the event bus, finishes, and opens the detail screen for the returned demand
 * code through OpenRouter. A static flag, switched by the agreement row, gates the submit button.
 */
package com.jd.farmdemand.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.net.open.JDListener;
import base.utils.EventBusManager;
import base.utils.ShowTools;

import com.jd.baseframe.base.base.BaseActivity;
import com.jd.baseframe.base.bean.M_Base;
import com.jd.baseframe.base.bean.ProtocolInfo;
import com.jd.baseframe.base.bean.SubsidyInfobean;
import com.jd.baseframe.base.uitls.MLog;
import com.jd.baseframe.base.uitls.NetUtil;
import com.jd.baseframe.base.uitls.ToastShow;
import com.jd.drone.share.data.YHKMessage;
import com.jd.drone.share.open.OpenRouter;
import com.jd.drone.share.utils.CommonUtils;
import com.jd.drone.share.utils.RequestNetUtils;
import com.jd.farmdemand.R;
import com.jd.farmdemand.presenter.FarmDemandPresenter;
import com.jd.farmdemand.presenter.contract.FarmDemandContract;

import java.text.ParseException;
import java.util.HashMap;

import mw.utils.TimeUtils;

import org.json.JSONException;
import org.json.JSONObject;

// 农户创建服务需求界面
public class FarmerPostDemendActivity extends BaseActivity<FarmDemandPresenter, M_Base<Integer>>
        implements FarmDemandContract.View {

    // toolbar
    private RelativeLayout mTitleBackRl;
    private TextView mTitleContentTv;

    // 选择地块
    private RelativeLayout mFarmerSelectBlockRl;
    // 选择契约类型
    private RelativeLayout mFarmerSelectContractTypeRl;
    // 选择病虫害种类
    private RelativeLayout mFarmerSelectPestTypeRl;
    // 选择病虫害级别
    private RelativeLayout mFarmerSelectPestLevelRl;
    // 选择作业档期
    private RelativeLayout mFarmerSelectWorkTimeRl;
    // 备注
    private RelativeLayout mFarmerRemarkRl;
    // 地块标识
    private ImageView farmerSelectGroupIv;
    // 地块位置
    private TextView farmerPostDemendSelectGroupTv;
    // 契约类型;
    private TextView farmerSelectContractTypeTv;
    // 选择的病虫害种类
    private TextView farmerDiseaesDemendSelectGroupTv;
    // 确认提交按钮
    private Button mGlobalDownBottomBt;

    /**
     * Labels for the chosen severity, the date range and the remark; the remark label's text is
     * also passed to the remark editor so it can be prefilled.
     */
    private TextView farmerDiseaseLevelTv;
    private TextView farmerWorkDateTv;
    private TextView farmerDiseaesRemarkTv;

    // 补贴协议
    private TextView mFarmerPostDemendIntroProtocolTv;
    // 免费农药领用补贴
    private TextView mFarmerPostDemendIntroSubsidyTv;
    // 同意补贴阅读协议的选择
    private RelativeLayout mFarmerPostReadButton;
    /**
     * Static, so one value is shared by every instance of this screen and kept after it finishes;
     * it starts true and is changed only by the agreement row's click listener.
     */
    private static boolean isReadPotocolFlag = true;

    // 需求发布标题
    private EditText farmerWorkTitleEt;

    /**
     * 地块编号
     */
    private int _groundCode = -1;
    /**
     * 地块名称
     */
    private String _groundTitle;
    /**
     * 地块亩数
     */
    private double _groundArea;
    /**
     * 地块地址
     */
    private String _groundAddress;
    /**
     * 是否自带农药
     */
    private String isContractType;
    /**
     * Code returned by the request-3 picker; 0, the int default, means nothing was chosen, and 20
     * makes submission also require a pest type and severity.
     */
    private int isContractTypeCode;
    /**
     * 选定的病虫害种类
     */
    private int pestCode;
    /**
     * Sent to the server as pestName, and stays null if the pest picker was never used.
     */
    private String pestType;
    /**
     * 病虫害级别
     */
    private int pestLevelCode;
    /**
     * Only shown on screen; submission sends pestLevelCode instead.
     */
    private String pestLevel;
    /**
     * 备注
     */
    private String remark;
    /**
     * 开始日期
     */
    private String startDay;
    /**
     * Epoch value parsed from startDay when the date picker returns; it keeps its previous value,
     * 0 at first, if parsing fails.
     */
    private long startDayStmp;
    /**
     * 结束日期
     */
    private String endDay;
    /**
     * Parsed from endDay the same way as startDayStmp and sent as taskEndDate.
     */
    private long endDayStmp;

    /**
     * 农服-农户需求标题
     */
    private String demandTitle;

    /**
     * Crop code of the chosen block; the pest picker refuses to open while it is empty.
     */
    private String plantCode;

    private RelativeLayout mFarmeProtocolRl;
    /**
     * Check icon that shows whether the agreement is accepted; it is swapped in the agreement
     * row's listener.
     */
    private ImageView isReadProtocol;

    @Override
    public int getLayoutId() {
        return R.layout.acitvity_farmer_post_demend;
    }

    @Override
    public FarmDemandPresenter getPresenter() {
        return new FarmDemandPresenter();
    }

    @Override
    protected void initToolbar() {

    }

    @Override
    protected void initData() {
        // Binds the presenter to this activity; the contract callbacks at the end of the class do
        // nothing.
        mPresenter.attachView(this, this);
    }

    @Override
    protected void initView() {
        // toolbar
        mTitleBackRl = (RelativeLayout) findViewById(R.id.title_back_rl);
        mTitleContentTv = (TextView) findViewById(R.id.title_content_tv);

        // 选择地块
        mFarmerSelectBlockRl = (RelativeLayout) findViewById(R.id.farmer_select_block_rl);
        // 选择契约类型
        mFarmerSelectContractTypeRl = (RelativeLayout) findViewById(R.id.farmer_select_contract_type_rl);
        // 选择病虫害种类
        mFarmerSelectPestTypeRl = (RelativeLayout) findViewById(R.id.farmer_select_pest_type_rl);
        // 选择病虫害级别
        mFarmerSelectPestLevelRl = (RelativeLayout) findViewById(R.id.farmer_select_pest_level_rl);
        // 选择作业档期
        mFarmerSelectWorkTimeRl = (RelativeLayout) findViewById(R.id.farmer_select_work_time_rl);
        // 备注
        mFarmerRemarkRl = (RelativeLayout) findViewById(R.id.farmer_remark_rl);
        // 地块标识
        farmerSelectGroupIv = (ImageView) findViewById(R.id.farmer_select_group_iv);
        // 地块位置
        farmerPostDemendSelectGroupTv = (TextView) findViewById(R.id.farmer_post_demend_select_group_tv);
        // 契约类型;
        farmerSelectContractTypeTv = (TextView) findViewById(R.id.farmer_select_contract_type_tv);
        // 选择的病虫害种类
        farmerDiseaesDemendSelectGroupTv = (TextView) findViewById(R.id.farmer_diseaes_demend_select_group_tv);
        // 确认提交按钮
        mGlobalDownBottomBt = (Button) findViewById(R.id.farmer_submit_bt);

        // 病虫害级别
        farmerDiseaseLevelTv = (TextView) findViewById(R.id.farmer_disease_level_tv);
        // 作业时段
        farmerWorkDateTv = (TextView) findViewById(R.id.farmer_work_date_tv);
        // 备注
        farmerDiseaesRemarkTv = (TextView) findViewById(R.id.farmer_diseaes_remark_tv);

        // 补贴协议
        mFarmerPostDemendIntroProtocolTv = (TextView) findViewById(R.id.farmer_read_protocol_tv);
        // 免费农药补贴
        mFarmerPostDemendIntroSubsidyTv = (TextView) findViewById(R.id.farmer_post_demend_intro_subsidy_tv);
        // 已阅读
        mFarmerPostReadButton = (RelativeLayout) findViewById(R.id.farmer_post_demend_is_read_protocol_rb);

        // 需求发布标题
        farmerWorkTitleEt = (EditText) findViewById(R.id.farmer_work_title_et);

        mFarmeProtocolRl = (RelativeLayout) findViewById(R.id.farmer_protocol_rl);

        isReadProtocol = (ImageView) findViewById(R.id.farm_agree_protocol_iv);
        
        // 设置初始化布局
        mTitleBackRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Sets the fixed toolbar title, then wires every form row.
        mTitleContentTv.setText("发布任务");
        setOnClickLisenter();
        // The submit button always starts enabled with the normal background here, whatever value
        // the static flag holds.
        mGlobalDownBottomBt.setClickable(true);
        mGlobalDownBottomBt.setBackgroundResource(R.drawable.global_bottom_button_bg);
    }

    /**
     * 设置控件的监听事件
     */
    private void setOnClickLisenter() {
        // 选择地块
        mFarmerSelectBlockRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FarmerPostDemendActivity.this, FarmMyBlockAcitivoty.class);
                // Request code 1: the block picker's result fills the block code, title, area,
                // address and plantCode.
                startActivityForResult(intent, 1);
            }
        });

        // 选择作业时间
        mFarmerSelectWorkTimeRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FarmerPostDemendActivity.this, FarmSelectWorkDateActivity.class);
                // Request code 2: the date picker returns begindate and enddate strings.
                startActivityForResult(intent, 2);
            }
        });

        // 选择是否自带农药
        mFarmerSelectContractTypeRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FarmerPostDemendActivity.this, FarmSelectItemActivity.class);
                Bundle bundle = new Bundle();
                // Type 0 asks the shared item picker for the pesticide choice; its result arrives
                // under request code 3.
                bundle.putInt("type", 0);
                intent.putExtras(bundle);
                bundle.putString("plantCode", "nat");
                startActivityForResult(intent, 3);
            }
        });

        // 选择病虫害
        mFarmerSelectPestTypeRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pest list needs the network, so this checks connectivity first, then
                // requires a block to be chosen so that its plantCode can be sent.
                if (NetUtil.isNetworkAvailable()) {
                    Intent intent = new Intent(FarmerPostDemendActivity.this, FarmSelectItemActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 1);
                    if (TextUtils.isEmpty(plantCode)) {
                        ToastShow.getInstance(FarmerPostDemendActivity.this).toastShow("请先选择地块！");
                    } else {
                        bundle.putString("plantCode", plantCode);
                        intent.putExtras(bundle);
                        // Request code 4 with type 1; the result sets pestType and pestCode.
                        startActivityForResult(intent, 4);
                    }
                } else {
                    ToastShow.getInstance(context).toastShow("网络繁忙，请检查网络!");
                }
            }
        });

        // 选择病虫害级别
        mFarmerSelectPestLevelRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FarmerPostDemendActivity.this, FarmSelectItemActivity.class);
                Bundle bundle = new Bundle();
                // Type 2 with the fixed plantCode "nat" lists severity levels; the result arrives
                // under request code 5.
                bundle.putInt("type", 2);
                bundle.putString("plantCode", "nat");
                intent.putExtras(bundle);
                startActivityForResult(intent, 5);
            }
        });
        // 备注
        mFarmerRemarkRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FarmerPostDemendActivity.this, FarmRemarkActivity.class);
                Bundle bundle = new Bundle();
                // Passes the current remark text, trimmed, so the editor opens with it; the edited
                // text comes back under request code 6.
                bundle.putString("remark", farmerDiseaesRemarkTv.getText().toString().trim());
                intent.putExtras(bundle);
                startActivityForResult(intent, 6);
            }
        });
        // 免费农药领用协议
        mFarmerPostDemendIntroProtocolTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetUtil.isNetworkAvailable()) {
                    ToastShow.getInstance(mContext).toastShow("网络繁忙，请检查网络!");
                    return;
                }
                Intent intent = new Intent(FarmerPostDemendActivity.this, DemandProtocolActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("type", 2);
                // Opens the fixed "fp100" agreement as type 2, without waiting for a result.
                bundle.putString("protocoltype", "fp100");
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        // 农户补贴协议
        mFarmeProtocolRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetUtil.isNetworkAvailable()) {
                    ToastShow.getInstance(mContext).toastShow("网络繁忙，请检查网络!");
                    return;
                }
                Intent intent = new Intent(FarmerPostDemendActivity.this, DemandProtocolActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("type", 1);
                // The block's subsidy agreement is looked up by block code, so it cannot open
                // while the code is still -1, its value before any block is picked.
                if (_groundCode == -1) {
                    ShowTools.toast("请先选择地块，才能查看补贴信息！");
                    return;
                } else {
                    bundle.putString("protocoltype", _groundCode + "");
                }
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        // 农户是否阅读补贴协议
        mFarmerPostReadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles acceptance: unticking greys the submit button and makes it unclickable,
                // and ticking restores the normal look and clickability.
                if (isReadPotocolFlag) {
                    isReadProtocol.setImageResource(R.drawable.ic_radio);
                    isReadPotocolFlag = false;
                    mGlobalDownBottomBt.setClickable(false);
                    mGlobalDownBottomBt.setBackgroundResource(R.drawable.global_bottom_button_grey_bg);
                } else {
                    isReadProtocol.setImageResource(R.drawable.ic_radio_select);
                    isReadPotocolFlag = true;
                    mGlobalDownBottomBt.setClickable(true);
                    mGlobalDownBottomBt.setBackgroundResource(R.drawable.global_bottom_button_bg);
                }
            }
        });

        // 确认提交
        mGlobalDownBottomBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submits only when the agreement is accepted and CommonUtils.isFastClick returns
                // true; otherwise nothing is sent.
                if (isReadPotocolFlag) {
                    if (CommonUtils.isFastClick()) {
                        submitDemandPost();// 提交需求
                    }
                } else {
                    ToastShow.getInstance(FarmerPostDemendActivity.this).toastShow("请先阅读协议");
                }
            }
        });
    }

    /**
     * 提交需求
     */
    private void submitDemandPost() {
        // 网络不可用
        if (!NetUtil.isNetworkAvailable()) {
            ToastShow.getInstance(mContext).toastShow("网络繁忙，请检查网络!");
            return;
        }
        // 地块
        if (_groundCode == 0 || _groundCode == -1) {
            ShowTools.toast("请选择地块");
            return;
        }
        // 是否自带农药
        if (isContractTypeCode == 0) {
            ShowTools.toast("请选择是否自带农药");
            return;
        }
        // 病虫害
        if (isContractTypeCode == 20) {
            // 病虫害种类
            if (pestCode == 0) {
                ShowTools.toast("请选病虫害种类");
                return;
            }
            // 病虫害级别
            if (pestLevelCode == 0) {
                ShowTools.toast("请选严重程度");
                return;
            }
        }
        // 作业时间
        if (TextUtils.isEmpty(startDay)) {
            ShowTools.toast("请选择作业时间");
            return;
        }
        // 默认给值
         demandTitle = farmerWorkTitleEt.getText().toString();
        if (TextUtils.isEmpty(demandTitle)) {
            demandTitle = _groundAddress + _groundArea + "亩-" + _groundTitle;
            farmerWorkTitleEt.setHint(demandTitle);
        }
        // Every value is sent as a string; ints and longs are turned into text by concatenation,
        // while strings that were never set, such as remark, stay null in the map.
        HashMap<String, String> _params = new HashMap<String, String>();
        _params.put("groundCode", _groundCode + "");
        _params.put("groundArea", _groundArea + "");
        _params.put("groundTitle", _groundTitle);
        _params.put("demandTitle", demandTitle);
        _params.put("demandComment", remark);
        _params.put("taskStartDate", startDayStmp + "");
        _params.put("taskEndDate", endDayStmp + "");
        _params.put("medicineType", isContractTypeCode + "");
        _params.put("pestCode", pestCode + "");
        _params.put("pestName", pestType);
        _params.put("pestLevel", pestLevelCode + "");
        RequestNetUtils.requestNetData(this, "crop/demand/farmer/create", _params,
                new JDListener<String>() {
                    private String demandCode;

                    @Override
                    public void onResponse(String response) {
                        // Any parse failure, or a missing "code" key, lands in the catch and shows
                        // the generic error toast; a code other than "0" shows the server's msg
                        // instead.
                        JSONObject rootResult = null;
                        try {
                            rootResult = new JSONObject(response);
                            // 服务异常
                            if (rootResult == null) {
                                ShowTools.toast("服务开小差");
                                return;
                            }
                            if (!rootResult.getString("code").equals("0")) {
                                ShowTools.toast(rootResult.getString("msg"));
                                return;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ShowTools.toast("服务开小差");
                            return;
                        }
                        MLog.v("返回发布需求" + response);
                        try {
                            // Notifies listeners that a demand was posted, then closes this form;
                            // if posting the event throws, finish is skipped but the rest still
                            // runs.
                            EventBusManager.getInstance().post(new YHKMessage(1, ""));
                            finish();// 需求发布成功后销毁需求发布界面
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            // The new demand's code is read from "result"; if it is missing,
                            // demandCode stays null and the empty-code toast is shown.
                            demandCode = rootResult.getString("result");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (TextUtils.isEmpty(demandCode)) {
                            ShowTools.toast("需求编号为空！");
                        } else {
                            // Builds the routing argument, with type 0 and the demand code, for
                            // the "userDemandOrOrderDetail" screen.
                            JSONObject argJson = new JSONObject();
                            try {
                                // type 0 为需求
                                argJson.putOpt("type", 0);
                                // 需求的code号
                                argJson.putOpt("code", demandCode);
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }
                            ToastShow.getInstance(getApplicationContext()).toastShow("需求发布成功，请等待报价！");
                            OpenRouter.toActivity(context, "userDemandOrOrderDetail", argJson);
                        }
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a non-null Intent is applied and resultCode is not checked, so any returned data
        // overwrites the matching fields.
        if (data != null) {
            switch (requestCode) {
                case 1:
                    // Reads the block code under the key "goundCode"; a missing key gives 0, which
                    // submission rejects.
                    _groundCode = data.getExtras().getInt("goundCode");
                    _groundTitle = data.getExtras().getString("groundTitle");
                    _groundArea = data.getExtras().getDouble("groundArea");
                    _groundAddress = data.getExtras().getString("groundAddress");
                    plantCode = data.getExtras().getString("plantCode");
                    farmerPostDemendSelectGroupTv.setText(_groundTitle);
                    break;
                case 2:
                    startDay = data.getExtras().getString("begindate");
                    endDay = data.getExtras().getString("enddate");
                    try {
                        // If either date fails to parse, the stamps keep their earlier values
                        // while the label below still shows the new dates.
                        startDayStmp = TimeUtils.dateToStamplong(startDay);
                        endDayStmp = TimeUtils.dateToStamplong(endDay);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    farmerWorkDateTv.setText(startDay + "至" + endDay);
                    break;
                case 3:
                    isContractType = data.getExtras().getString("title");
                    // The code stored here decides validation: 0 means unset, and 20 adds the pest
                    // checks.
                    isContractTypeCode = data.getExtras().getInt("code");
                    farmerSelectContractTypeTv.setText(isContractType);
                    break;
                case 4:
                    pestType = data.getExtras().getString("title");
                    pestCode = data.getExtras().getInt("code");
                    farmerDiseaesDemendSelectGroupTv.setText(pestType);
                    // pestCode 为 10 时，病虫害种类和级别不可点击
                    if (pestCode == 10) {
                        farmerDiseaesDemendSelectGroupTv.setClickable(false);
                        farmerDiseaseLevelTv.setClickable(false);
                    }
                    break;
                case 5:
                    pestLevel = data.getExtras().getString("title");
                    pestLevelCode = data.getExtras().getInt("code");
                    farmerDiseaseLevelTv.setText(pestLevel);
                    break;
                case 6:
                    // The remark is read straight from the Intent extras and sent as
                    // demandComment.
                    remark = data.getStringExtra("remark");
                    farmerDiseaesRemarkTv.setText(remark);
                    break;

            }
        }
    }

    /**
     * These contract callbacks are required by FarmDemandContract.View and do nothing on this
     * screen.
     */
    @Override
    public void onProtocolSuccess(ProtocolInfo _DingDeProtocolInfo) {
    }

    @Override
    public void onSubsidySuccess(SubsidyInfobean baseSubsidy) {
    }

    @Override
    public void onError(String error, int position) {

    }

    @Override
    public void onCreateBlockSuccess(M_Base<Integer> baseCreateGroundBean) {
    }

}
