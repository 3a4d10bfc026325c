/* Part of the stand-in backend (see StubServer): the user's avatar and phone, the flying-team directory and the web pages it serves. */
package stub;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * crop/initial/value, crop/user/sendAuthCode, crop/user/updateTel, crop/pilotPage/list, crop/pilotPage/detail,
 * and GET /page/<id>: an HTML page kept in Store.pages.
 */
public class ProfileEndpoints {
    private static final Random RANDOM = new Random();

    static void install(final StubServer server) {
        // crop/initial/value {userAvatar}: the picture address (from crop/util/upload/picImg) becomes the user's avatar
        server.gateway("crop/initial/value", call -> {
            call.user.avatar = call.body.getString("userAvatar");
            return StubServer.ok(null);
        });
        // crop/user/sendAuthCode {tel}: "sends" a six-digit code by SMS; Store.authCodes keeps the last one for each number
        server.gateway("crop/user/sendAuthCode", call -> {
            server.store.authCodes.put(call.body.getString("tel"), String.format("%06d", RANDOM.nextInt(1000000)));
            return StubServer.ok(null);
        });
        // crop/user/updateTel {tel, authCode}: the code sent to that number makes it the user's phone (once)
        server.gateway("crop/user/updateTel", call -> {
            String tel = call.body.getString("tel");
            if (!call.body.getString("authCode").equals(server.store.authCodes.get(tel))) {
                return StubServer.fail("1", "验证码错误");
            }
            server.store.authCodes.remove(tel);
            call.user.phone = tel;
            return StubServer.ok(null);
        });
        // crop/pilotPage/list {page, pageSize}: a page of the certified flying teams
        server.gatewayPublic("crop/pilotPage/list", call -> {
            List<StubServer.User> teams = teams(server);
            int size = Integer.parseInt(call.body.optString("pageSize", "10"));
            int from = (Integer.parseInt(call.body.optString("page", "1")) - 1) * size;
            JSONArray rows = new JSONArray();
            for (int i = Math.max(from, 0); i < Math.min(from + size, teams.size()); i++) {
                StubServer.User team = teams.get(i);
                rows.put(new JSONObject()
                        .put("serialNum", team.code)
                        .put("userNickname", team.name)
                        .put("userAvatar", team.avatar)
                        .put("orderNum", String.valueOf(orders(server, team).size()))
                        .put("grade", grade(server, team)));
            }
            return StubServer.ok(new JSONObject().put("rows", rows));
        });
        // crop/pilotPage/detail {serialNum}: one team's page
        server.gatewayPublic("crop/pilotPage/detail", call -> {
            StubServer.User team = server.user(call.body.getString("serialNum"));
            if (team == null || !teams(server).contains(team)) {
                return StubServer.fail("1", "没有找到该飞防队");
            }
            return StubServer.ok(new JSONObject()
                    .put("userNickname", team.name)
                    .put("userAddress", team.address)
                    .put("tel", team.phone)
                    .put("companyName", team.companyName)
                    .put("companyAddress", team.companyAddress)
                    .put("orderNum", String.valueOf(orders(server, team).size()))
                    .put("grade", grade(server, team)));
        });
        server.server.createContext("/page/", exchange -> page(server, exchange));
    }

    /** Keeps an HTML page with that title and text; answers the address the stand-in serves it at. */
    public static String page(StubServer server, String title, String text) {
        synchronized (server) {
            String id = server.store.code("W");
            server.store.pages.put(id, "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><p>"
                    + text + "</p></body></html>");
            return "https://127.0.0.1:" + server.port + "/page/" + id;
        }
    }

    /** The last SMS code the stand-in "sent" to that number (what its owner would read on the phone), or null. */
    public static String sms(StubServer server, String tel) {
        synchronized (server) {
            return server.store.authCodes.get(tel);
        }
    }

    private static void page(StubServer server, HttpExchange exchange) throws IOException {
        String html;
        synchronized (server) {
            html = server.store.pages.get(exchange.getRequestURI().getPath().substring("/page/".length()));
        }
        if (html == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] bytes = html.getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "text/html;charset=UTF-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The registered pilot users ("2") whose certification passed, the newest first. */
    private static List<StubServer.User> teams(StubServer server) {
        List<StubServer.User> teams = new ArrayList<>();
        for (StubServer.User user : server.users()) {
            if ("2".equals(user.type) && user.state == 2) {
                teams.add(0, user);
            }
        }
        return teams;
    }

    private static List<Store.Order> orders(StubServer server, StubServer.User team) {
        List<Store.Order> orders = new ArrayList<>();
        for (Store.Order order : server.store.orders) {
            if (team.code.equals(order.pilotCode)) {
                orders.add(order);
            }
        }
        return orders;
    }

    /** The mean of the farmers' ratings (1..5) of the team's orders; 5, as the screens show, before any rating. */
    private static String grade(StubServer server, StubServer.User team) {
        int sum = 0;
        int rated = 0;
        for (Store.Order order : orders(server, team)) {
            if (order.evalPoint > 0) {
                sum += order.evalPoint;
                rated++;
            }
        }
        return String.valueOf(rated == 0 ? 5 : Math.round((float) sum / rated));
    }
}
