/*
 * Shows the pilot's detail screen for one record, which is a demand, order, offer or task
 * depending on the "type" extra, with the "code" extra identifying that record. onCreate reads the
 * extras, binds the view holder, requests the detail from an endpoint picked by urlTag, and
 * attaches the click listeners. When the reply arrives it is stored in demandDetailModel, and
 * initDemandHolderView fills the header, shows or hides four sections and sets the two bottom
 * buttons through setOperationState. That method records the button states in leftOperationState
 * and rightOperationState, and the click listeners read those fields when a button is tapped.
 * Cancelling an offer and departing post a MessageDemandEvent, and onEvent reloads the screen in
 * response, switching to offer mode for event type 0.
 */
package com.jd.demanddetail;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.net.open.JDListener;
import base.ui.DialogUtils;
import base.utils.EventBusManager;
import base.utils.SharedPreferencesUtils;
import base.utils.ShowTools;

import com.google.gson.Gson;
import com.jd.baseframe.base.uitls.NetUtil;
import com.jd.baseframe.base.uitls.ToastShow;
import com.jd.demanddetail.model.CommonResult;
import com.jd.demanddetail.model.DemandDetailData;
import com.jd.demanddetail.model.DemandDetailModel;
import com.jd.drone.share.data.ActivityMessage;
import com.jd.drone.share.data.MessageDemandEvent;
import com.jd.drone.share.open.OpenRouter;
import com.jd.drone.share.utils.AppManager;
import com.jd.drone.share.utils.ScreenUtill;

import java.util.HashMap;

import mw.utils.TimeUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * mContext, requestNetData and initBaseDemandViewDate are not declared here and come from
 * BaseDemandInfoActivity.
 */
public class FlyerDemandInfoActivity extends BaseDemandInfoActivity {

    private RelativeLayout backArraw;
    /**
     * Created in initView. Every listener and renderer reaches its views through this holder, so
     * initView has to run before initListener and before the first response is rendered.
     */
    private FlyerDemandInfoHolder flyerHolder;

    /**
     * Codes used for the left button: 0 hidden, 1 cancel offer, 2 complaint, 3 customer service.
     * Only setOperationState writes this field, so a tap acts on the state from the last render.
     */
    private int leftOperationState;//左边操作按钮的状态
    /**
     * Codes used for the right button: 0 hidden, 1 depart, 2 complete work, 3 make an offer.
     */
    private int rightOperationState;//右边操作按钮的状态

    //需求的type=0
    //订单的type=1
    //报价的type=2
    //任务的type=3
    private int urlTag = 0;
    private Bundle intentBundle;
    /**
     * Record key whose meaning follows urlTag: a demandCode for 0 and 3, an orderNo for 1, an
     * offerCode for 2. onEvent can replace it with an offer code.
     */
    private String code;

