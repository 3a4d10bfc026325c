package com.jd.zhibao;

import android.app.Activity;

import com.jd.drone.start.GuideActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;


import static org.junit.Assert.assertTrue;

public class StartTest extends AppTestBase {

    @Test
    public void firstRunShowsGuideThenTabs() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        Activity guide = follow(splash);
        assertTrue(guide instanceof GuideActivity);
        guide.findViewById(com.jd.drone.start.R.id.jump_main_rl).performClick();
        Activity main = follow(guide);
        assertTrue(main instanceof FlyerMainActivity);
        ShadowLooper.idleMainLooper();
        Thread.sleep(3000);
        ShadowLooper.idleMainLooper();
    }
}
