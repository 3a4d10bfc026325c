/*
 * Turns a route name plus JSON parameters into an explicit Intent and starts it. Every toActivity
 * overload ends in the five-argument one: string parameters are parsed to a JSONObject, and
 * routing intents with "to"/"params" extras or app-scheme URLs are unpacked into the same
 * name-and-parameters pair. That dispatcher matches the name against the route constants, asks one
 * private builder for an Intent, applies the caller's flags unless they are -1, and calls
 * startActivity. Builders load their target class by name through getClass and copy selected JSON
 * fields into Bundle extras. The web and startFlutter helpers start activities directly, outside
 * the route table.
 */
package com.jd.drone.share.open;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import mw.utils.UrlTools;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 打开APP的路由统一接口
 */
public class OpenRouter {
    /**
     * Route names matched by the dispatcher; ROUTER_TYPE_MAIN and ROUTER_TYPE_REGIST_USERINFO have
     * no branch there, so routing to them starts nothing.
     */
    public final static String ROUTER_TYPE_SHOWBIGPIC = "ShowBigPic";
    public final static String ROUTER_TYPE_VERTIFY_SUCCESS = "VertifyActivity";
    public final static String ROUTER_TYPE_REGIST_USERINFO = "registuserinfo";
    public final static String ROUTER_TYPE_MAIN = "main";
    public final static String ROUTER_TYPE_DEMAND_MAIN = "demandmain";
    public final static String ROUTER_TYPE_FLYER_MAIN = "flyermain";
    public final static String ROUTER_TYPE_FARMER_QUALIFICATION = "farmerQualificationActivity";
    public final static String ROUTER_TYPE_FLYER_QUALIFICATION = "flyerQualificationActivity";
    public final static String ROUTER_TYPE_PROTOCOL = "DemandProtocolActivity";
    public final static String ROUTER_TYPE_LOGIN = "login";
    public final static String ROUTER_TYPE_USER_TYPE = "UserChooseTypeActivity";
    public static final String ROUTER_TYPE_FARMER_ORDER_FINISH = "FarmerFinishOrderListActivity";
    public static final String ROUTER_TYPE_SETTING_PHONE = "SettingPhone";
    public static final String ROUTER_TYPE_UPDATE_APP = "UpdateActivity";
    public static final String ROUTER_TYPE_BLOCK_DETAIL = "FarmBlockDetailsActivity";
    public static final String ROUTER_TYPE_FLYER_TEAM_LIST = "FlyerTeamInfoListActivity";
    public static final String ROUTER_TYPE_FARMER_POILT = "FarmMyBlockAcitivoty";
    public static final String ROUTER_TYPE_NO_NET = "NetErrorActivity";
    public static final String ROUTER_TYPE_FARMER_COMMENT = "FarmCommentActivity";
    public static final String ROUTER_TYPE_FARMER_INFO_DETAIL = "UserInfoActivity";
    public static final String ROUTER_TYPE_FLYER_INFO_DETAIL = "FlyerInfoActivity";
    public static final String ROUTER_TYPE_FLYER_TEAM_DETAIL = "FlyerTeamInfoAcitvity";
    public static final String ROUTER_TYPE_FIYER_MAIN_ACTIVITY = "FlyerMainActivity";
    public static final String ROUTER_TYPE_FARMER_MAIN_ACTIVITY = "MainActivity";
    public static final String ROUTER_TYPE_USER_DEMAND_OR_ORDER_DETAIL = "userDemandOrOrderDetail";
    public static final String ROUTER_TYPE_FLYER_DEMAND_OR_ORDER_DETAIL = "flyerDemandOrOrderDetail";
    public static final String ROUTER_TYPE_BLOCK_MANAGER = "BlockManagerActivity";
    public static final String ROUTER_TYPE_NOTICE_LIST = "FlyerNoticeListActivity";
    public static final String ROUTER_TYPE_NOTICE_CENTER = "FarmerMessageActivity";
    public static final String ROUTER_TYPE_BROCAST_LIST = "FlyerBrocastListActivity";
    public static final String ROUTER_TYPE_POST_DEMAND = "FarmerPostDemendActivity";
    public static final String ROUTER_TYPE_LOGIN_TASK = "UserLoginTaskCenter";
    public static final String ROUTER_TYPE_NO_LOGIN_TASK = "UserNoLoginTaskCenter";
    public static final String ROUTER_TYPE_GUID_ACTIVITY = "GuideActivity";

