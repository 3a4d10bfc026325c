package com.jd.drone.share.utils;

import android.content.Intent;
import android.os.Looper;

import base.net.open.JDListener;
import base.utils.SharedPreferencesUtils;

import com.jd.drone.login.LoginHelper;
import com.jd.drone.login.ui.UserNameLoginActivity;
import com.jd.zhibao.AppTestBase;
import com.jd.zhibao.FlyerMainActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The network layer as DroneApplication sets it up: requests to the stand-in, the session cookie and the 10010 gate. */
public class RequestNetUtilsTest extends AppTestBase {

    /** What the listener got, and whether on the main thread. */
    private static class Answer implements JDListener<String> {
        JSONObject json;
        boolean onMain;

        @Override
        public void onResponse(String response) {
            onMain = Looper.myLooper() == Looper.getMainLooper();
            try {
                json = new JSONObject(response);
            } catch (Exception e) {
                throw new AssertionError(response, e);
            }
        }
    }

    private static Map<String, String> params(String... keysAndValues) {
        Map<String, String> params = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            params.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return params;
    }

    @Test
    public void requestReachesTheStandInAndItsAnswerArrivesOnTheMainThread() throws Exception {
        Answer answer = new Answer();
        RequestNetUtils.requestNetData(RuntimeEnvironment.getApplication(), "crop/util/public/version",
                params("version", "1.0.0", "source", "android"), answer);
        waitFor(() -> answer.json != null);

        assertTrue(answer.onMain);
        assertEquals("0", answer.json.getString("code"));
        assertEquals(1, answer.json.getJSONObject("result").getInt("stateCode"));
    }

    @Test
    public void interceptorSendsTheStoredSessionAndKeepsTheCookiesItGets() throws Exception {
        final String[] sent = new String[1];
        server.server.createContext("/cookie.do", exchange -> {
            sent[0] = exchange.getRequestHeaders().getFirst("Cookie");
            exchange.getResponseHeaders().add("Set-Cookie", "pt_key=fresh; Path=/");
            byte[] body = "{\"code\":\"success\",\"msg\":\"成功\"}".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        try {
            String a2 = server.openSession(user("飞手", "2", 2, "13900000001"));
            SharedPreferencesUtils.putStringValue("cookie", a2);
            Answer answer = new Answer();
            RequestNetUtils.requestNetDataOrder(RuntimeEnvironment.getApplication(), "/cookie.do", params(), answer);
            waitFor(() -> answer.json != null);

            assertTrue(sent[0], sent[0].contains("wskey=" + a2));
            assertEquals("fresh", LoginHelper.cookies.get("pt_key").getValue());
        } finally {
            server.server.removeContext("/cookie.do");
            SharedPreferencesUtils.putStringValue("cookie", "");
        }
    }

    @Test
    public void expiredSessionIsNotHandedToTheScreenButOpensTheLogin() throws Exception {
        FlyerMainActivity screen = Robolectric.buildActivity(FlyerMainActivity.class).setup().get();
        Answer messages = new Answer();
        RequestNetUtils.requestNetData(screen, "crop/msgcenter/recentlyMessage", params(), messages);
        // crop/user/login is the one request whose 10010 the screen handles itself
        Answer login = new Answer();
        RequestNetUtils.requestNetData(screen, "crop/user/login", params(), login);
        waitFor(() -> login.json != null && "登录超时，请重新登录".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("10010", login.json.getString("code"));
        assertNull(messages.json);
        Intent next = Shadows.shadowOf(screen).getNextStartedActivity();
        while (next != null && !next.getComponent().getClassName().equals(UserNameLoginActivity.class.getName())) {
            next = Shadows.shadowOf(screen).getNextStartedActivity();
        }
        assertTrue(next != null);
    }
}
