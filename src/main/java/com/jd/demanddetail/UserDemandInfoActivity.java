/*
 * Shows a customer's view of one crop-service request, which can be a demand, an order or a task,
 * and drives the actions the customer can take on it. The extras give a mode, urlTag, and a code;
 * initNetData uses both to choose an endpoint and fetch the detail, and initData parses the reply
 * into demandDetailModel. initDemandHolderView then maps the server status to a set of visible
 * panels (showDetailInfo) and to two bottom-button codes (setOperationState). The click listeners
 * read those codes to cancel, pay, confirm, evaluate or call support. Most successful actions end
 * in initNetData, so the screen is always redrawn from a fresh server reply.
 */
package com.jd.demanddetail;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.net.open.JDListener;
import base.ui.DialogUtils;
import base.utils.EventBusManager;
import base.utils.ShowTools;

import com.google.gson.Gson;
import com.jd.baseframe.base.uitls.NetUtil;
import com.jd.baseframe.base.uitls.ToastShow;
import com.jd.demanddetail.adapter.OffersAdapter;
import com.jd.demanddetail.model.DemandDetailData;
import com.jd.demanddetail.model.DemandDetailModel;
import com.jd.demanddetail.model.EvalArrayModel;
import com.jd.demanddetail.model.JDPayModel;
import com.jd.demanddetail.model.OfferCodeModel;
import com.jd.demanddetail.model.OfferModel;
import com.jd.drone.share.data.JDPayMessage;
import com.jd.drone.share.data.MessageDemandEvent;
import com.jd.drone.share.open.OpenRouter;
import com.jd.drone.share.utils.ScreenUtill;
import com.jdpaysdk.author.JDPayAuthor;
import com.obroto.widget.MainDownTimerView;
import com.obroto.widget.base.OnCountDownTimerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Customer detail screen built on BaseDemandInfoActivity, which supplies requestNetData, mContext
 * and initBaseDemandViewDate; all its views are reached through one UserDemandDetailInfoHolder
 * created in initView.
 */
public class UserDemandInfoActivity extends BaseDemandInfoActivity {
    /**
     * Holds every view this screen touches; it is created in initView and replaced when onEvent
     * calls initView again.
     */
    private UserDemandDetailInfoHolder userHolder;
    /**
     * Identifier sent to the server: a demand code when urlTag is 0 or 3, an order number when
     * urlTag is 1.
     */
    private String code;
    /**
     * Latest parsed detail reply; it is null until the first detail response arrives, and almost
     * every listener and render step reads it.
     */
    private DemandDetailModel demandDetailModel;
    /**
     * Code for the left bottom button (0 hidden, 1 cancel, 3 customer service), written only by
     * setOperationState and read by the left click listener.
     */
    private int leftOperationState;
    /**
     * Code for the right bottom button (0 hidden, 1 pay, 2 confirm done, 3 evaluate, 4 problem
     * solved, 5 greyed confirm), written only by setOperationState and read by the right click
     * listener.
     */
    private int rightOperationState;
    private Bundle intentBundle;
    /**
     * Selects the mode: 0 demand detail, 1 order detail, 3 task detail; it picks the title, the
     * endpoints and the render branch, and 2 only affects the title.
     */
    private int urlTag = 0;
    /**
     * Mirrors whether the base-info panel is visible; showDetailInfo sets it and the open-info row
     * flips it.
     */
    private boolean isShowBaseInfo = true;


    /**
     * Extras must be read before initView and initNetData because both depend on urlTag and code.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenUtill.fullScreen(this);
        setContentView(R.layout.user_demand_info_layout);
        initExtras();
        initView();
        initNetData();
        initListener();
    }

    /**
     * With no extras at all, urlTag stays 0 and code stays null, so the screen behaves as a demand
     * detail with no code.
     */
    private void initExtras() {
        intentBundle = getIntent().getExtras();
        if (intentBundle == null) {
            return;
        }
        // A missing "type" defaults to 0, the demand mode.
        urlTag = intentBundle.getInt("type", 0);
        code = intentBundle.getString("code");
    }

