/* Stands in for the app's backend (the crop/* gateway and the *.do order service) and, through LoginStub, its login server:
 * https on 127.0.0.1 with the build's certificate, all state in memory, each answer computed from that state. */
package stub;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Wire contract (written by the app's JDStringRequest and ServiceProtocol):
 * <pre>
 * gateway:       POST https://127.0.0.1:PORT/?functionId=crop/user/login&amp;client=android&amp;source=...
 * order service: POST https://127.0.0.1:PORT/farmer/orderList.do?functionId=1&amp;client=android&amp;source=...
 *   Content-Type: application/x-www-form-urlencoded; charset=UTF-8
 *   Cookie: wskey=&lt;A2&gt;            (the session)
 *   body=&lt;url-encoded JSON of the request's parameters&gt;    (GET: body=... in the query; absent or empty means {})
 * answer: 200 application/json; gateway {"code":"0",...}, order service {"code":"success",...};
 *   an endpoint that needs a login answers {"code":"10010"} when the session is unknown;
 *   404 for an unknown functionId or path, 500 when an endpoint throws.
 * </pre>
 * The gateway is the path "/"; every other path (except /wjlogin, the login part) is the order service.
 */
public class StubServer {
    private static final char[] PASSWORD = "changeit".toCharArray();
    private static final Gson GSON = new Gson();
    private static StubServer instance;

    public final HttpsServer server;
    public final int port;

    /** crop/util/public/version: the latest release the stand-in offers; an app older than it is told to update (forced when forceUpdate) */
    public String latestVersion = "1.0.5";
    public boolean forceUpdate;
    public String updateContent = "";
    public String downLoadUrl = "";

    /** the farm data: blocks, demands, offers, orders, pictures */
    public final Store store = new Store();
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, User> sessions = new HashMap<>();
    private final Map<String, Route> gateway = new HashMap<>();
    private final Map<String, Route> order = new HashMap<>();
    private int nextCode = 100001;

    /** Once per JVM (per class loader: each Robolectric sandbox that loads this class has its own). */
    public static synchronized StubServer start() {
        if (instance == null) {
            try {
                instance = new StubServer();
            } catch (Exception e) {
                throw new IllegalStateException("stand-in server did not start", e);
            }
        }
        return instance;
    }

    private StubServer() throws Exception {
        KeyStore keys = KeyStore.getInstance("JKS");
        try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
            keys.load(in, PASSWORD);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, PASSWORD);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keyManagers.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", this::handle);
        server.createContext("/wjlogin", new LoginStub(this));
        server.start();
        port = server.getAddress().getPort();
        String host = "127.0.0.1:" + port;
        System.setProperty("drone.base.host", host);
        System.setProperty("drone.order.host", host);
        System.setProperty("drone.login.host", host);

        gateway("crop/user/login", call -> ok(call.user.profile()));
        gatewayPublic("crop/util/public/version", call -> ok(version(call.body.optString("version"))));
        Store.install(this);
        ProfileEndpoints.install(this);
        BlockEndpoints.install(this);
        FarmerEndpoints.install(this);
        OfferEndpoints.install(this);
        OrderEndpoints.install(this);
        StartEndpoints.install(this);
    }

    // ---------------------------------------------------------------- users and sessions

    public synchronized User register(String account, String password, String name, String phone) {
        User user = new User();
        user.code = String.valueOf(nextCode++);
        user.account = account;
        user.password = password;
        user.name = name;
        user.phone = phone;
        users.put(user.code, user);
        return user;
    }

    public synchronized User user(String code) {
        return users.get(code);
    }

    public synchronized List<User> users() {
        return new ArrayList<>(users.values());
    }

    /** The user whose account or phone is the given name, or null. */
    public synchronized User byAccount(String accountOrPhone) {
        for (User user : users.values()) {
            if (accountOrPhone.equals(user.account) || accountOrPhone.equals(user.phone)) {
                return user;
            }
        }
        return null;
    }

    public synchronized String openSession(User user) {
        String a2 = "A2" + UUID.randomUUID().toString().replace("-", "");
        sessions.put(a2, user);
        return a2;
    }

    public synchronized User bySession(String a2) {
        return a2 == null ? null : sessions.get(a2);
    }

    // ---------------------------------------------------------------- back office

    /** A notice to one user; targetType 0 an order (target its orderNo), 1 a demand (its demandCode), 2 the certification. */
    public synchronized Store.Notice postNotice(User to, String title, String content, int targetType, String target) {
        Store.Notice notice = new Store.Notice();
        notice.userCode = to.code;
        notice.noticeTitle = title;
        notice.noticeContent = content;
        notice.targetType = targetType;
        notice.target = target;
        store.notices.add(notice);
        return notice;
    }

    /** An announcement to every user. */
    public synchronized Store.Broadcast postBroadcast(String title, String summary, String content) {
        Store.Broadcast broadcast = new Store.Broadcast();
        broadcast.broadcastTitle = title;
        broadcast.broadcastSummary = summary;
        broadcast.broadcastContent = content;
        store.broadcasts.add(broadcast);
        return broadcast;
    }

    /** Publishes a release: its package is served at /files/drone-<version>.apk and the version check offers it. */
    public synchronized void release(String version, byte[] apk, boolean force) {
        String name = "drone-" + version + ".apk";
        store.files.put(name, apk);
        latestVersion = version;
        forceUpdate = force;
        downLoadUrl = "https://127.0.0.1:" + port + "/files/" + name;
    }

    // ---------------------------------------------------------------- endpoints

    /** Adds a gateway endpoint that needs a login (an unknown session answers 10010). */
    public synchronized void gateway(String functionId, Endpoint endpoint) {
        gateway.put(functionId, new Route(true, endpoint));
    }

    /** Adds a gateway endpoint that guests may call too (call.user is null for them). */
    public synchronized void gatewayPublic(String functionId, Endpoint endpoint) {
        gateway.put(functionId, new Route(false, endpoint));
    }

    /** Adds an order-service endpoint that needs a login; path like "/farmer/orderList.do". */
    public synchronized void order(String path, Endpoint endpoint) {
        order.put(path, new Route(true, endpoint));
    }

    public synchronized void orderPublic(String path, Endpoint endpoint) {
        order.put(path, new Route(false, endpoint));
    }

    public interface Endpoint {
        /** The whole JSON answer: a JSONObject, or a Map/bean that Gson serialises (see ok/success/fail). */
        Object answer(Call call) throws Exception;
    }

    public static class Call {
        /** The caller's session user, null without a known session. */
        public User user;
        /** The request's JSON parameters. */
        public JSONObject body;
        /** The query and form parameters (functionId, client, source, body). */
        public Map<String, String> params;
    }

    public static class User {
        public String code, account, password, name, phone;
        /** "0" identity not chosen, "1" farmer, "2" pilot */
        public String type = "0";
        /** certification: 0 none, 1 in review, 2 passed, -1 rejected, 3 has an abnormal order */
        public int state;
        public String avatar = "";
        /** what the flying-team page shows (crop/pilotPage/detail) */
        public String address = "", companyName = "", companyAddress = "";

        /** What crop/user/login answers: the app's LoginInInfo / VerifyModel. */
        public JSONObject profile() throws JSONException {
            JSONObject profile = new JSONObject();
            profile.put("userCode", code);
            profile.put("userName", name);
            profile.put("userNickname", name);
            profile.put("userAvatar", avatar);
            profile.put("tel", phone);
            profile.put("userType", type);
            profile.put("verifyState", state);
            profile.put("verifyStateString", stateText(state));
            return profile;
        }
    }

    private static String stateText(int state) {
        switch (state) {
            case 1:
                return "审核中";
            case 2:
                return "已认证";
            case -1:
                return "未通过";
            case 3:
                return "有异常订单";
            default:
                return "未认证";
        }
    }

    /** UpdateApkInfo: stateCode 0 up to date, 1 update offered, 2 update required. */
    private synchronized JSONObject version(String appVersion) throws JSONException {
        int state = compareVersions(latestVersion, appVersion) <= 0 ? 0 : forceUpdate ? 2 : 1;
        JSONObject apk = new JSONObject();
        apk.put("stateCode", state);
        apk.put("stateMsg", state == 0 ? "已是最新版本" : "发现新版本" + latestVersion);
        apk.put("updateContent", updateContent);
        apk.put("downLoadUrl", downLoadUrl);
        return apk;
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(versionPart(x, i), versionPart(y, i));
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    private static int versionPart(String[] parts, int i) {
        String digits = i < parts.length ? parts[i].replaceAll("\\D", "") : "";
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    // ---------------------------------------------------------------- envelopes

    /** Gateway success: {"code":"0","msg":"成功","success":true,"result":result} */
    public static JSONObject ok(Object result) throws JSONException {
        return envelope("0", "成功", true).put("result", toJson(result));
    }

    /** Order-service success: {"code":"success","msg":"成功","success":true,"result":result} */
    public static JSONObject success(Object result) throws JSONException {
        return envelope("success", "成功", true).put("result", toJson(result));
    }

    public static JSONObject fail(String code, String msg) throws JSONException {
        return envelope(code, msg, false);
    }

    private static JSONObject envelope(String code, String msg, boolean success) throws JSONException {
        JSONObject answer = new JSONObject();
        answer.put("code", code);
        answer.put("msg", msg);
        answer.put("success", success);
        return answer;
    }

    /** JSONObject, JSONArray, strings, numbers, booleans and null as they are; Maps, Lists and beans through Gson. */
    public static Object toJson(Object value) throws JSONException {
        if (value == null) {
            return JSONObject.NULL;
        }
        if (value instanceof JSONObject || value instanceof JSONArray || value instanceof String
                || value instanceof Number || value instanceof Boolean) {
            return value;
        }
        return new JSONTokener(GSON.toJson(value)).nextValue();
    }

    // ---------------------------------------------------------------- http

    private static class Route {
        final boolean login;
        final Endpoint endpoint;

        Route(boolean login, Endpoint endpoint) {
            this.login = login;
            this.endpoint = endpoint;
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        if (exchange.getRequestURI().getPath().startsWith("/img/")) {
            picture(exchange);
            return;
        }
        int status = 200;
        String answer;
        try {
            Map<String, String> params = params(exchange);
            String path = exchange.getRequestURI().getPath();
            String name = path.equals("/") ? params.get("functionId") : path;
            synchronized (this) {
                Route route = path.equals("/") ? gateway.get(name) : order.get(path);
                if (route == null) {
                    status = 404;
                    answer = fail("404", "没有这个接口：" + name).toString();
                } else {
                    Call call = new Call();
                    call.params = params;
                    call.user = bySession(wskey(exchange));
                    String body = params.get("body");
                    call.body = body == null || body.isEmpty() ? new JSONObject() : new JSONObject(body);
                    if (route.login && call.user == null) {
                        answer = fail("10010", "请先登录").toString();
                    } else {
                        answer = String.valueOf(toJson(route.endpoint.answer(call)));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            answer = "{\"code\":\"500\",\"success\":false,\"msg\":" + JSONObject.quote(String.valueOf(e)) + "}";
        }
        byte[] bytes = answer.getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** GET /img/<id>: a picture uploaded through crop/util/upload/picImg. */
    private void picture(HttpExchange exchange) throws IOException {
        byte[] bytes;
        synchronized (this) {
            bytes = store.pictures.get(exchange.getRequestURI().getPath().substring("/img/".length()));
        }
        send(exchange, bytes, "image/jpeg");
    }

    /** Answers the bytes with that type, or 404 when there are none. */
    static void send(HttpExchange exchange, byte[] bytes, String type) throws IOException {
        if (bytes == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

        /** Query parameters, then form fields of the body. */
    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        decode(exchange.getRequestURI().getRawQuery(), params);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            InputStream in = exchange.getRequestBody();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            decode(bytes.toString("UTF-8"), params);
        }
        return params;
    }

    private static void decode(String encoded, Map<String, String> into) throws IOException {
        if (encoded == null || encoded.isEmpty()) {
            return;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    /** The session (A2) from the Cookie header "wskey=<A2>". */
    private static String wskey(HttpExchange exchange) {
        List<String> headers = exchange.getRequestHeaders().get("Cookie");
        if (headers != null) {
            for (String header : headers) {
                for (String cookie : header.split(";")) {
                    String[] pair = cookie.trim().split("=", 2);
                    if (pair.length == 2 && pair[0].equals("wskey")) {
                        return pair[1];
                    }
                }
            }
        }
        return null;
    }
}
