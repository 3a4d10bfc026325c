/* Part of the stand-in backend (see StubServer): the order service's orders, as the farmer and the pilot each see them, and the teams' ratings. */
package stub;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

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

    static void install(StubServer server) {
        Store store = server.store;
        server.order("/farmer/orderDetail.do", call -> {
            Store.Order order = store.order(call.body.optString("orderNo"));
            if (order == null || !order.farmerCode.equals(call.user.code)) {
                return StubServer.fail("fail", "订单不存在");
            }
            return StubServer.success(orderDetail(server, order, true));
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