    /**
     * Null until the first detail response is parsed. Several listeners return early on null, but
     * cancelOffer and toOffer assume it has been loaded.
     */
    private DemandDetailModel demandDetailModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order of these steps matters: initExtras sets urlTag, which initView needs for the
        // title. initView creates flyerHolder, which initNetData's renderer and initListener both
        // use.
        super.onCreate(savedInstanceState);
        ScreenUtill.fullScreen(this);
        setContentView(R.layout.flyer_demand_info_layout);
        // Registers the activity so that AppManager.finishActivity can close it later.
        AppManager.addActivity(this);
        initExtras();
        initView();
        initNetData();
        initListener();
    }

    private void initExtras() {
        intentBundle = getIntent().getExtras();
        // Without extras, urlTag stays 0 and code stays null, so the demand detail is requested
        // with a null demandCode.
        if (intentBundle == null) return;
        urlTag = intentBundle.getInt("type", 0);
        code = intentBundle.getString("code");
    }

    private void initListener() {
        flyerHolder.backRLV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppManager.finishActivity(FlyerDemandInfoActivity.this);
            }
        });
        flyerHolder.operationLeftTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // State 2 (complaint) has no case here and falls to default, so that button does
                // nothing when tapped.
                switch (leftOperationState) {//0不处理   1撤销报价  2投诉  3客服
                    case 1:   //撤销报价
                        // cancelOffer runs only from the confirm button. No listener is given for
                        // the second button.
                        DialogUtils.createTipDialog(mContext, "",
                                "您确定要撤销此次报价吗？",
                                "确定", "取消", new DialogUtils.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        cancelOffer();
                                    }
                                }, null);
                        break;
                    case 3: //客服
                        DialogUtils.createTipDialog(mContext, "客服",
                                "本次服务将通过电话的方式为您提供服务",
                                "拨打客服电话", "", new DialogUtils.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Goes through callPhone, which dials immediately with
                                        // ACTION_CALL.
                                        callPhone("010-55501234");
                                    }
                                }, null);
                        break;
                    default:
                        break;
                }

            }
        });

        flyerHolder.operationRightTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (rightOperationState) {//0不处理   1出发    2完成作业   3我要报价
                    case 1://无人机已匹配出发
                        sureDepart();
                        break;
                    case 2://确认是否已完成作业
                        sureTaskOk();
                        break;
                    case 3://我要报价
                        // An empty USER_TYPE preference is treated as not logged in.
                        if (TextUtils.isEmpty(SharedPreferencesUtils.getStringValue("USER_TYPE", ""))) {
                            //未登录，跳转到登录页
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.putOpt("oprtationType", "1");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Opens the login route with oprtationType "1" and then closes this
                            // screen, so the user does not come back here after logging in.
                            OpenRouter.toActivity(mContext, "login", jsonObject);
                            ShowTools.toast("您当前还未登陆");
                            AppManager.finishActivity(FlyerDemandInfoActivity.this);
                        } else {
                            //是否已实名验证并通过
                            if (SharedPreferencesUtils.getStringValue("USER_VERTIFY_STATE", "0").equals("2")) {
                                toOffer();
                            } else {
                                initUserState();
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        });


        flyerHolder.linkmanInfoRLV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked before opening the user info screen, because that screen needs the
                // network.
                if (!NetUtil.isNetworkAvailable()) {//网络不可用
                    ToastShow.getInstance(mContext).toastShow("网络繁忙，请检查网络!");
                    return;
                }
                if (demandDetailModel == null) return;
                JSONObject jsonObject = new JSONObject();
                try {
                    // Concatenating with "" turns a null code or phone into the text "null"
                    // instead of leaving the key out.
                    jsonObject.putOpt("userCode", demandDetailModel.getDemand().getUserCode() + "");
                    jsonObject.putOpt("userTel", demandDetailModel.getDemand().getUserTel() + "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                OpenRouter.toActivity(mContext, "UserInfoActivity", jsonObject);
            }
        });

        flyerHolder.callLinkManRLV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (demandDetailModel == null) return;
                // The prompt shows the demand's phone number, and confirming dials that same
                // number.
                DialogUtils.createTipDialog(mContext, "",
                        "您将通过拨打" + demandDetailModel.getDemand().getUserTel() + "联系下单人",
                        "", "", new DialogUtils.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                callPhone(demandDetailModel.getDemand().getUserTel());
                            }
                        }, null);
            }
        });

        flyerHolder.plotDetailRLV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetUtil.isNetworkAvailable()) {//网络不可用
                    ToastShow.getInstance(mContext).toastShow("网络繁忙，请检查网络!");
                    return;
                }
                if (demandDetailModel == null) return;
                JSONObject jsonObject = new JSONObject();
                try {
                    // The groundCode source depends on the mode. For an order (1) it is the order
                    // business code, sent with type "1". For a task (3) it is the ground code. For
                    // a demand or offer (0, 2) it is the demand code. In the second and third
                    // branches type goes out as the int urlTag, not as a string.
                    if (urlTag == 1) {
                        jsonObject.putOpt("groundCode", demandDetailModel.getOrderBusinessCode() + "");
                        jsonObject.putOpt("type", "1");
                    } else if (urlTag == 3) {
                        jsonObject.putOpt("groundCode", demandDetailModel.getGround().getGroundCode() + "");
                        jsonObject.putOpt("type", urlTag);
                    } else {
                        jsonObject.putOpt("groundCode", demandDetailModel.getDemand().getDemandCode() + "");
                        jsonObject.putOpt("type", urlTag);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                OpenRouter.toActivity(mContext, "FarmBlockDetailsActivity", jsonObject);
            }
        });

        flyerHolder.plotImgIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing to open when the model, the ground or its picture string is missing.
                if (demandDetailModel == null || demandDetailModel.getGround() == null || TextUtils.isEmpty(demandDetailModel.getGround().getGroundPicture()))
                    return;
                // groundPicture is a semicolon-separated list, and only the first entry is opened.
                // For example "a.jpg;b.jpg" opens "a.jpg". The length check covers input such as
                // ";", which split turns into an empty array because trailing empty strings are
                // dropped.
                String[] groundPicture = demandDetailModel.getGround().getGroundPicture().split(";");
                if (groundPicture.length > 0) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.putOpt("photoUrl", groundPicture[0]);
                        jsonObject.putOpt("isCanDelete", "0");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    OpenRouter.toActivity(mContext, "ShowBigPic", jsonObject);
                }

            }
        });
    }

    /**
     * Each branch re-reads USER_VERTIFY_STATE. Values outside 2, 1, 0, -1 and 3 match no branch,
     * so nothing is shown.
     */
    private void judgeVerifyStateAndToOffer() {
        //USER_VERTIFY_STATE " 0未认证  1:审核中    2：已通过    -1：未通过(重新提交认证信息)    3订单异常"
        if (SharedPreferencesUtils.getStringValue("USER_VERTIFY_STATE", "0").equals("2")) {
            toOffer();
        } else if (SharedPreferencesUtils.getStringValue("USER_VERTIFY_STATE", "0").equals("1")) {
            ShowTools.toast("您当前的身份正在审核中，请稍后再试");
        } else if (SharedPreferencesUtils.getStringValue("USER_VERTIFY_STATE", "0").equals("0")) {
            DialogUtils.createTipDialog(mContext, "",
                    "您当前还未实名认证，请提交认证信息",
                    "去认证", "取消", new DialogUtils.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // States 0 and -1 both lead to the qualification screen, and only the
                            // message text differs.
                            OpenRouter.toActivity(mContext, "flyerQualificationActivity");
                        }
                    }, null);
        } else if (SharedPreferencesUtils.getStringValue("USER_VERTIFY_STATE", "0").equals("-1")) {
            DialogUtils.createTipDialog(mContext, "",
                    "您未通过实名认证，请重新提交认证信息",
                    "去认证", "取消", new DialogUtils.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            OpenRouter.toActivity(mContext, "flyerQualificationActivity");
                        }
                    }, null);
        } else if (SharedPreferencesUtils.getStringValue("USER_VERTIFY_STATE", "0").equals("3")) {//订单异常
            ShowTools.toast("订单异常");
        }
    }

    /**
     * A USER_TYPE of "1" is treated as a farm owner, who cannot make an offer. The screen
     * broadcasts an ActivityMessage with "close" and finishes.
     */
    private void toOffer() {
        if (SharedPreferencesUtils.getStringValue("USER_TYPE", "").equals("1")) {
            ShowTools.toast("您当前身份为农场主，请重新进入任务");
            EventBusManager.getInstance().post(new ActivityMessage(0, "close"));
            AppManager.finishCurrentActivity();
        } else {
            // An offer needs a phone number on the profile, so the user is sent back with a hint
            // when USER_TEL is empty.
            if (TextUtils.isEmpty(SharedPreferencesUtils.getStringValue("USER_TEL", ""))) {
                ShowTools.toast("请在个人中心添加手机号");
                return;
            }
            Intent intent = new Intent(mContext, OfferInfoActivity.class);
            Bundle bundle = new Bundle();
            // Hands the whole loaded model to OfferInfoActivity as a Serializable extra, so it
            // must be loaded before this runs.
            bundle.putSerializable("demandDetailModel", demandDetailModel);
            intent.putExtras(bundle);
            startActivity(intent);
        }


    }

    /**
     * 获取用户的身份认证状态
     */
    private void initUserState() {
        // Sent with no parameters. The reply's result.verifyState is the only field used from it.
        HashMap<String, Object> mParams = new HashMap<>();
        JDListener mListener = new JDListener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject mJson = new JSONObject(response);
                    if (mJson == null) {
                        ShowTools.toast("服务开小差");
                        return;
                    }
                    // Accepts either "0" or "success" as the success code, and otherwise shows the
                    // server's msg. If "code" is missing, getString throws, the exception below
                    // only logs it, and nothing is shown.
                    if (!mJson.getString("code").equals("0") && !mJson.getString("code").equals("success")) {
                        ShowTools.toast(mJson.getString("msg"));
                        return;
                    }
                    // Caches the fresh state so later taps on the offer button can go straight to
                    // toOffer once it is "2".
                    SharedPreferencesUtils.putStringValue("USER_VERTIFY_STATE", mJson.getJSONObject("result").getString("verifyState"));
                    judgeVerifyStateAndToOffer();
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        requestNetData("crop/user/login", mParams, mListener, this, 0);
    }

    /**
     * 撤销报价
     */
    private void cancelOffer() {
        HashMap<String, Object> params = new HashMap<>();
        // getOffer() must be non-null here. This is reachable only through left state 1, and that
        // state is set only for an offer with status 10, where the model carries an offer.
        params.put("offerCode", demandDetailModel.getOffer().getOfferCode() + "");
        JDListener mListener = new JDListener<String>() {
            @Override
            public void onResponse(String response) {
                // Unlike the JSONObject checks elsewhere in this class, only "0" counts as success
                // here.
                CommonResult commonResult = new Gson().fromJson(response, CommonResult.class);
                if (commonResult == null) {
                    ShowTools.toast("服务开小差");
                    return;
                }
                if (!commonResult.getCode().equals("0")) {
                    ShowTools.toast(commonResult.getMsg());
                    return;
                }
                ShowTools.toast("撤销成功");
                //通知刷新数据
                EventBusManager.getInstance().post(new MessageDemandEvent(-1, ""));
                AppManager.finishActivity(FlyerDemandInfoActivity.this);
            }
        };
        requestNetData("crop/offer/cancel", params, mListener, this, urlTag);
    }


    private void initNetData() {
        HashMap<String, Object> params = new HashMap<>();
        String url = "";
        // Maps each mode to its endpoint and key name. An unknown urlTag leaves the URL empty and
        // the params empty, and the request is still sent.
        if (urlTag == 0) {
            params.put("demandCode", code);
            url = "crop/demand/pilot/detail";
        } else if (urlTag == 1) {
            params.put("orderNo", code);
            url = "/droneflyer/orderDetail.do";
        } else if (urlTag == 2) {
            params.put("offerCode", code);
            url = "crop/offer/detail";
        } else if (urlTag == 3) {
            params.put("demandCode", code);
            url = "crop/demand/task/detail";
        }
        initData(url, urlTag, params);
    }

    /**
     * type is passed on to requestNetData unchanged along with the URL.
     */
    private void initData(String url, int type, HashMap<String, Object> params) {
        JDListener mListener = new JDListener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject mJson = new JSONObject(response);
                    if (mJson == null) {
                        ShowTools.toast("服务开小差");
                        return;
                    }
                    // On an error code the server's msg is shown and the model is left as it was.
                    if (!mJson.getString("code").equals("0") && !mJson.getString("code").equals("success")) {
                        ShowTools.toast(mJson.getString("msg"));
                        return;
                    }
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }

                // A JSONException above is only logged, so execution falls through to this Gson
                // parse of the same response.
                DemandDetailData demandDetailData = new Gson().fromJson(response, DemandDetailData.class);

                // Each successful load replaces the model and then re-renders all mode-specific
                // views from it.
                demandDetailModel = demandDetailData.getResult();
                initDemandHolderView();

            }
        };
        requestNetData(url, params, mListener, this, type);
    }

    /**
     * 加载顶部通用数据
     */
    private void initDemandHolderView() {

        // The base class fills the fields shared with other detail screens. The code below sets
        // the state text, number, price, sections and buttons for this mode.
        initBaseDemandViewDate(flyerHolder, demandDetailModel);

        if (urlTag == 0) {//需求    需求的状态    10：待审核 20：待报价（通过审核后为待报价）30：未通过
            //订单状态              100：待接单   110：未中标      120：待收款      130：待评论     140：已完成
            //报价状态              10：待确认     20：已确认      30：已驳回       40：已取消
            //任务状态              110：待接单           120：待确认
            //                    130：待开始农事         140：任务暂停(任务进行中)           150：任务中止
            //                    160：农场主已确认         170：待完成作业                      180：任务开始(待执行任务)
            //                    190：任务完成             200：收尾中                         210：已取消
            //                    220：农场主已拒绝
            flyerHolder.orderStateTV.setText("待报价");
            // Demand mode shows fixed "awaiting offer" and "no offer yet" texts, hides all four
            // sections and shows only the right "make an offer" button (state 3).
            flyerHolder.orderNumberTV.setText("任务编号：" + demandDetailModel.getDemand().getDemandBusinessCode());
            flyerHolder.orderMoneyPayTV.setText("暂无报价");
            showDetailInfo(false, false, false, false);
            setOperationState(0, 3);

        } else if (urlTag == 1) {//订单
            flyerHolder.orderStateTV.setText(demandDetailModel.getOrderStatusName());
            flyerHolder.orderNumberTV.setText("订单编号：" + demandDetailModel.getOrderBusinessCode());
            // Reads the price from getOffer(), so an order response must include an offer.
            flyerHolder.orderMoneyPayTV.setText(demandDetailModel.getOffer().getOfferPrice() + " 元/亩");

            /**
             *    任务状态              110：待接单
             *                      120：待收款
             *                      130：待评论
             *                      140：已完成
             *                      170：待完成作业
             *                      180：任务开始(待执行任务)
             *                      190：任务完成
             *                      230：农场主已拒绝
             *                      200：收尾中
             *                      210：已取消
             *                    0未提交  100待接单  110未中标  120待收款 130待评论 140已完成
             */
            switch (demandDetailModel.getOrderStatus()) {
                // Statuses 0, 100 and 210, and any status not listed, make no calls here. The
                // sections and buttons keep the state from the previous render, or the layout's
                // defaults on first load. For example, 130 shows contact, offer and working info,
                // hides settlement, hides the left button and shows "complete work" on the right.
                case 0:
                    break;
                case 100:
                    break;
                case 110:
                    // The arguments are, in order: contact, offer info, settlement, working info.
                    // Status 110 shows contact and offer info, with only the customer service
                    // button on the left.
                    showDetailInfo(true,
                            true,
                            false,
                            false);
                    setOperationState(3, 0);
                    break;
                case 120:
                    showDetailInfo(true,
                            true,
                            false,
                            false);
                    // Statuses 120 and 240 show the "depart" button, which calls sureDepart.
                    setOperationState(0, 1);
                    break;
                case 130:
                    showDetailInfo(true,
                            true,
                            false,
                            true);
                    // Statuses 130 and 190 show "complete work", which opens CompleteTaskActivity.
                    // Working info is shown here, so getWorkInfo() must be non-null.
                    setOperationState(0, 2);
                    break;
                case 140:
                    // Statuses 140 and 200 show every section, so settlement and work info must
                    // both be present in the response.
                    showDetailInfo(true,
                            true,
                            true,
                            true);
                    setOperationState(3, 0);
                    break;
                case 170:
                    showDetailInfo(true,
                            true,
                            false,
                            false);
                    setOperationState(3, 0);
                    break;
                case 180:
                    // Status 180 shows only the contact section, with customer service on the
                    // left.
                    showDetailInfo(true,
                            false,
                            false,
                            false);
                    setOperationState(3, 0);
                    break;
                case 190:
                    showDetailInfo(true,
                            true,
                            false,
                            true);
                    setOperationState(0, 2);
                    break;
                case 200:
                    showDetailInfo(true,
                            true,
                            true,
                            true);
                    setOperationState(3, 0);
                    break;
                case 210:
                    break;
                case 230:
                    showDetailInfo(true,
                            true,
                            false,
                            true);
                    // Status 230 shows working info but no settlement, with customer service on
                    // the left.
                    setOperationState(3, 0);
                    break;
                case 240:
                    showDetailInfo(true,
                            true,
                            false,
                            false);
                    setOperationState(0, 1);
                    break;
            }

        } else if (urlTag == 2) {//报价
            // Offer mode takes both the status text and the price from the offer and shows only
            // the offer info section.
            flyerHolder.orderStateTV.setText(demandDetailModel.getOffer().getOfferStatusName());
            flyerHolder.orderNumberTV.setText("任务编号：" + demandDetailModel.getDemand().getDemandBusinessCode());
            flyerHolder.orderMoneyPayTV.setText(demandDetailModel.getOffer().getOfferPrice() + " 元/亩");
            showDetailInfo(false, true, false, false);

            // Status 10 shows only "cancel offer", and status 20 hides both buttons. Statuses 30
            // and 40 make no call, so the buttons keep their previous state.
            if (demandDetailModel.getOffer().getOfferStatus() == 10) {//10：待确认     20：已确认      30：已驳回       40：已取消
                setOperationState(1, 0);
            } else if (demandDetailModel.getOffer().getOfferStatus() == 20) {
                setOperationState(0, 0);
            }
        } else if (urlTag == 3) {//任务
            // Task mode is rendered the same way as demand mode.
            flyerHolder.orderStateTV.setText("待报价");
            flyerHolder.orderNumberTV.setText("任务编号：" + demandDetailModel.getDemand().getDemandBusinessCode());
            flyerHolder.orderMoneyPayTV.setText("暂无报价");
            showDetailInfo(false, false, false, false);
            setOperationState(0, 3);
        }

    }

    /**
     * @param showLinkMan      是否展示联系人一栏
     * @param showMoneyInfo    是否展示报价信息一栏
     * @param showSettlement   是否展示结算信息一栏
     * @param showWorkingState 是否展示工作情况一栏
     */
    private void showDetailInfo(boolean showLinkMan, boolean showMoneyInfo, boolean showSettlement, boolean showWorkingState) {

        // Each flag both toggles its section and fills that section's fields from the model. A
        // section that is shown therefore needs its part of the model to be non-null.
        if (showLinkMan) {
            flyerHolder.linkManLV.setVisibility(View.VISIBLE);
            flyerHolder.peopleNameTV.setText(demandDetailModel.getDemand().getUserName());
        } else {
            flyerHolder.linkManLV.setVisibility(View.GONE);
        }

        if (showMoneyInfo) {
            flyerHolder.moneyInfoLV.setVisibility(View.VISIBLE);
            flyerHolder.submitMoneyTV.setText(demandDetailModel.getOffer().getOfferMoney() + "");
            // createTime is formatted as a date through TimeUtils.stampToDate.
            flyerHolder.submitTimeTV.setText(TimeUtils.stampToDate(demandDetailModel.getOffer().getCreateTime()));
        } else {
            flyerHolder.moneyInfoLV.setVisibility(View.GONE);
        }

        if (showSettlement) {
            flyerHolder.settlementLV.setVisibility(View.VISIBLE);
            //        isSettle 0 表示已经收款 1表示已经结算
            if (demandDetailModel.getSettlement().getIsSettle() == 0) {
                flyerHolder.gatheringMoneyTV.setText("已收款");
            } else {
                flyerHolder.gatheringMoneyTV.setText("已结算");
            }
            flyerHolder.platformMoneyTV.setText(demandDetailModel.getSettlement().getPlatformGetMoney() + "");
            flyerHolder.endingMoneyTV.setText(demandDetailModel.getSettlement().getShortOffMoney() + "");
        } else {
            flyerHolder.settlementLV.setVisibility(View.GONE);
        }

        if (showWorkingState) {
            flyerHolder.workingInfoLV.setVisibility(View.VISIBLE);
            // Shows the departure and finish times of the work record, both formatted from
            // timestamps.
            flyerHolder.workingDepartTimeTV.setText(TimeUtils.stampToDate(demandDetailModel.getWorkInfo().getStartOffTime()));
            flyerHolder.woekingCompleteTimeTV.setText(TimeUtils.stampToDate(demandDetailModel.getWorkInfo().getFinishTime()));
        } else {
            flyerHolder.workingInfoLV.setVisibility(View.GONE);
        }


    }

    private void initView() {
        // onEvent calls this again. The new holder looks up the same views under root_view, so
        // listeners attached earlier stay in effect.
        flyerHolder = new FlyerDemandInfoHolder(findViewById(R.id.root_view));
        // Demand, offer and task modes are all titled "task details", and only order mode (1)
        // shows "order details".
        if (urlTag == 0 || urlTag == 2) {
            flyerHolder.titleTV.setText("任务详情");
        } else if (urlTag == 3) {
            flyerHolder.titleTV.setText("任务详情");

        } else {
            flyerHolder.titleTV.setText("订单详情");
        }
    }

    /**
     * 设置操作按钮
     *
     * @param left  左边的按钮的显示样式:
     * @param right 右边按钮的显示样式：
     */
    private void setOperationState(int left, int right) {//0隐藏按钮   1撤销报价  2投诉  3客服
        // Both buttons are made visible first, so a button hidden by an earlier render comes back
        // unless this call hides it again with 0.
        flyerHolder.operationLeftTV.setVisibility(View.VISIBLE);
        flyerHolder.operationRightTV.setVisibility(View.VISIBLE);
        // Stored before the labels are set so the click listeners dispatch on these codes. Codes
        // outside 0 to 3 keep the button visible with its old label.
        leftOperationState = left;
        rightOperationState = right;
        switch (left) {
            case 0://隐藏
                flyerHolder.operationLeftTV.setVisibility(View.GONE);
                break;
            case 1://撤销报价
                flyerHolder.operationLeftTV.setText("撤销报价");
                break;
            case 2://投诉
                flyerHolder.operationLeftTV.setText("投诉");
                break;
            case 3://客服
                flyerHolder.operationLeftTV.setText("客服");
                break;
        }
        switch (right) {
            case 0://隐藏
                flyerHolder.operationRightTV.setVisibility(View.GONE);
                break;
            case 1://出发
                flyerHolder.operationRightTV.setText("出发");
                break;
            case 2://完成作业
                flyerHolder.operationRightTV.setText("完成作业");
                break;
            case 3://我要报价
                flyerHolder.operationRightTV.setText("我要报价");
                break;
        }

    }


    /**
     * Extends BaseDemandInfoHolder, whose constructor binds the shared views. This class adds the
     * title bar, the four sections and the two action buttons.
     */
    class FlyerDemandInfoHolder extends BaseDemandInfoHolder {
        public TextView titleTV;
        public View backRLV;
        public View callLinkManRLV;

        public TextView peopleNameTV;
        public TextView submitMoneyTV;
        public TextView submitTimeTV;
        public TextView workingDepartTimeTV;
        public TextView woekingCompleteTimeTV;
        public TextView gatheringMoneyTV;
        public TextView platformMoneyTV;
        public TextView endingMoneyTV;

        public View linkmanInfoRLV;
        public View linkManLV;
        public View moneyInfoLV;
        public View settlementLV;
        public View workingInfoLV;

        public TextView operationLeftTV;
        public TextView operationRightTV;

        public FlyerDemandInfoHolder(View parentView) {
            // The base constructor runs first, so the shared views are bound before the
            // pilot-specific lookups.
            super(parentView);
            initFlyerView(parentView);
        }

        private void initFlyerView(View parentView) {
            // Title and back views come from the shared title bar inside root_view.
            titleTV = (TextView) parentView.findViewById(R.id.title_content_tv);
            backRLV = parentView.findViewById(R.id.title_back_rl);

            peopleNameTV = (TextView) parentView.findViewById(R.id.demand_detail_flyer_people_name_tv);
            submitMoneyTV = (TextView) parentView.findViewById(R.id.demand_detail_flyer_submit_money_tv);
            submitTimeTV = (TextView) parentView.findViewById(R.id.demand_detail_flyer_submit_time_tv);
            workingDepartTimeTV = (TextView) parentView.findViewById(R.id.demand_detail_flyer_working_depart_tv);
            woekingCompleteTimeTV = (TextView) parentView.findViewById(R.id.demand_detail_flyer_working_complete_tv);
            gatheringMoneyTV = (TextView) parentView.findViewById(R.id.demand_detail_flyer_gathering_money_tv);
            platformMoneyTV = (TextView) parentView.findViewById(R.id.demand_detail_flyer_platform_money_tv);
            endingMoneyTV = (TextView) parentView.findViewById(R.id.demand_detail_flyer_ending_money_tv);


            // These four containers are the sections that showDetailInfo shows or hides.
            linkManLV = parentView.findViewById(R.id.demand_detail_flyer_linkman_lv);
            moneyInfoLV = parentView.findViewById(R.id.demand_detail_flyer_money_info_lv);
            settlementLV = parentView.findViewById(R.id.demand_detail_flyer_settlement_info_lv);
            workingInfoLV = parentView.findViewById(R.id.demand_detail_flyer_working_info_lv);

            operationLeftTV = (TextView) parentView.findViewById(R.id.demand_detail_flyer_operation_left_tv);
            operationRightTV = (TextView) parentView.findViewById(R.id.demand_detail_flyer_operation_right_tv);

            linkmanInfoRLV = parentView.findViewById(R.id.demand_detail_flyer_linkman_info_rlv);
            callLinkManRLV = parentView.findViewById(R.id.demand_detail_flyer_call_farmer_rlv);

        }
    }

    /**
     * 接收eventbus过来的通知
     *
     * @param event
     */
    public void onEvent(MessageDemandEvent event) {
        // Type 0 switches the screen into offer mode using the offer code carried by the event,
        // then refreshes the title and reloads. Type -1 reloads in the current mode. Other types
        // are ignored.
        if (event.getType() == 0) {//切换为报价详情并重新加载
            urlTag = 2;
            code = event.getOfferCode();
            initView();
            initNetData();
        } else if (event.getType() == -1) {
            initView();
            initNetData();
        }
    }


    /**
     * 无人机已匹配出发
     */
    private void sureDepart() {
        // code is sent as orderNo. This is reachable only through right state 1, which is set only
        // in order mode, where code is an order number.
        HashMap<String, Object> params = new HashMap<>();
        params.put("orderNo", code);
        JDListener mListener = new JDListener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject mJson = new JSONObject(response);
                    if (mJson == null) {
                        ShowTools.toast("服务开小差");
                        return;
                    }
                    if (!mJson.getString("code").equals("0") && !mJson.getString("code").equals("success")) {
                        ShowTools.toast(mJson.getString("msg"));
                        return;
                    }
                    //刷新数据
                    EventBusManager.getInstance().post(new MessageDemandEvent(-1, ""));
                    initNetData();
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        requestNetData("/pilot/startOff.do", params, mListener, this, urlTag);

    }

    /**
     * 跳到完成作业
     */
    private void sureTaskOk() {
        // Right state 2 is set only in order mode, so the code handed over is the order number.
        Intent intent = new Intent(mContext, CompleteTaskActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("code", code);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void callPhone(String phoneNumber) {
        // ACTION_CALL dials without the dialer's confirmation step and needs the CALL_PHONE
        // permission to start.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber));
        startActivity(intent);
    }
}
