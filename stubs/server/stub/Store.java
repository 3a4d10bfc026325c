/* Part of the stand-in backend (see StubServer): the farm data it keeps in memory, shared by its endpoints. */
package stub;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Blocks, demands, offers, orders and uploaded pictures. Each endpoint file adds the fields its screens read;
 * the field names are the JSON keys, since beans go out through Gson (StubServer.toJson).
 */
public class Store {
    public final List<Block> blocks = new ArrayList<>();
    public final List<Demand> demands = new ArrayList<>();
    public final List<Offer> offers = new ArrayList<>();
    public final List<Order> orders = new ArrayList<>();
    /** picture id -> bytes, served at /img/<id> */
    public final Map<String, byte[]> pictures = new LinkedHashMap<>();
    /** the home page: banner pictures with their links, and recommended articles */
    public final List<Banner> banners = new ArrayList<>();
    public final List<Article> articles = new ArrayList<>();
    /** notices to one user each, and announcements to all */
    public final List<Notice> notices = new ArrayList<>();
    public final List<Broadcast> broadcasts = new ArrayList<>();
    /** file name -> bytes, served at /files/<name> (app packages) */
    public final Map<String, byte[]> files = new LinkedHashMap<>();
    private int nextCode = 1;

    /** A fresh business code such as "G000001". */
    public synchronized String code(String prefix) {
        return String.format("%s%06d", prefix, nextCode++);
    }

    public static class Block {
        public String groundCode, userCode, groundTitle, address, addressDetail, cropTypeCode, cropTypeName, groundPicture;
        public double groundArea;
        public int groundStatus;
        public long createTime = System.currentTimeMillis();
    }

    public static class Demand {
        public String demandCode, demandBusinessCode, userCode, groundCode, groundTitle, demandTitle, demandComment, taskStartDate, taskEndDate;
        public String pestCode, pestName;
        public double groundArea;
        public int medicineType, pestLevel, demandStatus;
        public long createTime = System.currentTimeMillis();
    }

    public static class Offer {
        public String offerCode, demandCode, userCode, offerComment;
        public double offerPrice, offerMoney;
        public int offerStatus;
        public long createTime = System.currentTimeMillis();
    }

    public static class Order {
        public String orderNo, demandCode, offerCode, farmerCode, pilotCode;
        public int orderStatus;
        public long createTime = System.currentTimeMillis();
    }

    public static class Banner {
        public String pictureUrl, typeParameter;
    }

    public static class Article {
        public String title, brief, titleUrl, link;
    }

    public static class Notice {
        public String userCode, noticeTitle, noticeContent, target;
        /** 0 order (target orderNo), 1 demand (target demandCode), 2 certification */
        public int targetType;
        public long createTime = System.currentTimeMillis();
        public transient boolean read;
    }

    public static class Broadcast {
        public String broadcastTitle, broadcastSummary, broadcastContent;
        public int targetType;
        public long publishTime = System.currentTimeMillis();
        public final transient Set<String> readBy = new HashSet<>();
    }

    /** crop/util/upload/picImg {image: base64}: keeps the picture and answers the address it is served at. */
    static void install(StubServer server) {
        server.gateway("crop/util/upload/picImg", call -> {
            String id = server.store.code("P");
            server.store.pictures.put(id, Base64.getMimeDecoder().decode(call.body.getString("image")));
            return StubServer.ok(new JSONObject().put("imageUrl", "https://127.0.0.1:" + server.port + "/img/" + id));
        });
    }
}
