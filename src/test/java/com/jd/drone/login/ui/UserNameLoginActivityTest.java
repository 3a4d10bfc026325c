package com.jd.drone.login.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import base.utils.SharedPreferencesUtils;

import com.jd.login.R;
import com.jd.pcenter.SettingPhoneActivity;
import com.jd.pcenter.demand.QualificationActivity;
import com.jd.zhibao.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import stub.LoginStub;
import stub.StubServer;

public class UserNameLoginActivityTest extends AppTestBase {

    @Test
    public void rightPasswordLogsInAndStoresTheProfile() throws Exception {
        StubServer.User farmer = user("张三", "1", 2, "13800000001");
        UserNameLoginActivity screen = Robolectric.setupActivity(UserNameLoginActivity.class);
        logIn(screen, farmer.account, "secret1");

        waitFor(screen::isFinishing);
        assertEquals(farmer, server.bySession(SharedPreferencesUtils.getStringValue("cookie", "")));
        assertEquals(farmer.code, SharedPreferencesUtils.getStringValue("USER_CODE", ""));
        assertEquals("1", SharedPreferencesUtils.getStringValue("USER_TYPE", ""));
        assertEquals("2", SharedPreferencesUtils.getStringValue("USER_VERTIFY_STATE", ""));
    }

    @Test
    public void wrongPasswordShowsTheErrorAndACaptchaThatTheNextTryMustAnswer() throws Exception {
        StubServer.User pilot = user("李四", "2", 2, "13800000002");
        UserNameLoginActivity screen = Robolectric.setupActivity(UserNameLoginActivity.class);
        logIn(screen, pilot.account, "wrong");

        waitFor(() -> "账号或密码不正确".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.user_name_login_vertify_rl).getVisibility());
        ImageView captcha = screen.findViewById(R.id.user_name_login_vertify_iv);
        Bitmap first = ((BitmapDrawable) captcha.getDrawable()).getBitmap();
        captcha.performClick();
        waitFor(() -> ((BitmapDrawable) captcha.getDrawable()).getBitmap() != first);

        logIn(screen, pilot.account, "secret1");
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) screen.findViewById(R.id.user_name_login_vertify_et)).setText(LoginStub.current().captchaAnswer(pilot.account));
        logIn(screen, pilot.account, "secret1");
        waitFor(screen::isFinishing);
        assertEquals(pilot.code, SharedPreferencesUtils.getStringValue("USER_CODE", ""));
    }

    @Test
    public void openedFromAnOfferButtonItGoesOnToThePhoneOrTheCertificationScreen() throws Exception {
        assertEquals(SettingPhoneActivity.class.getName(), nextScreenAfterOfferLogin(user("钱七", "2", 2, "")));
        assertEquals(QualificationActivity.class.getName(), nextScreenAfterOfferLogin(user("孙八", "0", 0, "13600000005")));
    }

    /** Logs in on the screen as the offer buttons open it (oprtationType "1"); the screen it opens next. */
    private static String nextScreenAfterOfferLogin(StubServer.User user) throws Exception {
        Intent offer = new Intent(RuntimeEnvironment.getApplication(), UserNameLoginActivity.class).putExtra("oprtationType", "1");
        UserNameLoginActivity screen = Robolectric.buildActivity(UserNameLoginActivity.class, offer).setup().get();
        logIn(screen, user.account, "secret1");
        waitFor(screen::isFinishing);
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName();
    }

    private static void logIn(UserNameLoginActivity screen, String account, String password) {
        ((EditText) screen.findViewById(R.id.user_name_login_et)).setText(account);
        ((EditText) screen.findViewById(R.id.user_name_login_password_et)).setText(password);
        screen.findViewById(R.id.user_login_submit_bt).performClick();
    }
}
