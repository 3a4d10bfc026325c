package com.jd.zhibao;

import android.app.Activity;
import android.content.Intent;

import base.utils.SharedPreferencesUtils;

import com.jd.drone.login.base.OnLoginSuccessInfo;
import com.jd.drone.login.presenter.UserLoginSuccessPresenter;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

import stub.StubServer;

/** What the job tests share: the stand-in server, started before the app is created, and waiting for its answers. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static StubServer server;

    /** Not @BeforeClass: its TLS context must be made once Robolectric has set the test's security providers. */
    @Before
    public void startServer() {
        server = StubServer.start();
    }

    /** Requests are answered on background threads and delivered on the main looper: run it until the condition holds. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(20);
        }
    }

    /** A user registered on the stand-in with that role ("0" none, "1" farmer, "2" pilot) and certification state. */
    protected static StubServer.User user(String name, String type, int state, String phone) {
        StubServer.User user = server.register(name + System.nanoTime(), "secret1", name, phone);
        user.type = type;
        user.state = state;
        return user;
    }

    /** Stores the user's session as the login screen does, then lets the app read the profile (crop/user/login). */
    protected static void signIn(StubServer.User user) throws Exception {
        String a2 = server.openSession(user);
        SharedPreferencesUtils.putStringValue("cookie", a2);
        SharedPreferencesUtils.putStringValue("COOKIES", "wskey=" + a2);
        final boolean[] done = new boolean[1];
        new UserLoginSuccessPresenter(RuntimeEnvironment.getApplication()).getUserInfo(new OnLoginSuccessInfo() {
            @Override
            public void LoginSuccessInfo() {
                done[0] = true;
            }

            @Override
            public void LoginSuccessFail(String msg) {
                throw new AssertionError(msg);
            }
        });
        waitFor(() -> done[0]);
    }

    /** Starts the activity that the given one asked for, as the system would. */
    protected static <T extends Activity> T follow(Activity from) throws Exception {
        Intent next = Shadows.shadowOf(from).getNextStartedActivity();
        if (next == null) {
            next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        if (next == null) {
            throw new AssertionError("no activity was started");
        }
        @SuppressWarnings("unchecked")
        Class<T> type = (Class<T>) Class.forName(next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }
}
