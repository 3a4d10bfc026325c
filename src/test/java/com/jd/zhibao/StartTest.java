package com.jd.zhibao;

import android.app.Activity;
import android.widget.TabWidget;
import android.widget.TextView;

import com.jd.drone.start.GuideActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class StartTest extends AppTestBase {

    /** The splash waits 2 s, then opens what its stored state names. */
    private static Activity afterSplash() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(splash.isFinishing());
        return follow(splash);
    }

    @Test
    public void firstRunShowsTheGuideThenTheTabsAndLaterRunsGoStraightToTheTabs() throws Exception {
        Activity guide = afterSplash();
        assertTrue(guide instanceof GuideActivity);

        guide.findViewById(com.jd.drone.start.R.id.jump_main_rl).performClick();
        Activity main = follow(guide);
        assertTrue(main instanceof FlyerMainActivity);
        TabWidget tabs = main.findViewById(android.R.id.tabs);
        String[] names = {"首页", "消息", "订单", "我的"};
        assertEquals(names.length, tabs.getTabCount());
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], ((TextView) tabs.getChildTabViewAt(i).findViewById(R.id.tab_text)).getText().toString());
        }

        assertTrue(afterSplash() instanceof FlyerMainActivity);
    }
}
