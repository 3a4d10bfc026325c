package com.jd.zhibao;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import base.net.open.JDRequestManager;
import base.utils.SharedPreferencesUtils;

import com.jd.drone.login.base.OnLoginSuccessInfo;
import com.jd.drone.login.presenter.UserLoginSuccessPresenter;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import jd.app.PhotoSelectActivity;

import stub.Store;
import stub.StubServer;

/** What the job tests share: the stand-in server, started before the app is created, and waiting for its answers. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF) // Conscrypt as first provider breaks the JDK's own TLS in the stand-in server
public abstract class AppTestBase {
    protected static StubServer server;

    /** Not @BeforeClass: its TLS context must be made once Robolectric has set the test's security providers. */
    @Before
    public void startServer() {
        server = StubServer.start();
    }

    /** Answers still on their way (screens of earlier tests that an event woke ask too) are dropped, as a closed screen's
     * are: else they reach their screens while Robolectric makes the next test's Application. */
    @After
    public void cancelRequests() throws Exception {
        Field requests = JDRequestManager.class.getDeclaredField("REQUESTS");
        requests.setAccessible(true);
        for (Object tag : new ArrayList<>(((Map<?, ?>) requests.get(null)).keySet())) {
            JDRequestManager.cancelAll((String) tag);
        }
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
        // the stand-in finds users by phone too: a number an earlier test's user holds is replaced by a fresh one
        for (int n = 0; !phone.isEmpty() && server.byAccount(phone) != null; n++) {
            phone = String.format("137%08d", n);
        }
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

    /** Gives the parent the result that the child activity finished with, as the system would. */
    protected static void returnResult(Activity child, Activity parent) {
        Shadows.shadowOf(parent).receiveResult(child.getIntent(), Shadows.shadowOf(child).getResultCode(),
                Shadows.shadowOf(child).getResultIntent());
    }

    /** The text that the activity's text view with that id shows. */
    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The view of the activity's fragment of that class (a page of its tabs), or null. */
    protected static View fragmentView(FragmentActivity activity, Class<? extends Fragment> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        return null;
    }

    /** The first text view under root that shows exactly that text (lists are laid out first), or null. */
    protected static TextView find(View root, String text) {
        layout(root);
        return search(root, text);
    }

    /** Lays the views out on a phone-sized screen now, so that lists create their rows. */
    protected static void layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    private static TextView search(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = search(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the text as a user would: the nearest view around it that listens to clicks. */
    protected static void click(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("nothing shows " + text);
        }
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** A field block of that farmer, held by the stand-in as if the farmer had created it. */
    protected static Store.Block block(StubServer.User farmer, String title) {
        Store.Block block = new Store.Block();
        block.groundCode = server.store.number();
        block.userCode = farmer.code;
        block.groundTitle = title;
        block.address = "江苏省-南京市-江宁区";
        block.addressDetail = "东山街道";
        block.cropTypeCode = "1";
        block.cropTypeName = "水稻";
        block.groundArea = 20;
        block.groundPicture = "";
        synchronized (server) {
            server.store.blocks.add(block);
        }
        return block;
    }

    /** A spraying demand for that block awaiting offers, held by the stand-in as if its farmer had posted it. */
    protected static Store.Demand demand(Store.Block block) {
        Store.Demand demand = new Store.Demand();
        demand.demandCode = server.store.number();
        demand.demandBusinessCode = server.store.code("station-");
        demand.userCode = block.userCode;
        demand.groundCode = block.groundCode;
        demand.groundTitle = block.groundTitle;
        demand.groundArea = block.groundArea;
        demand.demandTitle = block.address + block.groundArea + "亩-" + block.groundTitle;
        demand.demandComment = "";
        demand.taskStartDate = String.valueOf(System.currentTimeMillis() + 86400000L);
        demand.taskEndDate = String.valueOf(System.currentTimeMillis() + 3 * 86400000L);
        demand.medicineType = 10;
        demand.pestCode = "0";
        demand.pestName = "";
        demand.demandStatus = 20;
        synchronized (server) {
            server.store.demands.add(demand);
        }
        return demand;
    }

    /** Taps the photo cell, chooses the album in the dialog and picks a small real JPEG there, as a user would. */
    protected static void pickPhoto(Activity form, View cell) throws Exception {
        cell.performClick();
        ShadowDialog.getLatestDialog().findViewById(com.weltetia.ui.R.id.opem_gallery).performClick();
        PhotoSelectActivity album = follow(form);
        Intent pick = Shadows.shadowOf(album).getNextStartedActivityForResult().intent;
        File jpeg = new File(RuntimeEnvironment.getApplication().getCacheDir(), "field.jpg");
        ImageIO.write(new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
        Shadows.shadowOf(album).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(jpeg)));
    }

    /** The texts of the shown TextViews under the view, one a line. */
    protected static String text(View view) {
        StringBuilder texts = new StringBuilder();
        if (view != null && view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView) {
                texts.append(((TextView) view).getText()).append('\n');
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    texts.append(text(((ViewGroup) view).getChildAt(i)));
                }
            }
        }
        return texts.toString();
    }
}
