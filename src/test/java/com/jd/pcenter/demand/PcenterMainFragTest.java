package com.jd.pcenter.demand;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import base.utils.SharedPreferencesUtils;

import com.jd.pcenter.R;
import com.jd.pcenter.SettingMain;
import com.jd.zhibao.AppTestBase;
import com.jd.zhibao.FlyerMainActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

import jd.app.PhotoSelectActivity;
import stub.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The personal centre (avatar) and the settings (log out), from the "我的" tab. */
public class PcenterMainFragTest extends AppTestBase {

    @Before
    public void grantCamera() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    /** The main tabs with "我的" chosen. */
    private static FlyerMainActivity openMine() {
        return mine(Robolectric.buildActivity(FlyerMainActivity.class).setup().get());
    }

    private static FlyerMainActivity mine(FlyerMainActivity main) {
        ((TabHost) main.findViewById(R.id.daojia_tab_host)).setCurrentTabByTag("mine");
        ShadowLooper.idleMainLooper();
        return main;
    }

    @Test
    public void aPictureFromTheGalleryBecomesTheAvatar() throws Exception {
        StubServer.User pilot = user("张飞手", "2", 2, "13800000011");
        signIn(pilot);
        FlyerMainActivity main = openMine();
        ImageView avatar = main.findViewById(R.id.farmer_ucenter_userpic_iv);

        avatar.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.opem_gallery).performClick();
        PhotoSelectActivity picker = follow(main);
        ShadowActivity.IntentForResult gallery = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
        shadowOf(picker).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(redPhoto())));

        waitFor(() -> !pilot.avatar.isEmpty());
        byte[] stored = server.store.pictures.get(pilot.avatar.substring(pilot.avatar.lastIndexOf('/') + 1));
        assertTrue(isRed(BitmapFactory.decodeByteArray(stored, 0, stored.length)));
        assertEquals(pilot.avatar, SharedPreferencesUtils.getStringValue("USER_AVATAR", ""));
        waitFor(() -> avatar.getDrawable() instanceof BitmapDrawable && isRed(((BitmapDrawable) avatar.getDrawable()).getBitmap()));
    }

    @Test
    public void loggingOutClearsTheProfileAndShowsTheTabsToAGuest() throws Exception {
        signIn(user("李农场", "1", 2, "13800000012"));
        FlyerMainActivity main = openMine();
        assertEquals("李农场", ((TextView) main.findViewById(R.id.farmer_ucenter_username_tv)).getText().toString());

        click(main.findViewById(R.id.zhibao_ucenter_operation_rv), "设置");
        SettingMain settings = follow(main);
        settings.findViewById(R.id.global_submit_bt).performClick();

        for (String key : new String[]{"USER_NAME", "USER_TEL", "USER_TYPE", "USER_CODE", "cookie", "COOKIES"}) {
            assertEquals(key, "", SharedPreferencesUtils.getStringValue(key, ""));
        }
        FlyerMainActivity guest = mine(follow(settings));
        assertEquals("去登录", ((TextView) guest.findViewById(R.id.farmer_ucenter_username_tv)).getText().toString());
    }

    private static File redPhoto() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "red.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    private static boolean isRed(Bitmap bitmap) {
        int pixel = bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
        return Color.red(pixel) > 200 && Color.green(pixel) < 60 && Color.blue(pixel) < 60;
    }
}
