package com.jd.zhibao;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jd.drone.start.GuideActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import stub.Store;
import stub.StubServer;

/**
 * Starts the app as a phone does on its first run (README: mvn -B test -Dtest=AppLauncher
 * -Dsurefire.failIfNoSpecifiedTests=false): the stand-in serves a farmer's open demand, a banner, two articles and an
 * announcement; Robolectric creates DroneApplication and launches the manifest's launcher activity; the launcher follows
 * the screens it opens (splash, guide, main tabs), prints each activity and the texts on screen, and writes
 * target/app-screen.png. Not a test (its name does not end in Test), so the normal test run skips it.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher extends AppTestBase {

    @Test
    public void start() throws Exception {
        StubServer.User farmer = serveDemoData();
        System.out.println("stand-in: https://127.0.0.1:" + server.port + "  demo farmer: account " + farmer.account + ", password " + farmer.password);

        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity current = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                .setup().get();
        while (!(current instanceof FlyerMainActivity)) {
            print(current);
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
            if (current instanceof GuideActivity) {
                System.out.println("(tapping 跳过)");
                current.findViewById(com.jd.drone.start.R.id.jump_main_rl).performClick();
            }
            current = follow(current);
        }
        // let the tabs' requests answer
        for (int i = 0; i < 60; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        print(current);
        File png = new File("target/app-screen.png");
        shot(current, png);
        System.out.println("screen written to " + png.getAbsolutePath());
    }

    private static StubServer.User serveDemoData() throws Exception {
        StubServer.User farmer = user("演示农场主", "1", 2, "13800000001");
        demand(block(farmer, "东坡地"));
        Store store = server.store;
        synchronized (server) {

            String picture = store.code("P");
            store.pictures.put(picture, picture(Color.rgb(76, 175, 80)));
            Store.Banner banner = new Store.Banner();
            banner.pictureUrl = "https://127.0.0.1:" + server.port + "/img/" + picture;
            banner.typeParameter = "";
            store.banners.add(banner);
            store.articles.add(article("春季水稻病虫害防治要点", "稻飞虱、纹枯病的识别与用药"));
            store.articles.add(article("植保无人机作业须知", "作业前的准备与安全事项"));
        }
        server.postBroadcast("平台公告", "植保服务平台上线啦", "<p>植保服务平台上线啦</p>");
        return farmer;
    }

    private static Store.Article article(String title, String brief) {
        Store.Article article = new Store.Article();
        article.title = title;
        article.brief = brief;
        article.titleUrl = "";
        article.link = "";
        return article;
    }

    private static byte[] picture(int color) {
        Bitmap bitmap = Bitmap.createBitmap(720, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes);
        return bytes.toByteArray();
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getName());
        List<String> texts = new ArrayList<>();
        texts(activity.getWindow().getDecorView(), texts);
        for (String text : texts) {
            System.out.println("   " + text);
        }
    }

    private static void texts(View view, List<String> into) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            into.add(((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }

    private static void shot(Activity activity, File png) throws Exception {
        View view = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