    /**
     * Adds the caller's source tag to the parameters before dispatch; the JSON is parsed,
     * modified, serialised and then parsed again by the int-flag overload. If paramJson is not
     * valid JSON, the exception is swallowed here and nothing starts, whereas the int-flag
     * overload would fall back to an empty object.
     */
    public static void toActivity(Context context, String to, String paramJson,
                                  String source) {
        try {
            JSONObject paramJsonObj = new JSONObject(paramJson);
            if (!TextUtils.isEmpty(source)) {
                paramJsonObj.put("source", source);
            }
            toActivity(context, to, paramJsonObj.toString(), -1);
        } catch (JSONException e) {
        }

    }

    /**
     * -1 means keep whatever flags the builder set.
     */
    public static void toActivity(Context context, String to, String paramJson) {
        toActivity(context, to, paramJson, -1);
    }

    /**
     * 打开UI页，统一入口
     */
    public static void toActivity(Context context, String to, String paramJson,
                                  int flag) {
        JSONObject paramJsonObj = null;
        // On a parse failure the error is logged and an empty object is used instead, so the route
        // still opens, just without parameters.
        try {
            paramJsonObj = new JSONObject(paramJson);
        } catch (JSONException e) {
            e.printStackTrace();
            paramJsonObj = new JSONObject();
        }
        toActivity(context, to, paramJsonObj, flag, null);
    }

    /**
     * Re-dispatches a routing intent: "to" names the route and "params" holds the JSON string;
     * nothing happens when "to" is empty.
     */
    public static void toActivity(Context context, Intent intent) {
        String to = intent.getStringExtra("to");
        String params = intent.getStringExtra("params");
        intent.getStringExtra("datas");
        // The incoming flags are applied with setFlags unless they equal -1, so they replace
        // rather than add to the target's flags, including FLAG_ACTIVITY_NEW_TASK set by toLogin
        // or toNoNet; incoming flags of 0 leave the target with none.
        int flag = intent.getFlags();
        if (!TextUtils.isEmpty(to)) {
            toActivity(context, to, params, flag);
        }
    }

