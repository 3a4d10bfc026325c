package com.jd.drone.login.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import base.utils.SharedPreferencesUtils;

import com.jd.drone.login.utils.UserUtil;
import com.jd.login.R;
import com.jd.zhibao.AppTestBase;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stub.LoginStub;
import stub.StubServer;

public class UserPhoneLoginActivityTest extends AppTestBase {

    /** Points the login SDK at this test's Application, as the app's start does (SplashActivity's token check): this
     * screen, unlike the password one, does not, and Robolectric makes a new Application for every test. */
    @Before
    public void startLoginSdk() {
        UserUtil.getWJLoginHelper();
    }

    @Test
    public void smsCodeLogsInAndAWrongCodeIsRefused() throws Exception {
        StubServer.User farmer = user("王五", "1", 2, "13912345678");
        UserPhoneLoginActivity screen = Robolectric.setupActivity(UserPhoneLoginActivity.class);
        ((EditText) screen.findViewById(R.id.user_fast_login_jd_name_et)).setText(farmer.phone);
        screen.findViewById(R.id.user_fast_login_jd_vertify_code_bt).performClick();
        waitFor(() -> LoginStub.current().smsCode(farmer.phone) != null);

        EditText code = screen.findViewById(R.id.user_fast_login_jd_pass_et);
        code.setText("x" + LoginStub.current().smsCode(farmer.phone));
        screen.findViewById(R.id.user_login_submit_bt).performClick();
        waitFor(() -> "短信验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        code.setText(LoginStub.current().smsCode(farmer.phone));
        screen.findViewById(R.id.user_login_submit_bt).performClick();
        waitFor(() -> server.bySession(SharedPreferencesUtils.getStringValue("cookie", "")) == farmer);
        assertTrue(SharedPreferencesUtils.getStringValue("COOKIES", "").startsWith("wskey=A2"));
    }
}
