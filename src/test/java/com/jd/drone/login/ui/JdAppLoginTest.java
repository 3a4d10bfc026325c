package com.jd.drone.login.ui;

import static org.junit.Assert.assertEquals;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.View;

import base.utils.SharedPreferencesUtils;

import com.jd.login.R;
import com.jd.zhibao.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowPackageManager;

import stub.LoginStub;
import stub.StubServer;

/** The JD app is another program: without it the login screen does not offer it; with it, its answer logs in. */
public class JdAppLoginTest extends AppTestBase {
    private static final String JD_APP = "com.jingdong.app.mall";

    @Test
    public void withoutTheJdAppItIsNotOfferedAndWithItTheTokenItHandsBackLogsIn() throws Exception {
        StubServer.User pilot = user("赵六", "2", 2, "13700000004");
        UserNameLoginActivity screen = Robolectric.setupActivity(UserNameLoginActivity.class);
        assertEquals(View.GONE, screen.findViewById(R.id.jd_thridlogin_btn).getVisibility());

        installJdApp();
        screen = Robolectric.setupActivity(UserNameLoginActivity.class);
        screen.findViewById(R.id.jd_thridlogin_btn).performClick();
        assertEquals(JD_APP, Shadows.shadowOf(screen).getNextStartedActivity().getPackage());

        String token = LoginStub.current().issueJdToken(pilot.account);
        Robolectric.buildActivity(InterfaceActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(InterfaceActivity.RETURN_URL + "&token=" + token))).setup();
        waitFor(screen::isFinishing);
        assertEquals(pilot.code, SharedPreferencesUtils.getStringValue("USER_CODE", ""));
        assertEquals(pilot, server.bySession(SharedPreferencesUtils.getStringValue("cookie", "")));
    }

    private static void installJdApp() {
        ShadowPackageManager packages = Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = JD_APP;
        packages.installPackage(info);
        ComponentName openApp = new ComponentName(JD_APP, JD_APP + ".OpenAppActivity");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addDataScheme("openApp.jdMobile");
        packages.addActivityIfNotPresent(openApp);
        packages.addIntentFilterForActivity(openApp, filter);
    }
}
