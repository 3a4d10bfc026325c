package com.jd.zhibao;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.TabHost;

import base.utils.SharedPreferencesUtils;

import com.jd.drone.login.ui.UserNameLoginActivity;
import com.jd.pcenter.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import jd.app.PhotoSelectActivity;

/** J3: a screen's request answered 10010 (the stand-in no longer knows the session) sends the user to the login screen. */
public class SessionExpiryTest extends AppTestBase {

    @Test
    public void aRequestWithAnExpiredSessionOpensTheLoginScreen() throws Exception {
        signIn(user("周九", "2", 2, "13500000006"));
        SharedPreferencesUtils.putStringValue("cookie", "A2expired");
        FlyerMainActivity main = Robolectric.buildActivity(FlyerMainActivity.class).setup().get();
        ((TabHost) main.findViewById(R.id.daojia_tab_host)).setCurrentTabByTag("mine");
        ShadowLooper.idleMainLooper();

        main.findViewById(R.id.farmer_ucenter_userpic_iv).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.opem_gallery).performClick();
        PhotoSelectActivity picker = follow(main);
        shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(photo())));

        waitFor(() -> "登录超时，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(UserNameLoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    private static File photo() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "avatar.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }
}