    /**
     * Handles only URLs with the app scheme prefix. The "body" value must be a JSON object with a
     * string "to" and an object "params", e.g. a body of {"to":"login","params":{}}. Bad JSON or a
     * missing field is logged and gives false. True means the route was dispatched, not that a
     * page opened: an unmatched route name still returns true.
     */
    public static boolean handleUrl(Context context, String url) {
        if (!TextUtils.isEmpty(url)) {
            if (url.startsWith("openApp.jddj:")) {
                String jsonStr = UrlTools.getValue(url, "body");
                try {
                    JSONObject json = new JSONObject(jsonStr);
                    toActivity(context, json.getString("to"), json.getJSONObject("params"));
                    return true;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }


    /**
     * 打开UI页，统一入口
     */
    public static void toActivity(Context context, String to) {
        // The empty parameter string is not valid JSON, so it goes through the int overload's
        // fallback and arrives as an empty object.
        toActivity(context, to, "", -1);
    }

    /**
     * 打开UI页，统一入口
     */
    public static void toActivity(Context context, String to, JSONObject paramJson) {
        // paramJson must be non-null for routes whose builders read fields; only toLogin checks
        // for null.
        toActivity(context, to, paramJson, -1, null);
    }

    /**
     * 打开UI页，统一入口
     */
    public static void toActivity(Context context, String to, JSONObject paramJson, int flag, Runnable runnable) {
        // A null or empty route name is ignored.
        if (TextUtils.isEmpty(to)) {
            return;
        }
        Intent intent = null;
        // The first matching name wins. FARMER_MAIN_ACTIVITY shares toDemandMain with DEMAND_MAIN,
        // and FIYER_MAIN_ACTIVITY shares toFlyerMain with FLYER_MAIN. A name with no branch leaves
        // intent null.
        if (TextUtils.equals(to, ROUTER_TYPE_LOGIN)) {
            intent = toLogin(context, to, paramJson);
        } else if (TextUtils.equals(to, ROUTER_TYPE_FLYER_MAIN)) {
            intent = toFlyerMain(context, to, paramJson);
        } else if (TextUtils.equals(to, ROUTER_TYPE_DEMAND_MAIN)) {
            intent = toDemandMain(context, to, paramJson);
        } else if (TextUtils.equals(to, ROUTER_TYPE_FLYER_DEMAND_OR_ORDER_DETAIL)) {
            intent = toFlyerDemandInfo(context, to, paramJson);
        } else if (TextUtils.equals(to, ROUTER_TYPE_USER_DEMAND_OR_ORDER_DETAIL)) {
            intent = toUserDemandInfo(context, to, paramJson);
        } else if (TextUtils.equals(to, ROUTER_TYPE_FLYER_TEAM_DETAIL)) {
            intent = toFlyerTeamDetails(context, to, paramJson);
        } else if (TextUtils.equals(to, ROUTER_TYPE_FLYER_INFO_DETAIL)) {
            intent = toFlyerInfoDetails(context, to, paramJson);
        } else if (TextUtils.equals(to, ROUTER_TYPE_FARMER_INFO_DETAIL)) {
            intent = toFarmerInfoDetails(context, to, paramJson);
        } else if (TextUtils.equals(to, ROUTER_TYPE_FARMER_MAIN_ACTIVITY)) {
            intent = toDemandMain(context, to, paramJson);
        } else if (TextUtils.equals(to, ROUTER_TYPE_FIYER_MAIN_ACTIVITY)) {
            intent = toFlyerMain(context, to, paramJson);
        } else if (TextUtils.equals(to, ROUTER_TYPE_USER_TYPE)) {
            intent = toChooseType(context, to, paramJson);
        } else if (TextUtils.equals(to, ROUTER_TYPE_FARMER_ORDER_FINISH)) {
            intent = toFinishOrder(context, to, paramJson);
        } else if (TextUtils.equals(to, ROUTER_TYPE_FARMER_POILT)) {
            intent = toPolitManager(context, to, paramJson);
        } else if (TextUtils.equals(to, ROUTER_TYPE_FARMER_COMMENT)) {
            intent = toFarmerComment(context, to, paramJson);
        } else if (TextUtils.equals(to, ROUTER_TYPE_NO_NET)) {
            intent = toNoNet(context, to, paramJson);
        } else if (TextUtils.equals(to, ROUTER_TYPE_BLOCK_MANAGER)) {
            intent = toBlockManager(context, to);
        } else if (TextUtils.equals(to, ROUTER_TYPE_BLOCK_DETAIL)) {
            intent = toBlockDetail(context, to, paramJson);
        } else if (TextUtils.equals(to, ROUTER_TYPE_FLYER_QUALIFICATION)) {
            intent = toFlyerQuafication(context, to, paramJson);
        } else if (TextUtils.equals(to, ROUTER_TYPE_FARMER_QUALIFICATION)) {
            intent = toFarmerQuafication(context, to, paramJson);
        } else if (TextUtils.equals(to, ROUTER_TYPE_NOTICE_LIST)) {
            intent = toNoticeList(context, to);
        } else if (TextUtils.equals(to, ROUTER_TYPE_NOTICE_CENTER)) {
            intent = toNoticeCenter(context, to);
        } else if (TextUtils.equals(to, ROUTER_TYPE_BROCAST_LIST)) {
            intent = toBrocastList(context, to);
        } else if (TextUtils.equals(to, ROUTER_TYPE_VERTIFY_SUCCESS)) {
            intent = toVertifySuccess(context, to, paramJson);
        } else if (TextUtils.equals(to, ROUTER_TYPE_UPDATE_APP)) {
            intent = toUpdateApp(context, to);
        } else if (TextUtils.equals(to, ROUTER_TYPE_SHOWBIGPIC)) {
            intent = toShowBigPic(context, to, paramJson);
        } else if (TextUtils.equals(to, ROUTER_TYPE_PROTOCOL)) {
            intent = toProtocolActivity(context, to, paramJson);
        } else if (TextUtils.equals(to, ROUTER_TYPE_NO_LOGIN_TASK)) {
            intent = toNoLoginTaskActivity(context, to, paramJson);
        } else if (TextUtils.equals(to, ROUTER_TYPE_LOGIN_TASK)) {
            // This route ignores the parameters and passes null.
            intent = toLoginTaskActivity(context, to, null);
        } else if (TextUtils.equals(to, ROUTER_TYPE_POST_DEMAND)) {
            intent = toPostDemand(context, to);
        } else if (TextUtils.equals(to, ROUTER_TYPE_SETTING_PHONE)) {
            intent = toSettingPhone(context, to);
        } else if (TextUtils.equals(to, ROUTER_TYPE_FLYER_TEAM_LIST)) {
            intent = toFlyerTeamList(context, to);
        } else if (TextUtils.equals(to, ROUTER_TYPE_GUID_ACTIVITY)) {
            intent = toGuideActivity(context, to);
        }

        // Null here means the name matched no branch.
        if (intent == null) {
            return;
        }
        // setFlags overwrites the whole flag set, so any value other than -1 drops
        // FLAG_ACTIVITY_NEW_TASK added by toLogin or toNoNet unless the caller includes that bit.
        if (flag != -1) {
            intent.setFlags(flag);
        }

        context.startActivity(intent);
    }

    /**
     * Builder without parameters; the route name argument is not read.
     */
    private static Intent toGuideActivity(Context context, String to) {
        Intent intent = new Intent(context, getClass("com.jd.drone.start.GuideActivity"));
        return intent;
    }

    /**
     * Starts the named class directly, outside the route table.
     */
    public static void startFlutter(Context context) {
        Intent intent = new Intent(context, getClass("com.yourcompany.hellodemo.MainActivity"));
        context.startActivity(intent);
    }

    /**
     * With a null or empty title this delegates to the two-argument form, so the target gets only
     * the "key" extra holding the URL; otherwise the title is also sent as "type".
     */
    public static void startWebActivity(Context context, String url, String title) {
        if (TextUtils.isEmpty(title)) {
            startWebActivity(context, url);
        } else {
            Intent intent = new Intent(context, getClass("com.jd.drone.share.web.WebActivity"));
            intent.putExtra("key", url);
            intent.putExtra("type", title);
            context.startActivity(intent);
        }
    }

    public static void startWebActivity(Context context, String url) {
        Intent intent = new Intent(context, getClass("com.jd.drone.share.web.WebActivity"));
        intent.putExtra("key", url);
        context.startActivity(intent);
    }

    private static Intent toFlyerTeamList(Context context, String to) {
        Intent intent = new Intent(context, getClass("com.jd.pcenter.flyer.FlyerTeamInfoListActivity"));
        return intent;
    }

    private static Intent toPostDemand(Context context, String to) {
        Intent intent = new Intent(context, getClass("com.jd.farmdemand.ui.FarmerPostDemendActivity"));
        return intent;
    }

    /**
     * Declared with Object because the dispatcher passes null; neither argument is read.
     */
    private static Intent toLoginTaskActivity(Context context, String to, Object paramJson) {
        Intent intent = new Intent(context, getClass("com.jd.flyerdemandhall.activity.UserLoginTaskCenter"));
        return intent;
    }

    /**
     * optInt yields 0 when "userState" is absent, so the extra is always present; paramJson itself
     * must be non-null.
     */
    private static Intent toNoLoginTaskActivity(Context context, String to, JSONObject paramJson) {
        Intent intent = new Intent(context, getClass("com.jd.flyerdemandhall.activity.UserNoLoginTaskCenter"));
        Bundle bundle = new Bundle();
        bundle.putInt("userState", paramJson.optInt("userState"));
        intent.putExtras(bundle);
        return intent;
    }

    private static Intent toUpdateApp(Context context, String to) {
        Intent intent = new Intent(context, getClass("com.jd.pcenter.UpdateActivity"));
        return intent;
    }

    /**
     * optString gives "" for a missing "type", so the extra is always set.
     */
    private static Intent toVertifySuccess(Context context, String to, JSONObject paramJson) {
        Intent intent = new Intent(context, getClass("com.jd.pcenter.flyer.FlyerQulityVertifyActivity"));
        Bundle bundle = new Bundle();
        bundle.putString("type", paramJson.optString("type"));
        intent.putExtras(bundle);
        return intent;
    }

    private static Intent toSettingPhone(Context context, String to) {
        Intent intent = new Intent(context, getClass("com.jd.pcenter.SettingPhoneActivity"));
        return intent;
    }

    private static Intent toNoticeCenter(Context context, String to) {
        Intent intent = new Intent(context, getClass("com.jd.pcenter.demand.FarmerMessageActivity"));
        return intent;
    }


    private static Intent toNoticeList(Context context, String to) {
        Intent intent = new Intent(context, getClass("com.jd.messagecenter.ui.activity.FlyerNoticeListActivity"));
        return intent;
    }

    private static Intent toBrocastList(Context context, String to) {
        Intent intent = new Intent(context, getClass("com.jd.messagecenter.ui.activity.FlyerBrocastListActivity"));
        return intent;
    }

    /**
     * Both extras are always set: "protocoltype" defaults to "" and "type" defaults to 0.
     */
    private static Intent toProtocolActivity(Context context, String to, JSONObject paramJson) {
        Intent intent = new Intent(context, getClass("com.jd.farmdemand.ui.DemandProtocolActivity"));
        Bundle bundle = new Bundle();
        bundle.putString("protocoltype", paramJson.optString("protocoltype"));
        bundle.putInt("type", paramJson.optInt("type"));
        intent.putExtras(bundle);
        return intent;
    }


    /**
     * A missing or empty "type" becomes "0"; e.g. {"groundCode":"G1"} yields groundCode "G1" and
     * type "0". getString is reached only after optString found a non-empty value for the key.
     */
    private static Intent toBlockDetail(Context context, String to, JSONObject paramJson) {
        Intent intent = new Intent(context, getClass("com.jd.farmdemand.ui.FarmBlockDetailsActivity"));
        Bundle bundle = new Bundle();
        try {
            bundle.putString("groundCode", paramJson.optString("groundCode"));
            if (TextUtils.isEmpty(paramJson.optString("type"))) {
                bundle.putString("type", "0");
            } else {
                bundle.putString("type", paramJson.getString("type"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        intent.putExtras(bundle);
        return intent;
    }

    private static Intent toBlockManager(Context context, String to) {
        Intent intent = new Intent(context, getClass("com.jd.farmdemand.ui.BlockManagerActivity"));
        return intent;
    }

    /**
     * Adds FLAG_ACTIVITY_NEW_TASK, which Android needs when starting from a non-Activity context;
     * a caller flag other than -1 replaces it.
     */
    private static Intent toNoNet(Context context, String to, JSONObject paramJson) {
        Intent intent = new Intent(context, getClass("com.jd.pcenter.NetErrorActivity"));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * Keys are read in order with getString, so the first missing key throws and skips the rest,
     * yet the partly filled bundle is still attached. E.g. without "flyTeamCode" the extras hold
     * only orderNo and flyTeamName.
     */
    private static Intent toFarmerComment(Context context, String to, JSONObject paramJson) {
        Intent intent = new Intent(context, getClass("com.jd.pcenter.demand.FarmCommentActivity"));
        Bundle bundle = new Bundle();
        try {
            bundle.putString("orderNo", paramJson.getString("orderNo"));
            bundle.putString("flyTeamName", paramJson.getString("flyTeamName"));
            bundle.putString("flyTeamCode", paramJson.getString("flyTeamCode"));
            bundle.putString("flyTeamPhone", paramJson.getString("flyTeamPhone"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * Uses optString, so a missing userCode or userTel arrives as an empty string instead of being
     * absent, unlike toFlyerInfoDetails.
     */
    private static Intent toFarmerInfoDetails(Context context, String to, JSONObject paramJson) {
        Intent intent = new Intent(context, getClass("com.jd.pcenter.demand.UserInfoActivity"));
        Bundle bundle = new Bundle();
        bundle.putString("userCode", paramJson.optString("userCode"));
        bundle.putString("userTel", paramJson.optString("userTel"));
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * Uses getString: a missing userCode also leaves userTel unset.
     */
    private static Intent toFlyerInfoDetails(Context context, String to, JSONObject paramJson) {
        Intent intent = new Intent(context, getClass("com.jd.pcenter.flyer.FlyerInfoActivity"));
        Bundle bundle = new Bundle();
        try {
            bundle.putString("userCode", paramJson.getString("userCode"));
            bundle.putString("userTel", paramJson.getString("userTel"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * Same partial-fill behaviour as toFarmerComment, over the five offer fields in the order
     * listed.
     */
    private static Intent toFlyerTeamDetails(Context context, String to, JSONObject paramJson) {
        Intent intent = new Intent(context, getClass("com.jd.pcenter.flyer.FlyerTeamInfoAcitvity"));
        Bundle bundle = new Bundle();
        try {
            bundle.putString("offerPrice", paramJson.getString("offerPrice"));
            bundle.putString("offerMoney", paramJson.getString("offerMoney"));
            bundle.putString("createTime", paramJson.getString("createTime"));
            bundle.putString("offerUserCode", paramJson.getString("offerUserCode"));
            bundle.putString("offerCode", paramJson.getString("offerCode"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * The only builder that tolerates a null paramJson; in that case the intent carries no extras.
     * A missing "oprtationType" is sent as an empty string.
     */
    private static Intent toLogin(Context context, String to, JSONObject paramJson) {
        Intent intent = new Intent(context, getClass("com.jd.drone.login.ui.UserNameLoginActivity"));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (paramJson != null) {
            Bundle bundle = new Bundle();
            bundle.putString("oprtationType", paramJson.optString("oprtationType"));
            intent.putExtras(bundle);
        }
        return intent;
    }

    private static Intent toChooseType(Context context, String to, JSONObject paramJson) {
        Intent intent = new Intent(context, getClass("com.jd.drone.login.UserChooseTypeActivity"));
        return intent;
    }

    private static Intent toFinishOrder(Context context, String to, JSONObject paramJson) {
        Intent intent = new Intent(context, getClass("com.jd.ordersmanager.view.activity.FarmerFinishOrderListActivity"));
        return intent;
    }

    private static Intent toPolitManager(Context context, String to, JSONObject paramJson) {
        Intent intent = new Intent(context, getClass("com.jd.farmdemand.ui.FarmMyBlockAcitivoty"));
        return intent;
    }

    private static Intent toFlyerMain(Context context, String to, JSONObject paramJson) {

        Intent intent = new Intent(context, getClass("com.jd.zhibao.FlyerMainActivity"));
        return intent;
    }

    private static Intent toDemandMain(Context context, String to, JSONObject paramJson) {
        Intent intent = new Intent(context, getClass("com.jd.zhibao.MainActivity"));

        return intent;
    }

    /**
     * "type" is read first with getInt, so if it is missing or not numeric the exception also
     * skips "code"; toUserDemandInfo has the same shape.
     */
    private static Intent toFlyerDemandInfo(Context context, String to, JSONObject paramJson) {
        Intent intent = new Intent(context, getClass("com.jd.demanddetail.FlyerDemandInfoActivity"));
        Bundle bundle = new Bundle();
        try {
            bundle.putInt("type", paramJson.getInt("type"));
            bundle.putString("code", paramJson.getString("code"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        intent.putExtras(bundle);
        return intent;
    }

    private static Intent toUserDemandInfo(Context context, String to, JSONObject paramJson) {

        Intent intent = new Intent(context, getClass("com.jd.demanddetail.UserDemandInfoActivity"));

        Bundle bundle = new Bundle();
        try {
            bundle.putInt("type", paramJson.getInt("type"));
            bundle.putString("code", paramJson.getString("code"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        intent.putExtras(bundle);
        return intent;
    }

    private static Intent toFlyerQuafication(Context context, String to, JSONObject paramJson) {
        Intent intent = new Intent(context, getClass("com.jd.pcenter.flyer.FlyerQualificationActivity"));
        return intent;
    }

    private static Intent toFarmerQuafication(Context context, String to, JSONObject paramJson) {
        Intent intent = new Intent(context, getClass("com.jd.pcenter.demand.QualificationActivity"));
        return intent;
    }

    /**
     * When missing, picID defaults to 0 and the other two keys to empty strings; isCanDelete is
     * passed on as a string, not a boolean.
     */
    private static Intent toShowBigPic(Context context, String to, JSONObject paramJson) {
        Intent intent = new Intent(context, getClass("com.jd.farmdemand.ui.ShowBigPic"));
        Bundle bundle = new Bundle();
        bundle.putInt("picID", paramJson.optInt("picID"));
        bundle.putString("photoUrl", paramJson.optString("photoUrl"));
        bundle.putString("isCanDelete", paramJson.optString("isCanDelete"));
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * Resolves a target by its fully qualified name at run time, so this class needs no
     * compile-time reference to the target's module. Any failure, such as a class absent from the
     * build, is logged and null is returned, and callers pass that result straight to the Intent
     * constructor.
     */
    public static Class getClass(String className) {
        try {
            return Class.forName(className);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
