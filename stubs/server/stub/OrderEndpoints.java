/* Part of the stand-in backend (see StubServer): the order service's orders, as the farmer and the pilot each see them, and the teams' ratings. */
package stub;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * An order lives through WAIT_PAY → PAID → WORKING → FLYER_DONE → COMPLETED → EVALUATED, or ends CANCELLED
 * (cancelled by the farmer, or its pay time ran out). Each side reads its own status code of that state:
 * <pre>
 *              WAIT_PAY  PAID  WORKING  FLYER_DONE  COMPLETED  EVALUATED  CANCELLED
 *   farmer       150     160     160     160 (isFlyerConfirmFinish 1) 200 (isEval 0/1)   180
 *   pilot        110     120     130        170        200        140        210
 * </pre>
 */
public class OrderEndpoints {
    public static final int WAIT_PAY = 1, PAID = 2, WORKING = 3, FLYER_DONE = 4, COMPLETED = 5, EVALUATED = 6, CANCELLED = 7;
    private static final int[] FARMER_CODES = {0, 150, 160, 160, 160, 200, 200, 180};
    private static final String[] FARMER_NAMES = {"", "待支付", "待出发", "作业中", "待确认完成", "已完成", "已评价", "已取消"};
    private static final int[] PILOT_CODES = {0, 110, 120, 130, 170, 200, 140, 210};
    private static final String[] PILOT_NAMES = {"", "待付款", "待出发", "作业中", "待农户确认", "已完成", "已完成", "已取消"};
    /** the stand-in's JD Pay merchant and app */
    private static final String MERCHANT = "zhibao-merchant", APP_ID = "zhibao";
    /** rating tags: for 4-5 stars, for 3, for 1-2 */
    private static final String[] TAGS = {"喷洒认证", "服务专业", "态度温和", "速度快", "价格合理", "方案科学",
            "服务一般", "速度一般", "喷洒不够均匀", "态度差", "速度慢", "漏喷", "价格偏高"};
    private static final int[] TAG_POINTS = {4, 4, 4, 4, 4, 4, 3, 3, 3, 1, 1, 1, 1};
    private static final String[] MARKS = {"", "非常不满意", "不满意", "一般", "满意", "非常满意"};

