/* Part of the stand-in backend (see StubServer): the home page (banners, recommended tasks and articles), the message
 * centre (notices and announcements) and the app packages that the update screen downloads. */
package stub;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class StartEndpoints {
    /** demand status: awaiting offers */
    private static final int OPEN = 20;
    private static final int PAGE_SIZE = 10;

    static void install(StubServer server) {
        Store store = server.store;
        server.gatewayPublic("crop/home/info", call -> {
            JSONArray rows = new JSONArray();
            for (int i = store.demands.size() - 1; i >= 0 && rows.length() < PAGE_SIZE; i--) {
                Store.Demand demand = store.demands.get(i);
                if (demand.demandStatus == OPEN) {
                    rows.put(OfferEndpoints.demandRow(server, demand, call.user));
                }
            }
            return StubServer.ok(new JSONObject()
                    .put("banner", StubServer.toJson(store.banners))
                    .put("task", new JSONObject().put("rows", rows)));
        });
        server.orderPublic("/news/getRecommendArticles.do", call -> StubServer.success(store.articles));

        server.gateway("crop/msgcenter/recentlyMessage", call -> {
            List<Store.Notice> notices = noticesOf(store, call.user);
            JSONObject result = new JSONObject();
            if (!notices.isEmpty()) {
                int unread = 0;
                for (Store.Notice notice : notices) {
                    unread += notice.read ? 0 : 1;
                }
                result.put("notice", new JSONObject().put("noticeContent", notices.get(0).noticeContent).put("unreadCount", unread));
            }
            if (!store.broadcasts.isEmpty()) {
                int unread = 0;
                for (Store.Broadcast broadcast : store.broadcasts) {
                    unread += broadcast.readBy.contains(call.user.code) ? 0 : 1;
                }
                Store.Broadcast latest = store.broadcasts.get(store.broadcasts.size() - 1);
                result.put("broadcast", new JSONObject().put("broadcastSummary", latest.broadcastSummary).put("unreadCount", unread));
            }
            return StubServer.ok(result);
        });
        // listing a page marks its rows read
        server.gateway("crop/msgcenter/notice/list", call -> {
            List<Store.Notice> page = page(noticesOf(store, call.user), call.body.optInt("pageNum", 1));
            for (Store.Notice notice : page) {
                notice.read = true;
            }
            return StubServer.ok(new JSONObject().put("rows", StubServer.toJson(page)));
        });
        server.gateway("crop/msgcenter/broadcast/list", call -> {
            List<Store.Broadcast> newestFirst = new ArrayList<>(store.broadcasts);
            Collections.reverse(newestFirst);
            List<Store.Broadcast> page = page(newestFirst, call.body.optInt("pageNum", 1));
            for (Store.Broadcast broadcast : page) {
                broadcast.readBy.add(call.user.code);
            }
            return StubServer.ok(new JSONObject().put("rows", StubServer.toJson(page)));
        });

        server.server.createContext("/files/", exchange -> file(server, exchange));
    }

    /** The user's notices, newest first. */
    private static List<Store.Notice> noticesOf(Store store, StubServer.User user) {
        List<Store.Notice> notices = new ArrayList<>();
        for (int i = store.notices.size() - 1; i >= 0; i--) {
            if (store.notices.get(i).userCode.equals(user.code)) {
                notices.add(store.notices.get(i));
            }
        }
        return notices;
    }

    /** Page pageNum (from 1) of PAGE_SIZE rows. */
    private static <T> List<T> page(List<T> all, int pageNum) {
        int from = Math.min(all.size(), (pageNum - 1) * PAGE_SIZE);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + PAGE_SIZE)));
    }

    /** GET /files/<name>: a file the stand-in holds, e.g. a release published with StubServer.release. */
    private static void file(StubServer server, HttpExchange exchange) throws IOException {
        byte[] bytes;
        synchronized (server) {
            bytes = server.store.files.get(exchange.getRequestURI().getPath().substring("/files/".length()));
        }
        StubServer.send(exchange, bytes, "application/vnd.android.package-archive");
    }
}
