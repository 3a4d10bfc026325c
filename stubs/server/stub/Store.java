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
import java.util.function.Function;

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
    /** page id -> HTML, served at /page/<id> (ProfileEndpoints.page) */
    public final Map<String, String> pages = new LinkedHashMap<>();
    /** phone number -> the last SMS code crop/user/sendAuthCode "sent" to it */
    public final Map<String, String> authCodes = new LinkedHashMap<>();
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
        public String cropPic;
        public double groundArea;
        public int groundStatus;
        public long createTime = System.currentTimeMillis();
        /** deleted by its farmer: out of the lists, still named by its demands */
        public transient boolean deleted;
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
        public int orderCode;
        /** the order's life, OrderEndpoints.WAIT_PAY..CANCELLED; each side's status code is derived from it */
        public int orderStatus;
        public double needPay, realPay;
        public int allowance;
        public long createTime = System.currentTimeMillis();
        public long payDeadline, startOffTime, finishTime;
        /** the JD Pay order of its payment, once the farmer started paying */
        public String payOrderId;
        public String completeDescription;
        public List<String> imgUrls = new ArrayList<>();
        /** the farmer's rating of the team: 0 while not rated, else 1-5 */
        public int evalPoint;
        public String evalMark, evalContent;
    }

    /** Codes are compared as numbers when both are: the app reads them into int fields and sends them back. */
    static boolean sameCode(String a, String b) {
        if (a == null || b == null) {
            return false;
        }
        if (a.matches("\\d+") && b.matches("\\d+")) {
            return Long.parseLong(a) == Long.parseLong(b);
        }
        return a.equals(b);
    }

    public synchronized Block block(String groundCode) {
        return find(blocks, block -> block.groundCode, groundCode);
    }

    public synchronized Demand demand(String demandCode) {
        return find(demands, demand -> demand.demandCode, demandCode);
    }

    public synchronized Offer offer(String offerCode) {
        return find(offers, offer -> offer.offerCode, offerCode);
    }

    public synchronized Order order(String orderNo) {
        return find(orders, order -> order.orderNo, orderNo);
    }

    private static <T> T find(List<T> items, Function<T, String> code, String wanted) {
        for (T item : items) {
            if (sameCode(code.apply(item), wanted)) {
                return item;
            }
        }
        return null;
    }

    /** A fresh numeric code, for the codes the app reads into int fields. */
    public synchronized String number() {
        return String.valueOf(nextCode++);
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
