/* Part of the stand-in backend (see StubServer): certification requests, the farmer's spraying demands, the public task hall,
 * and the pest, protocol and subsidy catalogue the demand form reads. */
package stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FarmerEndpoints {

    /** Pests by plantCode (pestCode 10 "无" for every crop). */
    private static final Map<String, String[][]> PESTS = new HashMap<>();
    /** Protocol texts by protocolType: name and html. */
    private static final Map<String, String[]> PROTOCOLS = new HashMap<>();

    static {
        PESTS.put("1", new String[][]{{"11", "稻飞虱"}, {"12", "稻纵卷叶螟"}, {"13", "稻瘟病"}});
        PESTS.put("2", new String[][]{{"21", "蚜虫"}, {"22", "赤霉病"}});
        PESTS.put("3", new String[][]{{"31", "玉米螟"}, {"32", "黏虫"}});
        PESTS.put("4", new String[][]{{"41", "棉铃虫"}, {"42", "红蜘蛛"}});
        PROTOCOLS.put("fp100", new String[]{"农药领用协议",
                "<p>农户发布完全承包的植保需求时，由服务方提供农药，费用计入报价。</p>"
                        + "<p>政府补贴按地块作物与面积核算，在支付时直接抵扣。</p>"});
    }

    /** Back office: decides a certification request (state 2 passed, -1 rejected). */
    public static void certify(StubServer server, String userCode, boolean passed) {
        synchronized (server) {
            server.user(userCode).state = passed ? 2 : -1;
        }
    }

    static void install(StubServer server) {
        final Store store = server.store;
        server.gateway("crop/user/choose/usertype", call -> {
            call.user.type = call.body.getString("userType");
            call.user.state = 1;
            return StubServer.ok(null);
        });
        server.gatewayPublic("crop/pest/list", call -> {
            JSONArray pests = new JSONArray().put(new JSONObject().put("pestCode", 10).put("pestName", "无"));
            String[][] forPlant = PESTS.get(call.body.optString("plantCode"));
            for (int i = 0; forPlant != null && i < forPlant.length; i++) {
                pests.put(new JSONObject().put("pestCode", Integer.parseInt(forPlant[i][0])).put("pestName", forPlant[i][1]));
            }
            return StubServer.ok(pests);
        });
        server.gatewayPublic("crop/protocol/detail", call -> {
            String[] protocol = PROTOCOLS.get(call.body.optString("protocolType"));
            return protocol == null ? StubServer.fail("3100", "暂无协议")
                    : StubServer.ok(new JSONObject().put("proName", protocol[0]).put("proContent", protocol[1]));
        });
        server.gateway("crop/subsidy/detail", call -> {
            Store.Block block = store.block(call.body.optString("groundCode"));
            BlockEndpoints.Plant plant = block == null ? null : plant(block.cropTypeCode);
            if (plant == null || plant.subsidyPrice <= 0) {
                return StubServer.fail("3100", "暂无补贴");
            }
            return StubServer.ok(new JSONObject().put("plantName", plant.plantName).put("subsidyPrice", plant.subsidyPrice));
        });
        server.gateway("crop/demand/farmer/create", call -> {
            Store.Block block = store.block(call.body.optString("groundCode"));
            if (block == null || block.deleted || !block.userCode.equals(call.user.code)) {
                return StubServer.fail("3001", "地块不存在");
            }
            if (block.groundStatus == 5) {
                return StubServer.fail("3003", "作业中地块不能再次发布");
            }
            Store.Demand demand = new Store.Demand();
            demand.demandCode = store.number();
            demand.demandBusinessCode = store.code("station-");
            demand.userCode = call.user.code;
            demand.groundCode = block.groundCode;
            demand.groundTitle = block.groundTitle;
            demand.groundArea = call.body.optDouble("groundArea", block.groundArea);
            demand.demandTitle = call.body.optString("demandTitle");
            demand.demandComment = call.body.optString("demandComment");
            demand.taskStartDate = call.body.getString("taskStartDate");
            demand.taskEndDate = call.body.getString("taskEndDate");
            demand.medicineType = call.body.getInt("medicineType");
            demand.pestCode = call.body.optString("pestCode");
            demand.pestName = call.body.optString("pestName");
            demand.pestLevel = call.body.optInt("pestLevel");
            demand.demandStatus = 20;
            store.demands.add(demand);
            return StubServer.ok(Integer.parseInt(demand.demandCode));
        });
        server.gateway("crop/demand/farmer/list", call -> {
            List<JSONObject> rows = new ArrayList<>();
            for (Store.Demand demand : store.demands) {
                if (demand.userCode.equals(call.user.code)) {
                    rows.add(OfferEndpoints.demandRow(server, demand, call.user));
                }
            }
            return StubServer.ok(OfferEndpoints.page(rows, call.body));
        });
        server.gateway("crop/demand/farmer/detail", call -> {
            Store.Demand demand = own(store, call);
            if (demand == null) {
                return StubServer.fail("3004", "任务不存在");
            }
            return StubServer.ok(OfferEndpoints.demandDetail(server, demand, call.user)
                    .put("offerList", OfferEndpoints.offerList(server, demand)));
        });
        server.gateway("crop/demand/farmer/cancel", call -> {
            Store.Demand demand = own(store, call);
            if (demand == null) {
                return StubServer.fail("3004", "任务不存在");
            }
            if (demand.demandStatus != 10 && demand.demandStatus != 20) {
                return StubServer.fail("3005", "当前状态不能撤单");
            }
            demand.demandStatus = 60;
            for (Store.Offer offer : store.offers) {
                if (offer.demandCode.equals(demand.demandCode) && offer.offerStatus == 10) {
                    offer.offerStatus = 30;
                }
            }
            return StubServer.ok(null);
        });
        server.gatewayPublic("crop/demand/task/list", call -> {
            List<JSONObject> rows = new ArrayList<>();
            for (Store.Demand demand : store.demands) {
                if (demand.demandStatus == 20) {
                    rows.add(OfferEndpoints.demandRow(server, demand, call.user));
                }
            }
            return StubServer.ok(OfferEndpoints.page(rows, call.body));
        });
        server.gatewayPublic("crop/demand/task/detail", call -> {
            Store.Demand demand = store.demand(call.body.optString("demandCode"));
            return demand == null ? StubServer.fail("3004", "任务不存在")
                    : StubServer.ok(OfferEndpoints.demandDetail(server, demand, call.user));
        });
        server.gatewayPublic("crop/ground/task/detail", call -> {
            Store.Block block = store.block(call.body.optString("groundCode"));
            return block == null ? StubServer.fail("3001", "地块不存在") : StubServer.ok(BlockEndpoints.row(block));
        });
    }

    private static BlockEndpoints.Plant plant(String plantCode) {
        for (BlockEndpoints.Plant plant : BlockEndpoints.PLANTS) {
            if (plant.plantCode.equals(plantCode)) {
                return plant;
            }
        }
        return null;
    }

    /** The demand named by the request's demandCode if it is the caller's, else null. */
    private static Store.Demand own(Store store, StubServer.Call call) {
        Store.Demand demand = store.demand(call.body.optString("demandCode"));
        return demand != null && demand.userCode.equals(call.user.code) ? demand : null;
    }
}