    private void initListener() {
        userHolder.operationLeftTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only codes 1 and 3 have actions; code 0 hides the button in setOperationState,
                // so it cannot be clicked.
                switch (leftOperationState) {
                    case 1:
                        // Cancelling goes through a confirmation dialog, and cancelDemand runs
                        // only from the dialog's positive callback.
                        DialogUtils.createTipDialog(mContext, "", "确定要撤单吗?", "", "", new DialogUtils.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                cancelDemand();
                            }
                        }, null);
                        break;
                    case 3:
                        DialogUtils.createTipDialog(mContext, "客服", "本次服务将通过电话的方式为您提供服务", "拨打客服电话", "", new DialogUtils.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                callPhone("000-00000000");
                            }
                        }, null);
                        break;
                    default:
                        break;
                }
            }
        });
        userHolder.rightOperationLV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Code 5 falls to default, so the greyed confirm button does nothing even if a
                // click reaches it; code 4 reaches the empty sureTroubleOK.
                switch (rightOperationState) {
                    case 1:
                        payMoneyForDemand();
                        break;
                    case 2:
                        sureTaskOK();
                        break;
                    case 3:
                        toEvaluate();
                        break;
                    case 4:
                        sureTroubleOK();
                        break;
                    default:
                        break;
                }
            }
        });
        userHolder.callLinkManRLV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number shown and the number dialled both come from the current order, so
                // this row is meaningful only in order mode, where showDetailInfo shows the
                // link-man section.
                DialogUtils.createTipDialog(mContext, "", "您将通过拨打" + demandDetailModel.getOrder().getFlyTeamTel() + "联系服务方", "", "", new DialogUtils.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        callPhone(demandDetailModel.getOrder().getFlyTeamTel());
                    }
                }, null);
            }
        });
        userHolder.linkManDetailRLV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every navigation to another screen first checks the network, and on failure it
                // shows a toast instead of opening the screen.
                if (!NetUtil.isNetworkAvailable()) {
                    ToastShow.getInstance(mContext).toastShow("网络繁忙，请检查网络!");
                    return;
                }
                JSONObject jsonObject = new JSONObject();
                try {
                    // Concatenating with "" turns the team code and phone into strings before they
                    // are put in the router payload.
                    jsonObject.putOpt("userCode", "" + demandDetailModel.getOrder().getFlyTeamCode());
                    jsonObject.putOpt("userTel", "" + demandDetailModel.getOrder().getFlyTeamTel());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                OpenRouter.toActivity(mContext, "FlyerInfoActivity", jsonObject);
            }
        });
        userHolder.plotDetailRLV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetUtil.isNetworkAvailable()) {
                    ToastShow.getInstance(mContext).toastShow("网络繁忙，请检查网络!");
                    return;
                }
                JSONObject jsonObject = new JSONObject();
                try {
                    // In order mode the plot is identified by the order business code, with type
                    // sent as the string "1". In modes 3 and others, the ground's own code is
                    // sent, with type sent as the integer urlTag.
                    if (urlTag == 1) {
                        jsonObject.putOpt("groundCode", "" + demandDetailModel.getOrderBusinessCode());
                        jsonObject.putOpt("type", "1");
                    } else if (urlTag == 3) {
                        jsonObject.putOpt("groundCode", "" + demandDetailModel.getGround().getGroundCode());
                        jsonObject.putOpt("type", urlTag);
                    } else {
                        jsonObject.putOpt("type", urlTag);
                        jsonObject.putOpt("groundCode", "" + demandDetailModel.getGround().getGroundCode());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                OpenRouter.toActivity(mContext, "FarmBlockDetailsActivity", jsonObject);
            }
        });
        userHolder.downTimerView.setDownTimerListener(new OnCountDownTimerListener() {
            @Override
            public void onFinish() {
                // Status 150 is the pay-countdown state. When the timer runs out, the detail is
                // fetched again so the server's new status replaces the countdown; in any other
                // status the timer is stopped and hidden.
                if (demandDetailModel.getOrderStatus() == 150) {
                    initNetData();
                }else {
                    userHolder.downTimerView.cancelDownTimer();
                    userHolder.downTimerView.setVisibility(View.GONE);
                }
            }
        });
        userHolder.plotImgIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ground pictures are stored as one semicolon-separated string, and only the first
                // entry is opened; for example, "a.jpg;b.jpg" opens a.jpg in the big-picture
                // viewer with deletion turned off.
                if (demandDetailModel.getGround() != null && !TextUtils.isEmpty(demandDetailModel.getGround().getGroundPicture())) {
                    String[] picUrl = demandDetailModel.getGround().getGroundPicture().split(";");
                    if (picUrl.length > 0) {
                        JSONObject object = new JSONObject();
                        try {
                            object.putOpt("photoUrl", picUrl[0]);
                            object.putOpt("isCanDelete", "0");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        OpenRouter.toActivity(mContext, "ShowBigPic", object);
                    }
                }
            }
        });
        userHolder.openInfoRLV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the base-info panel between GONE and VISIBLE; isShowBaseInfo is updated
                // afterwards so it matches the new state.
                if (isShowBaseInfo) {
                    userHolder.demandBaseInfoLV.setVisibility(View.GONE);
                }else {
                    userHolder.demandBaseInfoLV.setVisibility(View.VISIBLE);
                }
                isShowBaseInfo = !isShowBaseInfo;
            }
        });

        userHolder.backRLV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


    }

    /**
     * Target of right-button code 4; it currently does nothing when the button is clicked.
     */
    private void sureTroubleOK() {

    }

    /**
     * Opens the comment screen for the current order, passing the order number and the flying
     * team's name, code and phone taken from demandDetailModel.
     */
    private void toEvaluate() {
        if (!NetUtil.isNetworkAvailable()) {
            ToastShow.getInstance(mContext).toastShow("网络繁忙，请检查网络!");
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.putOpt("orderNo", demandDetailModel.getOrderBusinessCode());
            jsonObject.putOpt("flyTeamName", demandDetailModel.getOrder().getFlyTeamName());
            jsonObject.putOpt("flyTeamCode", demandDetailModel.getOrder().getFlyTeamCode() + "");
            jsonObject.putOpt("flyTeamPhone", demandDetailModel.getOrder().getFlyTeamTel());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OpenRouter.toActivity(mContext, "FarmCommentActivity", jsonObject);
    }

    /**
     * ACTION_CALL dials immediately rather than opening the dialer, and on Android this needs the
     * CALL_PHONE permission.
     */
    private void callPhone(String phoneNumber) {
        Intent intent = new Intent(Intent.ACTION_CALL,
                Uri.parse("tel:" + phoneNumber));
        startActivity(intent);
    }

    /**
     * Tells the server the customer confirms the order is finished, then refreshes; on a
     * non-success code the server's msg is shown and the screen is not refreshed.
     */
    private void sureTaskOK() {
        HashMap map = new HashMap();
        map.put("orderNo", code);
        requestNetData("/farmer/finish.do", map, new JDListener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject == null) {
                        ShowTools.toast("服务开小差");
                        return;
                    }
                    // A reply counts as success only when its "code" is the string "0" or
                    // "success"; any other value shows the server's "msg" and stops.
                    if (!jsonObject.getString("code").equals("0") && !jsonObject.getString("code").equals("success")) {
                        ShowTools.toast(jsonObject.getString("msg"));
                        return;
                    }
                    initNetData();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, this, urlTag);
    }

    /**
     * Hands the four signed payment fields to the payment SDK, which opens its own screen; its
     * outcome comes back through onActivityResult.
     */
    private void jdPay(String orderID, String merchant, String appId, String signData) {
        JDPayAuthor jdPayAuthor = new JDPayAuthor();
        jdPayAuthor.author(this, orderID, merchant, appId, signData);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a result code of 1024 that carries data is handled. The detail is refetched, and a
        // JDPayMessage(200, "OK") is posted on the event bus so other subscribers learn the
        // payment finished.
        if (data != null && 1024 == resultCode) {
            String jdpay_Result = data.getStringExtra("jdpay_Result");

            initNetData();
            EventBusManager.getInstance().post(new JDPayMessage(200, "OK"));
        }
    }

    /**
     * Requests signed payment parameters for the order (appType "1") and starts the payment SDK
     * with them; an error code or an unparseable reply shows a toast and nothing is launched.
     */
    private void payMoneyForDemand() {
        HashMap map = new HashMap();
        map.put("orderNo", code);
        map.put("appType", "1");
        requestNetData("/farmer/payment.do", map, new JDListener<String>() {
            @Override
            public void onResponse(String response) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(response);
                    if (jsonObject == null) {
                        ShowTools.toast("服务开小差");
                        return;
                    }
                    if (!jsonObject.getString("code").equals("0") && !jsonObject.getString("code").equals("success")) {
                        ShowTools.toast(jsonObject.getString("msg"));
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ShowTools.toast("服务开小差");
                    return;
                }
                Gson gson = new Gson();
                try {
                    // The pay countdown is stopped before leaving for payment, so its onFinish
                    // cannot trigger a refetch while the payment screen is open.
                    userHolder.downTimerView.cancelDownTimer();
                    // The "result" member is itself parsed with Gson into JDPayModel, which
                    // supplies the order id, merchant, app id and signature.
                    JDPayModel jdPayModel = gson.fromJson(jsonObject.getString("result"), JDPayModel.class);
                    jdPay(jdPayModel.getOrderId(), jdPayModel.getMerchant(), jdPayModel.getAppId(), jdPayModel.getSign());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, this, urlTag);
    }

    /**
     * Cancels a demand (urlTag 0, keyed by demandCode) or an order (urlTag 1, keyed by orderNo)
     * and refreshes the screen on success.
     */
    private void cancelDemand() {
        HashMap map = new HashMap();
        String urlMapKey = "";
        // For any urlTag other than 0 or 1, urlMapKey stays empty and the map stays empty when
        // requestNetData is called.
        if (urlTag == 0) {
            map.put("demandCode", code);
            urlMapKey = "crop/demand/farmer/cancel";
        } else if (urlTag == 1) {
            map.put("orderNo", code);
            urlMapKey = "/farmer/cancel.do";
        }
        requestNetData(urlMapKey, map, new JDListener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject == null) {
                        ShowTools.toast("服务开小差");
                        return;
                    }
                    if (!jsonObject.getString("code").equals("0") && !jsonObject.getString("code").equals("success")) {
                        ShowTools.toast(jsonObject.getString("msg"));
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                initNetData();
            }
        }, this, urlTag);
    }

    /**
     * Shared detail fetch: type is passed through to requestNetData unchanged, and a successful
     * reply replaces demandDetailModel and redraws the whole screen.
     */
    private void initData(String urlMapKey, final int type, HashMap map) {
        requestNetData(urlMapKey, map, new JDListener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject == null) {
                        ShowTools.toast("服务开小差");
                        return;
                    }
                    if (!jsonObject.getString("code").equals("0") && !jsonObject.getString("code").equals("success")) {
                        ShowTools.toast(jsonObject.getString("msg"));
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Gson gson = new Gson();
                // The full response text is parsed again into the DemandDetailData wrapper, whose
                // result becomes the model used by every render step.
                DemandDetailData demandDetailData = gson.fromJson(response, DemandDetailData.class);
                demandDetailModel = demandDetailData.getResult();
                initDemandHolderView();
            }
        }, this, type);
    }

    /**
     * Builds the detail request from urlTag and code: 0 uses demandCode with the demand detail
     * path, 1 uses orderNo with the order detail path, and 3 uses demandCode with the task detail
     * path.
     */
    private void initNetData() {
        HashMap map = new HashMap();
        String urlMapKey = "";
        if (urlTag == 0) {
            map.put("demandCode", code);
            urlMapKey = "crop/demand/farmer/detail";
        } else if (urlTag == 1) {
            map.put("orderNo", code);
            urlMapKey = "/farmer/orderDetail.do";
        } else if (urlTag == 3) {
            map.put("demandCode", code);
            urlMapKey = "crop/demand/task/detail";
        }
        initData(urlMapKey, urlTag, map);
    }

    //客户查看订单详情
    private void initDemandHolderView() {
        // Shared fields are filled by the base class first, and then the branch for the current
        // urlTag sets the header text, the panel flags and the button codes.
        initBaseDemandViewDate(userHolder, demandDetailModel);
        if (urlTag == 0) {
            initUserDemandViewDate();
            // Demand status picks the buttons and panels; for example, 20 gives
            // setOperationState(1, 0), so only the cancel button appears, together with the
            // open-info row and the offers list.
            switch (demandDetailModel.getDemand().getDemandStatus()) {
                case 10:
                    setOperationState(1, 0);
                    showDetailInfo(false, true, false, false, false, false, false, false);
                    break;
                case 20:
                    setOperationState(1, 0);
                    showDetailInfo(true, false, false, false, false, false, false, true);
                    break;
                case 30:
                    setOperationState(0, 0);
                    showDetailInfo(false, true, false, false, false, false, false, false);
                    break;
                case 40:
                    setOperationState(0, 0);
                    showDetailInfo(false, true, false, false, false, false, false, false);
                    break;
                // Status 50 changes only the panels; the button codes and the bottom bar keep
                // whatever state was set before.
                case 50:
                    showDetailInfo(false, true, false, false, false, false, false, false);
                    break;
                case 60:
                    setOperationState(0, 0);
                    showDetailInfo(false, true, false, false, false, false, false, false);
                    break;
                default:
                    break;
            }
        } else if (urlTag == 1) {
            initUserOrderViewDate();
            // Order status picks the buttons. For example, 140 and 200 offer evaluation only while
            // getIsEval() is 0, and after evaluating, both buttons are hidden and the bottom bar
            // disappears.
            switch (demandDetailModel.getOrderStatus()) {
                case 140:
                    if (demandDetailModel.getOrder().getIsEval() == 0) {
                        setOperationState(0, 3);
                    } else {
                        setOperationState(0, 0);
                    }
                    showDetailInfo(false, true, true, true, true, false, false, false);
                    break;
                case 150: //倒计时
                    // Pay state: the right button becomes pay and starts the countdown from
                    // payTimeLeft, while the left button offers cancel.
                    setOperationState(1, 1);
                    showDetailInfo(false, true, true, true, false, false, true, false);
                    break;
                case 160:
                    // While the flyer has not confirmed completion, the confirm button is shown
                    // grey and unclickable (code 5); once the flyer confirms, it becomes active
                    // (code 2) and the left button switches to customer service.
                    if (demandDetailModel.getOrder().getIsFlyerConfirmFinish() == 0) {
                        setOperationState(1, 5);
                        showDetailInfo(false, true, true, true, true, false, false, false);
                    } else {
                        setOperationState(3, 2);
                        showDetailInfo(false, true, true, true, true, false, false, false);
                    }
                    break;
                case 170:
                    setOperationState(3, 0);
                    showDetailInfo(false, true, true, true, true, false, false, false);
                    break;
                case 180:
                    setOperationState(0, 0);
                    showDetailInfo(false, true, true, false, false, false, false, false);
                    break;
                case 200:
                    if (demandDetailModel.getOrder().getIsEval() == 0) {
                        setOperationState(0, 3);
                    } else {
                        setOperationState(0, 0);
                    }
                    showDetailInfo(false, true, true, true, true, false, false, false);
                    break;
                case 210:
                    setOperationState(0, 0);
                    showDetailInfo(false, true, true, true, true, false, false, false);
                    break;
                default:
                    break;
            }

        } else if (urlTag == 3) {
            // Task mode has no actions: both codes are 0, so the bottom bar is hidden and only
            // base info is shown.
            initUserDemandViewDate();
            setOperationState(0, 0);
            showDetailInfo(false, true, false, false, false, false, false, false);

        }

    }

    /**
     * The eight flags are positional, in this order: open-info row, base info, link man, pay info,
     * paid amount, pay-end row, paying breakdown, offers list. Each flag sets its panel VISIBLE or
     * GONE, and some panels also fill their text when shown.
     */
    private void showDetailInfo(boolean isShowOpenInfo, boolean isShowBaseInfo, boolean isShowLinkMan, boolean isShowPayInfo, boolean isShowPayed,
                                boolean isShowPayEnd, boolean isShowPayLiving, boolean isShowOffer) {
        // Resets the toggle state so the open-info row starts from the visibility chosen here.
        this.isShowBaseInfo = isShowBaseInfo;
        if (isShowOpenInfo) {
            userHolder.openInfoRLV.setVisibility(View.VISIBLE);
        }else {
            userHolder.openInfoRLV.setVisibility(View.GONE);
        }
        if (isShowBaseInfo) {
            userHolder.demandBaseInfoLV.setVisibility(View.VISIBLE);
        }else {
            userHolder.demandBaseInfoLV.setVisibility(View.GONE);
        }
        if (isShowLinkMan) {
            userHolder.linkManLV.setVisibility(View.VISIBLE);
            // The link-man, paid and paying panels read getOrder(), so callers set these flags
            // only in the order-mode branch.
            userHolder.linkManTV.setText(demandDetailModel.getOrder().getFlyTeamName());
        } else {
            userHolder.linkManLV.setVisibility(View.GONE);
        }
        if (isShowPayInfo) {
            userHolder.payInfoLV.setVisibility(View.VISIBLE);
        } else {
            userHolder.payInfoLV.setVisibility(View.GONE);
        }

        if (isShowPayed) {
            userHolder.payedInfoRLV.setVisibility(View.VISIBLE);
            userHolder.payedMoneyTV.setText("" + demandDetailModel.getOrder().getRealPay());
        } else {
            userHolder.payedInfoRLV.setVisibility(View.GONE);
        }

        if (isShowPayEnd) {
            userHolder.payendInfoRLV.setVisibility(View.VISIBLE);
        } else {
            userHolder.payendInfoRLV.setVisibility(View.GONE);
        }

        if (isShowPayLiving) {
            userHolder.payingInfoLV.setVisibility(View.VISIBLE);
            // The paying breakdown shows three order amounts side by side: the amount needed, the
            // allowance and the real pay.
            userHolder.allMoneyTV.setText("" + demandDetailModel.getOrder().getNeedPay());
            userHolder.subsidyMoneyTV.setText("" + demandDetailModel.getOrder().getAllowance());
            userHolder.realMoneyTV.setText("" + demandDetailModel.getOrder().getRealPay());
        } else {
            userHolder.payingInfoLV.setVisibility(View.GONE);
        }
        if (isShowOffer) {
            userHolder.offersRLV.setVisibility(View.VISIBLE);
            // Showing the offers list sends a new evaluation request and rebuilds the adapter on
            // every render.
            initOffersListView();
        } else {
            userHolder.offersRLV.setVisibility(View.GONE);
        }
    }

    /**
     * @param leftOperationState  0：隐藏 1：撤单 3：客服
     * @param rightOperationState 0：隐藏 1：支付 2：确认任务完成 3：去评价 4：问题已解决 5：确认任务完成（灰色）
     */
    //根据订单状态判断页面操作
    private void setOperationState(int leftOperationState, int rightOperationState) {
        // Every call first restores the defaults (both buttons visible, timer hidden and stopped,
        // right button clickable with the normal background), so a grey button or a running timer
        // from an earlier status never carries over.
        userHolder.operationLeftTV.setVisibility(View.VISIBLE);
        userHolder.rightOperationLV.setVisibility(View.VISIBLE);
        userHolder.downTimerView.setVisibility(View.GONE);
        userHolder.downTimerView.cancelDownTimer();
        userHolder.rightOperationLV.setClickable(true);
        userHolder.rightOperationLV.setBackgroundResource(R.drawable.demand_detail_right_button_bg);
        this.leftOperationState = leftOperationState;
        this.rightOperationState = rightOperationState;

        // The bottom bar is hidden only when both codes are 0; for example, (0, 3) keeps the bar
        // with only the evaluate button.
        if (leftOperationState == 0 && rightOperationState == 0) {
            userHolder.bottomLV.setVisibility(View.GONE);
        } else {
            userHolder.bottomLV.setVisibility(View.VISIBLE);
        }

        switch (leftOperationState) {
            case 1:
                userHolder.operationLeftTV.setText("撤单");
                break;
            case 3:
                userHolder.operationLeftTV.setText("客服");
                break;
            case 0:
                userHolder.operationLeftTV.setVisibility(View.GONE);
                break;
            default:
                break;
        }

        switch (rightOperationState) {
            case 1:
                userHolder.operationRightTV.setText("支付");
                userHolder.downTimerView.setVisibility(View.VISIBLE);
                // The remaining pay time from the order seeds the countdown; when it reaches zero,
                // the listener set in initListener refetches the detail while the status is still
                // 150.
                userHolder.downTimerView.setDownTime(Integer.parseInt("" + demandDetailModel.getOrder().getPayTimeLeft()));
                userHolder.downTimerView.startDownTimer();
                break;
            case 2:
                userHolder.operationRightTV.setText("确认任务完成");
                break;
            case 3:
                userHolder.operationRightTV.setText("去评价");
                break;
            case 4:
                userHolder.operationRightTV.setText("问题已解决");
                break;
            case 5:
                // Code 5 shows the same label as code 2, but grey and unclickable.
                userHolder.rightOperationLV.setClickable(false);
                userHolder.rightOperationLV.setBackgroundResource(R.drawable.demand_detail_right_button_grey_bg);
                userHolder.operationRightTV.setText("确认任务完成");
                break;
            // Code 0 hides the right button; the left switch above hides its own button the same
            // way.
            case 0:
                userHolder.rightOperationLV.setVisibility(View.GONE);
                break;
            default:
                break;
        }

    }

    private void initView() {
        // The holder binds to root_view, so this must run after setContentView, and it is called
        // again from onEvent when the mode changes.
        userHolder = new UserDemandDetailInfoHolder(findViewById(R.id.root_view));
        // Modes 0, 2 and 3 show the task title, and every other mode, including 1, shows the order
        // title.
        if (urlTag == 0 || urlTag == 2) {
            userHolder.titleTV.setText("任务详情");
        } else if (urlTag == 3) {
            userHolder.titleTV.setText("任务详情");
        } else {
            userHolder.titleTV.setText("订单详情");
        }
    }

    //设置订单数据
    private void initUserOrderViewDate() {
        // Order header: the business code, the server's status name, and the offer price shown per
        // mu.
        userHolder.orderNumberTV.setText("订单编号：" + demandDetailModel.getOrderBusinessCode());
        userHolder.orderStateTV.setText(demandDetailModel.getOrderStatusName());
        userHolder.orderMoneyPayTV.setText(demandDetailModel.getOffer().getOfferPrice() + "元/亩");
    }

    //设置任务数据
    private void initUserDemandViewDate() {
        // Demand header; the price line only reports whether any offer exists, because no offer
        // has been chosen yet in this state.
        userHolder.orderNumberTV.setText("任务编号：" + demandDetailModel.getDemand().getDemandBusinessCode());
        userHolder.orderStateTV.setText(demandDetailModel.getDemand().getDemandStatusName());
        // A null or empty offer list gives the "no quote" text, and one or more offers give the
        // "not yet chosen" text.
        if (demandDetailModel.getOfferList() != null && demandDetailModel.getOfferList().size() >= 1) {
            userHolder.orderMoneyPayTV.setText("暂未优选");
        } else {
            userHolder.orderMoneyPayTV.setText("暂无报价");
        }
    }

    /**
     * Collects the offering users' codes from the offer list, asks the server for their teams'
     * evaluations, and hands the result to loadFlyerTeams.
     */
    private void initOffersListView() {
        HashMap map = new HashMap();
        List<OfferCodeModel> offerCodeModels = new ArrayList<>();
        for (OfferModel offerModel : demandDetailModel.getOfferList()) {
            // Each offer becomes one OfferCodeModel holding its user code as a string, so the
            // request carries one entry per offer, duplicates included.
            OfferCodeModel offerCodeModel = new OfferCodeModel(offerModel.getOfferUserCode() + "");
            offerCodeModels.add(offerCodeModel);
        }
        Gson gson = new Gson();
        // The list is serialised with Gson and re-parsed into a JSONArray so that the map holds a
        // JSON array value rather than a Java list.
        String jsonString = gson.toJson(offerCodeModels);
        try {
            JSONArray jsonArray = new JSONArray(jsonString);
            map.put("flyTeamCodes", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestNetData("/farmer/queryFlyTeamEvaluation.do", map, new JDListener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject == null) {
                        ShowTools.toast("服务开小差");
                        return;
                    }
                    if (!jsonObject.getString("code").equals("0") && !jsonObject.getString("code").equals("success")) {
                        ShowTools.toast(jsonObject.getString("msg"));
                        return;
                    }
                    Gson gson = new Gson();
                    // The "result" member is parsed into EvalArrayModel, which the adapter shows
                    // alongside the offers.
                    EvalArrayModel evalArrayModel = gson.fromJson(jsonObject.getString("result"), EvalArrayModel.class);
                    loadFlyerTeams(evalArrayModel);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, this, 1);
    }

    /**
     * A new layout manager and adapter are built on each call, so each refresh replaces the
     * previous list.
     */
    private void loadFlyerTeams(EvalArrayModel evalArrayModel) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        userHolder.offersRV.setLayoutManager(linearLayoutManager);
        OffersAdapter adapter = new OffersAdapter(demandDetailModel.getOfferList(), evalArrayModel);
        userHolder.offersRV.setAdapter(adapter);

        adapter.setOnItemClickListener(new OffersAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int index) {
                if (!NetUtil.isNetworkAvailable()) {
                    ToastShow.getInstance(mContext).toastShow("网络繁忙，请检查网络!");
                    return;
                }
                JSONObject jsonObject = new JSONObject();
                // The clicked index refers to the same offer list given to the adapter, and that
                // offer's price, money, time, user code and offer code are forwarded to the team
                // info screen.
                OfferModel offerModel = demandDetailModel.getOfferList().get(index);
                try {
                    jsonObject.putOpt("offerPrice", offerModel.getOfferPrice());
                    jsonObject.putOpt("offerMoney", offerModel.getOfferMoney());
                    jsonObject.putOpt("createTime", offerModel.getCreateTime());
                    jsonObject.putOpt("offerUserCode", offerModel.getOfferUserCode());
                    jsonObject.putOpt("offerCode", offerModel.getOfferCode());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                OpenRouter.toActivity(mContext, "FlyerTeamInfoAcitvity", jsonObject);
            }
        });
    }

    /**
     * Event-bus handler. Type 1 switches this screen to order mode, keyed by the event's offer
     * code; type 2 only refetches the current detail; other types are ignored.
     */
    public void onEvent(MessageDemandEvent event) {
        if(event.getType()==1) {
            // The mode must change before initView and initNetData, which read urlTag for the
            // title and the order detail endpoint.
            urlTag = 1;
            code = event.getOfferCode();
            initView();
            initNetData();
        }
        if (event.getType() == 2) {
            initNetData();
        }
    }


    /**
     * Extends the base holder with the customer-only views: title bar, bottom action buttons,
     * link-man, payment, offers and countdown panels, all looked up once from the root view.
     */
    class UserDemandDetailInfoHolder extends BaseDemandInfoActivity.BaseDemandInfoHolder {
        public View backRLV;
        public TextView titleTV;
        public View bottomLV;
        public View linkManDetailRLV;
        public View callLinkManRLV;
        public View linkManLV;
        public View payInfoLV;
        public View payedInfoRLV;
        public View payendInfoRLV;
        public View payingInfoLV;
        public TextView operationLeftTV;
        public TextView operationRightTV;
        public TextView linkManTV;
        public TextView allMoneyTV;
        public TextView subsidyMoneyTV;
        public TextView realMoneyTV;
        public TextView payedMoneyTV;
        public View offersRLV;
        public RecyclerView offersRV;
        public View rightOperationLV;
        public View openInfoRLV;
        public View demandBaseInfoLV;
        public MainDownTimerView downTimerView;


        /**
         * The base holder binds the shared views first, and then initUserView binds the views used
         * only on this screen.
         */
        public UserDemandDetailInfoHolder(View view) {
            super(view);
            initUserView(view);
        }

        private void initUserView(View view) {
            // The back control is cast to RelativeLayout but stored as a View, so the layout must
            // use a RelativeLayout for title_back_rl.
            backRLV = (RelativeLayout) view.findViewById(R.id.title_back_rl);
            titleTV = (TextView) view.findViewById(R.id.title_content_tv);
            bottomLV = view.findViewById(R.id.user_demand_info_bottom_lv);
            linkManDetailRLV = view.findViewById(R.id.demand_detail_user_linkman_rlv);
            linkManLV = view.findViewById(R.id.demand_detail_user_linkman_lv);
            payInfoLV = view.findViewById(R.id.demand_detail_user_payinfo_lv);
            payedInfoRLV = view.findViewById(R.id.demand_detail_user_payed_info_rlv);
            payendInfoRLV = view.findViewById(R.id.demand_detail_user_payend_info_rlv);
            offersRLV = view.findViewById(R.id.demand_detail_user_offers_rlv);
            payingInfoLV = view.findViewById(R.id.demand_detail_user_paying_lv);
            operationLeftTV = (TextView) view.findViewById(R.id.demand_detail_user_operation_left_tv);
            operationRightTV = (TextView) view.findViewById(R.id.demand_detail_user_operation_right_tv);
            linkManTV = (TextView) view.findViewById(R.id.demand_detail_user_linkman_tv);
            callLinkManRLV = view.findViewById(R.id.demand_detail_user_call_phone_linkman_rlv);
            allMoneyTV = (TextView) view.findViewById(R.id.demand_detail_user_paying_all_money_tv);
            subsidyMoneyTV = (TextView) view.findViewById(R.id.demand_detail_user_paying_subsidy_money_tv);
            realMoneyTV = (TextView) view.findViewById(R.id.demand_detail_user_paying_real_money_tv);
            payedMoneyTV = (TextView) view.findViewById(R.id.demand_detail_user_payed_money_tv);
            offersRV = (RecyclerView) view.findViewById(R.id.demand_detail_user_offers_rv);
            rightOperationLV = view.findViewById(R.id.demand_detail_user_operation_right_lv);
            // The countdown view must be a MainDownTimerView, because setOperationState starts and
            // cancels it and initListener sets its finish listener.
            downTimerView = (MainDownTimerView) view.findViewById(R.id.count_down_timer_view);
            openInfoRLV = view.findViewById(R.id.demand_detail_base_info_open_rlv);
            demandBaseInfoLV = view.findViewById(R.id.demand_detail_base_info_lv);
        }
    }


}
