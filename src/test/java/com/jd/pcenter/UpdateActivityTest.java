package com.jd.pcenter;

import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.TextView;

import com.jd.zhibao.AppTestBase;
import com.jd.zhibao.FlyerMainActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class UpdateActivityTest extends AppTestBase {

    @After
    public void backToCurrentRelease() {
        server.latestVersion = "1.0.5";
        server.forceUpdate = false;
    }

    @Test
    public void forcedNewerVersionHoldsTheUserOnTheUpdateScreenAndDownloadsThePackage() throws Exception {
        byte[] apk = "release 1.0.6".getBytes(StandardCharsets.UTF_8);
        server.release("1.0.6", apk, true);
        server.updateContent = "修复已知问题";

        FlyerMainActivity main = Robolectric.buildActivity(FlyerMainActivity.class).setup().get();
        waitFor(() -> Shadows.shadowOf(main).peekNextStartedActivity() != null);
        UpdateActivity update = follow(main);
        TextView content = update.findViewById(R.id.update_content_tv);
        waitFor(() -> content.getText().toString().equals("修复已知问题"));
        assertEquals("强制退出", ((Button) update.findViewById(R.id.back_update_iv)).getText().toString());
        update.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(update.isFinishing());

        update.findViewById(R.id.update_submit_bt).performClick();
        waitFor(() -> update.isFinishing());
        Intent install = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        Uri file = install.getData();
        assertArrayEquals(apk, Files.readAllBytes(new File(file.getPath()).toPath()));
    }
}