    static void install(StubServer server) {
        Store store = server.store;
        server.order("/farmer/orderDetail.do", call -> {
            Store.Order order = store.order(call.body.optString("orderNo"));
            if (order == null || !order.farmerCode.equals(call.user.code)) {
                return StubServer.fail("fail", "订单不存在");
            }
            return StubServer.success(orderDetail(server, order, true));
        });
        server.order("/droneflyer/orderDetail.do", call -> {
            Store.Order order = store.order(call.body.optString("orderNo"));
            if (order == null || !order.pilotCode.equals(call.user.code)) {
                return StubServer.fail("fail", "订单不存在");
            }
            return StubServer.success(orderDetail(server, order, false));
        });
        server.order("/farmer/orderList.do", call -> StubServer.success(list(server, call, true)));
        server.order("/droneflyer/orderList.do", call -> StubServer.success(list(server, call, false)));
        server.order("/farmer/payment.do", call -> {
            Store.Order order = farmerOrder(store, call);
            if (order == null || order.orderStatus != WAIT_PAY) {
                return StubServer.fail("fail", "订单不能支付");
            }
            order.payOrderId = store.code("JD");
            JSONObject pay = new JSONObject();
            pay.put("orderId", order.payOrderId);
            pay.put("merchant", MERCHANT);
            pay.put("appId", APP_ID);
            pay.put("sign", Integer.toHexString((order.payOrderId + order.realPay).hashCode()));
            return StubServer.success(pay);
        });
        server.order("/farmer/cancel.do", call -> {
            Store.Order order = farmerOrder(store, call);
            if (order == null || order.orderStatus != WAIT_PAY) {
                return StubServer.fail("fail", "订单已支付或已关闭，不能撤单");
            }
            cancel(store, order);
            return StubServer.success(null);
        });
        server.order("/pilot/startOff.do", call -> {
            Store.Order order = pilotOrder(store, call);
            if (order == null || order.orderStatus != PAID) {
                return StubServer.fail("fail", "订单不是待出发");
            }
            order.orderStatus = WORKING;
            order.startOffTime = System.currentTimeMillis();
            return StubServer.success(null);
        });
        server.order("/pilot/taskComplete.do", call -> {
            Store.Order order = pilotOrder(store, call);
            JSONArray imgUrls = call.body.optJSONArray("imgUrls");
            if (order == null || order.orderStatus != WORKING) {
                return StubServer.fail("fail", "订单不在作业中");
            }
            if (imgUrls == null || imgUrls.length() == 0) {
                return StubServer.fail("fail", "请上传至少一张作业凭证照片");
            }
            order.orderStatus = FLYER_DONE;
            order.finishTime = System.currentTimeMillis();
            order.completeDescription = call.body.optString("completeDescription");
            for (int i = 0; i < imgUrls.length(); i++) {
                order.imgUrls.add(imgUrls.getString(i));
            }
            return StubServer.success(null);
        });
        server.order("/farmer/finish.do", call -> {
            Store.Order order = farmerOrder(store, call);
            if (order == null || order.orderStatus != FLYER_DONE) {
                return StubServer.fail("fail", "飞防队还未完成作业");
            }
            order.orderStatus = COMPLETED;
            store.demand(order.demandCode).demandStatus = 50;
            release(store, order);
            return StubServer.success(null);
        });
        server.order("/farmer/getEvalMark.do", call -> {
            int point = call.body.optInt("evalPoint");
            if (point < 1 || point > 5) {
                return StubServer.fail("fail", "请选择评价星级");
            }
            JSONArray tags = new JSONArray();
            for (int id = 0; id < TAGS.length; id++) {
                if (TAG_POINTS[id] == (point >= 4 ? 4 : point >= 3 ? 3 : 1)) {
                    tags.put(new JSONObject().put("id", id + 1).put("name", TAGS[id]));
                }
            }
            return StubServer.success(new JSONObject().put("mark", MARKS[point]).put("tags", tags));
        });
        server.order("/farmer/evaluate.do", call -> {
            Store.Order order = farmerOrder(store, call);
            int point = call.body.optInt("evalPoint");
            if (order == null || order.orderStatus != COMPLETED) {
                return StubServer.fail("fail", "订单已评价或还未完成");
            }
            if (point < 1 || point > 5) {
                return StubServer.fail("fail", "请选择评价星级");
            }
            order.orderStatus = EVALUATED;
            order.evalPoint = point;
            order.evalMark = call.body.optString("evalMark");
            order.evalContent = call.body.optString("evalContent");
            return StubServer.success(null);
        });
        server.order("/groundDetail.do", call -> {
            Store.Order order = store.order(call.body.optString("orderNo"));
            if (order == null || !(order.farmerCode.equals(call.user.code) || order.pilotCode.equals(call.user.code))) {
                return StubServer.fail("fail", "订单不存在");
            }
            return StubServer.success(store.block(store.demand(order.demandCode).groundCode));
        });
        server.gateway("crop/ground/pilot/detail", call -> {
            Store.Demand demand = store.demand(call.body.optString("demandCode"));
            return demand == null ? StubServer.fail("1", "任务不存在") : StubServer.ok(store.block(demand.groundCode));
        });
        // the profiles hold what the stand-in knows of a user: no certification form exists to give more (real name = the account's name)
        server.gateway("crop/user/pilot/details", call -> {
            StubServer.User pilot = server.user(call.body.optString("userCode"));
            if (pilot == null || !"2".equals(pilot.type)) {
                return StubServer.fail("1", "飞手不存在");
            }
            return StubServer.ok(new JSONObject().put("userRealName", pilot.name).put("verifyPilotCode", pilot.state)
                    .put("company", new JSONObject()));
        });
        server.gateway("crop/user/farmer/details", call -> {
            StubServer.User farmer = server.user(call.body.optString("userCode"));
            if (farmer == null || !"1".equals(farmer.type)) {
                return StubServer.fail("1", "农户不存在");
            }
            return StubServer.ok(new JSONObject().put("userRealName", farmer.name).put("verifyFarmerCode", farmer.state));
        });
        server.order("/farmer/queryFlyTeamEvaluation.do", call -> {
            JSONArray codes = call.body.getJSONArray("flyTeamCodes");
            JSONArray evalArray = new JSONArray();
            for (int i = 0; i < codes.length(); i++) {
                evalArray.put(evaluation(store, codes.getJSONObject(i).getString("flyTeamCode")));
            }
            return StubServer.success(new JSONObject().put("evalArray", evalArray));
        });
    }

    /**
     * JD Pay's notice that the order was paid: only JD Pay's servers send it, so here only tests and the launcher call it.
     * The farmer must have started the payment (/farmer/payment.do) while the order waits for it.
     */
    public static void jdPayNotice(StubServer server, String orderNo) {
        synchronized (server) {
            Store.Order order = server.store.order(orderNo);
            expire(server.store, order);
            if (order.payOrderId == null || order.orderStatus != WAIT_PAY) {
                throw new IllegalStateException("order " + orderNo + " is not waiting for a JD Pay payment");
            }
            order.orderStatus = PAID;
        }
    }

    private static Store.Order farmerOrder(Store store, StubServer.Call call) {
        Store.Order order = store.order(call.body.optString("orderNo"));
        return order != null && order.farmerCode.equals(call.user.code) ? order : null;
    }

    private static Store.Order pilotOrder(Store store, StubServer.Call call) {
        Store.Order order = store.order(call.body.optString("orderNo"));
        return order != null && order.pilotCode.equals(call.user.code) ? order : null;
    }

