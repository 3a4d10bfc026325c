/* Part of the stand-in backend (see StubServer): a farmer's field blocks (crop/ground/*) and the plant catalogue. */
package stub;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BlockEndpoints {

    /** A crop of the catalogue; subsidyPrice is the local subsidy in yuan per mu (0: none). */
    public static class Plant {
        public final String plantCode, plantName;
        public final double subsidyPrice;

        Plant(String plantCode, String plantName, double subsidyPrice) {
            this.plantCode = plantCode;
            this.plantName = plantName;
            this.subsidyPrice = subsidyPrice;
        }
    }

    public static final List<Plant> PLANTS = Arrays.asList(
            new Plant("1", "水稻", 10),
            new Plant("2", "小麦", 8),
            new Plant("3", "玉米", 0),
            new Plant("4", "棉花", 12));

    static void install(StubServer server) {
        final Store store = server.store;
        server.gatewayPublic("crop/plant/list", call -> StubServer.ok(PLANTS));
        server.gateway("crop/ground/list", call -> {
            List<JSONObject> rows = new ArrayList<>();
            for (Store.Block block : store.blocks) {
                if (!block.deleted && block.userCode.equals(call.user.code)) {
                    rows.add(row(block));
                }
            }
            return StubServer.ok(OfferEndpoints.page(rows, call.body));
        });
        server.gateway("crop/ground/create", call -> {
            Store.Block block = new Store.Block();
            block.groundCode = store.number();
            block.userCode = call.user.code;
            block.groundTitle = call.body.getString("groundTitle");
            block.address = call.body.getString("address");
            block.addressDetail = call.body.optString("addressDetail");
            block.cropTypeCode = call.body.getString("cropTypeCode");
            block.cropTypeName = call.body.getString("cropTypeName");
            block.groundArea = call.body.getDouble("groundArea");
            block.groundPicture = call.body.optString("groundPicture");
            store.blocks.add(block);
            return StubServer.ok(Integer.parseInt(block.groundCode));
        });
        server.gateway("crop/ground/delete", call -> {
            Store.Block block = own(store, call);
            if (block == null || block.deleted) {
                return StubServer.fail("3001", "地块不存在");
            }
            if (block.groundStatus == 5 || hasOpenDemand(store, block)) {
                return StubServer.fail("3002", "地块有进行中的任务，不能删除");
            }
            block.deleted = true;
            return StubServer.ok(Integer.parseInt(block.groundCode));
        });
        server.gateway("crop/ground/detail", call -> {
            Store.Block block = own(store, call);
            return block == null ? StubServer.fail("3001", "地块不存在") : StubServer.ok(row(block));
        });
    }

    /** The block named by the request's groundCode if it is the caller's, else null. */
    private static Store.Block own(Store store, StubServer.Call call) {
        Store.Block block = store.block(call.body.optString("groundCode"));
        return block != null && block.userCode.equals(call.user.code) ? block : null;
    }

    private static boolean hasOpenDemand(Store store, Store.Block block) {
        for (Store.Demand demand : store.demands) {
            if (demand.groundCode.equals(block.groundCode) && demand.demandStatus != 30 && demand.demandStatus < 50) {
                return true;
            }
        }
        return false;
    }

    /** A block as the app's GroundRow. */
    static JSONObject row(Store.Block block) throws JSONException {
        return ((JSONObject) StubServer.toJson(block)).put("groundStatusName", block.groundStatus == 5 ? "作业中" : "未作业");
    }
}
