/* Part of the stand-in backend (see StubServer): the demand hall for pilots, their offers, and the farmer choosing one. */
package stub;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Demand status: 20 awaiting offers, 40 an offer chosen (an order made), 50 finished, 60 cancelled.
 * Offer status: 10 待确认 (the pilot may withdraw it), 20 已确认, 30 已驳回 (another was chosen), 40 已取消.
 */
public class OfferEndpoints {
    /** how long the farmer has to pay a new order */
    public static final long PAY_WINDOW = 30 * 60 * 1000L;

    static void install(StubServer server) {
        Store store = server.store;
        server.gateway("crop/demand/pilot/list", call -> {
            List<JSONObject> rows = new ArrayList<>();
            for (Store.Demand demand : store.demands) {
                if (demand.demandStatus == 20) {
                    rows.add(demandRow(server, demand, call.user));
                }
            }
            return StubServer.ok(page(rows, call.body));
        });
        server.gateway("crop/demand/pilot/detail", call -> {
            Store.Demand demand = store.demand(call.body.optString("demandCode"));
            if (demand == null) {
                return StubServer.fail("1", "任务不存在");
            }
            return StubServer.ok(demandDetail(server, demand, call.user));
        });
        server.gateway("crop/offer/create", call -> {
            Store.Demand demand = store.demand(call.body.optString("demandCode"));
            double price = call.body.optDouble("offerPrice", 0);
            if (!"2".equals(call.user.type) || call.user.state != 2) {
                return StubServer.fail("1", "您还不是认证飞手，不能报价");
            }
            if (demand == null || demand.demandStatus != 20) {
                return StubServer.fail("1", "该任务已不能报价");
            }
            if (!(price > 0)) {
                return StubServer.fail("1", "请输入正确的报价");
            }
            Store.Offer offer = new Store.Offer();
            offer.offerCode = store.number();
            offer.demandCode = demand.demandCode;
            offer.userCode = call.user.code;
            offer.offerPrice = price;
            // money is kept in fen: the form sends the unrounded product of area and price
            offer.offerMoney = new BigDecimal(call.body.getString("offerMoney")).setScale(2, RoundingMode.HALF_UP).doubleValue();
            offer.offerComment = call.body.optString("offerComment");
            offer.offerStatus = 10;
            store.offers.add(offer);
            return StubServer.ok(offerJson(server, offer));
        });
        server.gateway("crop/offer/list", call -> {
            List<JSONObject> rows = new ArrayList<>();
            for (Store.Offer offer : store.offers) {
                if (offer.userCode.equals(call.user.code)) {
                    JSONObject row = demandRow(server, store.demand(offer.demandCode), call.user);
                    JSONObject json = offerJson(server, offer);
                    for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                        String key = keys.next();
                        row.put(key, json.get(key));
                    }
                    rows.add(row);
                }
            }
            return StubServer.ok(page(rows, call.body));
        });
        server.gateway("crop/offer/detail", call -> {
            Store.Offer offer = store.offer(call.body.optString("offerCode"));
            if (offer == null || !offer.userCode.equals(call.user.code)) {
                return StubServer.fail("1", "报价不存在");
            }
            return StubServer.ok(demandDetail(server, store.demand(offer.demandCode), call.user)
                    .put("offer", offerJson(server, offer)));
        });
        server.gateway("crop/offer/cancel", call -> {
            Store.Offer offer = store.offer(call.body.optString("offerCode"));
            if (offer == null || !offer.userCode.equals(call.user.code)) {
                return StubServer.fail("1", "报价不存在");
            }
            if (offer.offerStatus != 10) {
                return StubServer.fail("1", "该报价已不能撤销");
            }
            offer.offerStatus = 40;
            return StubServer.ok(null);
        });
        server.gateway("crop/offer/farmer/detail", call -> {
            Store.Offer offer = store.offer(call.body.optString("offerCode"));
            if (offer == null || !store.demand(offer.demandCode).userCode.equals(call.user.code)) {
                return StubServer.fail("1", "报价不存在");
            }
            StubServer.User pilot = server.user(offer.userCode);
            JSONObject info = new JSONObject();
            info.put("userName", pilot.name);
            info.put("userTel", pilot.phone);
            info.put("offerMoney", offer.offerMoney);
            return StubServer.ok(info);
        });
        server.gateway("crop/offer/farmer/select", call -> {
            Store.Offer chosen = store.offer(call.body.optString("offerCode"));
            Store.Demand demand = chosen == null ? null : store.demand(chosen.demandCode);
            if (demand == null || !demand.userCode.equals(call.user.code)) {
                return StubServer.fail("1", "报价不存在");
            }
            if (chosen.offerStatus != 10 || demand.demandStatus != 20) {
                return StubServer.fail("1", "该报价已不能选择");
            }
            for (Store.Offer offer : store.offers) {
                if (offer.demandCode.equals(demand.demandCode) && offer.offerStatus == 10) {
                    offer.offerStatus = offer == chosen ? 20 : 30;
                }
            }
            demand.demandStatus = 40;
            Store.Block block = store.block(demand.groundCode);
            if (block != null) {
                block.groundStatus = 5;
            }
            Store.Order order = new Store.Order();
            order.orderNo = store.code("O");
            order.orderCode = Integer.parseInt(store.number());
            order.demandCode = demand.demandCode;
            order.offerCode = chosen.offerCode;
            order.farmerCode = demand.userCode;
            order.pilotCode = chosen.userCode;
            order.orderStatus = OrderEndpoints.WAIT_PAY;
            order.needPay = chosen.offerMoney;
            order.realPay = order.needPay - order.allowance;
            order.payDeadline = order.createTime + PAY_WINDOW;
            store.orders.add(order);
            return StubServer.ok(order.orderNo);
        });
    }

    /** The pending offers on a demand, as crop/demand/farmer/detail answers them in "offerList" (OfferModel). */
    public static JSONArray offerList(StubServer server, Store.Demand demand) throws JSONException {
        JSONArray list = new JSONArray();
        for (Store.Offer offer : server.store.offers) {
            if (offer.demandCode.equals(demand.demandCode) && offer.offerStatus == 10) {
                list.put(offerJson(server, offer));
            }
        }
        return list;
    }

    /** OfferModel: the offer with its status name and its pilot. */
    static JSONObject offerJson(StubServer server, Store.Offer offer) throws JSONException {
        JSONObject json = (JSONObject) StubServer.toJson(offer);
        json.remove("userCode");
        json.put("offerStatusName", offerStatusName(offer.offerStatus));
        json.put("offerUserCode", offer.userCode);
        json.put("offerUserName", server.user(offer.userCode).name);
        return json;
    }

    static String offerStatusName(int status) {
        switch (status) {
            case 10:
                return "待确认";
            case 20:
                return "已确认";
            case 30:
                return "已驳回";
            default:
                return "已取消";
        }
    }

    /** {demand, ground}: what the detail screens read of a demand (DemandModel, GroundModel). */
    public static JSONObject demandDetail(StubServer server, Store.Demand demand, StubServer.User viewer) throws JSONException {
        return new JSONObject().put("demand", demandRow(server, demand, viewer))
                .put("ground", BlockEndpoints.row(server.store.block(demand.groundCode)));
    }

    /** A demand as the halls, lists and details read it (FlyerDemandInfo, DemandModel), seen by the viewer (null: a guest). */
    static JSONObject demandRow(StubServer server, Store.Demand demand, StubServer.User viewer) throws JSONException {
        JSONObject row = (JSONObject) StubServer.toJson(demand);
        Store.Block block = server.store.block(demand.groundCode);
        StubServer.User farmer = server.user(demand.userCode);
        int offerNum = 0;
        boolean offered = false;
        for (Store.Offer offer : server.store.offers) {
            if (offer.demandCode.equals(demand.demandCode) && offer.offerStatus == 10) {
                offerNum++;
                offered |= viewer != null && offer.userCode.equals(viewer.code);
            }
        }
        boolean pest = demand.pestName != null && !demand.pestName.isEmpty();
        row.put("demandStatusName", demandStatusName(demand.demandStatus));
        row.put("timeLeft", timeLeft(demand));
        row.put("address", block.address);
        row.put("cropTypeName", block.cropTypeName);
        row.put("cropPic", block.cropPic);
        row.put("groundPicture", block.groundPicture);
        row.put("pestAndLevel", pest ? demand.pestName + ":" + demand.pestLevel / 10 + "级" : "");
        row.put("offerNum", offerNum);
        row.put("offered", offered);
        row.put("belongUser", viewer != null && demand.userCode.equals(viewer.code));
        row.put("userName", farmer.name);
        row.put("userTel", farmer.phone);
        return row;
    }

    static String demandStatusName(int status) {
        switch (status) {
            case 10:
                return "待审核";
            case 20:
                return "待报价";
            case 30:
                return "未通过";
            case 40:
                return "已下单";
            case 50:
                return "已完成";
            default:
                return "已取消";
        }
    }

    /** ms until the work may start, never below 0 */
    static long timeLeft(Store.Demand demand) {
        return Math.max(0, Long.parseLong(demand.taskStartDate) - System.currentTimeMillis());
    }

    /** {page, pageSize, total, pages, rows} of the rows (given oldest first), newest first; page is 1-based. */
    static JSONObject page(List<JSONObject> rows, JSONObject body) throws JSONException {
        int page = Math.max(1, body.optInt("page", 1));
        int size = Math.max(1, body.optInt("pageSize", 10));
        JSONArray slice = new JSONArray();
        for (int i = rows.size() - 1 - (page - 1) * size, n = 0; i >= 0 && n < size; i--, n++) {
            slice.put(rows.get(i));
        }
        return new JSONObject().put("page", page).put("pageSize", size).put("total", rows.size())
                .put("pages", (rows.size() + size - 1) / size).put("rows", slice);
    }
}