    /** The caller's orders of the list's orderType (BaseOrderResultInfo rows, OrderInfoBean). */
    static JSONObject list(StubServer server, StubServer.Call call, boolean farmer) throws JSONException {
        int type = call.body.optInt("orderType");
        List<JSONObject> rows = new ArrayList<>();
        for (Store.Order order : server.store.orders) {
            expire(server.store, order);
            if ((farmer ? order.farmerCode : order.pilotCode).equals(call.user.code)
                    && inList(farmer, type, order.orderStatus)) {
                JSONObject row = OfferEndpoints.demandRow(server, server.store.demand(order.demandCode), call.user);
                JSONObject detail = orderDetail(server, order, farmer);
                for (String key : new String[]{"orderStatus", "orderStatusName", "orderBusinessCode", "orderCode"}) {
                    row.put(key, detail.get(key));
                }
                row.put("offerMoney", detail.getJSONObject("offer").get("offerMoney"));
                row.put("payTimeLeft", detail.getJSONObject("order").get("payTimeLeft"));
                row.put("createTime", order.createTime);
                rows.add(row);
            }
        }
        return OfferEndpoints.page(rows, call.body);
    }

    /**
     * The lists' filters, as the tabs name them. Farmer (全部/未付款/已付款/已完成/处理中): 100 and 10 all, 110 unpaid,
     * 120 paid and in work, 130 and 50 completed, 140 done by the team and waiting for the farmer.
     * Pilot (全部/待付款/待出发/待作业/已完成): 10 all, 20 unpaid, 30 to depart, 40 in work or waiting for the farmer, 50 completed.
     */
    static boolean inList(boolean farmer, int type, int state) {
        switch (farmer ? type : type + 1000) {
            case 10:
            case 100:
            case 1010:
                return true;
            case 110:
            case 1020:
                return state == WAIT_PAY;
            case 120:
                return state == PAID || state == WORKING;
            case 1030:
                return state == PAID;
            case 140:
                return state == FLYER_DONE;
            case 1040:
                return state == WORKING || state == FLYER_DONE;
            default:
                return state == COMPLETED || state == EVALUATED;
        }
    }

    /** A team's orders taken (not cancelled) and its rounded average rating (0 while no order is rated). */
    static JSONObject evaluation(Store store, String pilotCode) throws JSONException {
        int taken = 0, rated = 0, points = 0;
        for (Store.Order order : store.orders) {
            if (order.pilotCode.equals(pilotCode) && order.orderStatus != CANCELLED) {
                taken++;
                if (order.evalPoint > 0) {
                    rated++;
                    points += order.evalPoint;
                }
            }
        }
        return new JSONObject().put("flyTeamCode", pilotCode).put("acceptOrderCount", taken)
                .put("evalPoint", rated == 0 ? 0 : Math.round((float) points / rated));
    }

    /** An unpaid order whose pay time has run out is cancelled, and its demand and block with it. */
    static void expire(Store store, Store.Order order) {
        if (order.orderStatus == WAIT_PAY && System.currentTimeMillis() >= order.payDeadline) {
            cancel(store, order);
        }
    }

    static void cancel(Store store, Store.Order order) {
        order.orderStatus = CANCELLED;
        store.demand(order.demandCode).demandStatus = 60;
        release(store, order);
    }

    /** The block is free again once its order has ended. */
    static void release(Store store, Store.Order order) {
        Store.Block block = store.block(store.demand(order.demandCode).groundCode);
        if (block != null) {
            block.groundStatus = 0;
        }
    }

    /** DemandDetailModel of an order, with the farmer's or the pilot's status code. */
    static JSONObject orderDetail(StubServer server, Store.Order order, boolean farmer) throws JSONException {
        Store store = server.store;
        expire(store, order);
        JSONObject detail = OfferEndpoints.demandDetail(server, store.demand(order.demandCode), null);
        detail.put("offer", OfferEndpoints.offerJson(server, store.offer(order.offerCode)));
        detail.put("orderStatus", (farmer ? FARMER_CODES : PILOT_CODES)[order.orderStatus]);
        detail.put("orderStatusName", (farmer ? FARMER_NAMES : PILOT_NAMES)[order.orderStatus]);
        detail.put("orderBusinessCode", order.orderNo);
        detail.put("orderCode", order.orderCode);
        StubServer.User pilot = server.user(order.pilotCode);
        JSONObject json = new JSONObject();
        json.put("needPay", order.needPay);
        json.put("allowance", order.allowance);
        json.put("realPay", order.realPay);
        json.put("payTimeLeft", order.orderStatus == WAIT_PAY
                ? Math.max(0, (order.payDeadline - System.currentTimeMillis()) / 1000) : 0);
        json.put("isStartOff", order.startOffTime > 0 ? 1 : 0);
        json.put("isFlyerConfirmFinish", order.orderStatus == FLYER_DONE ? 1 : 0);
        json.put("isEval", order.evalPoint > 0 ? 1 : 0);
        json.put("flyTeamName", pilot.name);
        json.put("flyTeamTel", pilot.phone);
        json.put("flyTeamCode", pilot.code);
        json.put("createTime", order.createTime);
        detail.put("order", json);
        double platform = Math.round(order.needPay * 5) / 100.0;
        detail.put("settlement", new JSONObject().put("flyTeamGetMoney", order.needPay - platform)
                .put("platformGetMoney", platform).put("shortOffMoney", 0).put("isSettle", 0));
        detail.put("workInfo", new JSONObject().put("startOffTime", order.startOffTime).put("finishTime", order.finishTime));
        return detail;
    }
}
