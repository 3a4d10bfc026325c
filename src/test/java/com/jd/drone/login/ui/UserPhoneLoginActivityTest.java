package com.jd.drone.login.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TextView;

import com.jd.drone.login.utils.UserUtil;
import com.jd.login.R;
import com.jd.zhibao.AppTestBase;
import com.jd.zhibao.FlyerMainActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stub.LoginStub;
import stub.StubServer;

public class UserPhoneLoginActivityTest extends AppTestBase {

    /** Points the login SDK at this test's Application, as the app's start does (SplashActivity's token check):
     * Robolectric makes a new Application for every test. */
    @Before
    public void startLoginSdk() {
        UserUtil.getWJLoginHelper();
    }

    @Test
    public void smsCodeFromTheLoginScreensSwitchLogsInAndTheTabsShowTheUser() throws Exception {
        StubServer.User farmer = user("王五", "1", 2, "13912345678");
        FlyerMainActivity main = Robolectric.buildActivity(FlyerMainActivity.class).setup().get();
        ((TabHost) main.findViewById(com.jd.pcenter.R.id.daojia_tab_host)).setCurrentTabByTag("mine");
        ShadowLooper.idleMainLooper();
        TextView name = main.findViewById(com.jd.pcenter.R.id.farmer_ucenter_username_tv);
        name.performClick();
        UserNameLoginActivity account = follow(main);
        account.findViewById(R.id.user_check_login_type_tv).performClick();
        UserPhoneLoginActivity screen = follow(account);

        EditText phone = screen.findViewById(R.id.user_fast_login_jd_name_et);
        EditText code = screen.findViewById(R.id.user_fast_login_jd_pass_et);
        phone.setText("1391234");
        code.setText("123456");
        screen.findViewById(R.id.user_login_submit_bt).performClick();
        assertEquals("手机号码格式错误", ShadowToast.getTextOfLatestToast());

        phone.setText(farmer.phone);
        screen.findViewById(R.id.user_fast_login_jd_vertify_code_bt).performClick();
        waitFor(() -> LoginStub.current().smsCode(farmer.phone) != null);
        code.setText("x" + LoginStub.current().smsCode(farmer.phone));
        screen.findViewById(R.id.user_login_submit_bt).performClick();
        waitFor(() -> "短信验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        code.setText(LoginStub.current().smsCode(farmer.phone));
        screen.findViewById(R.id.user_login_submit_bt).performClick();
        waitFor(() -> screen.isFinishing() && account.isFinishing());
        assertEquals("王五", name.getText().toString());
        assertNotNull(find(main.findViewById(com.jd.pcenter.R.id.zhibao_ucenter_operation_rv), "地块管理"));
    }

    @Test
    public void theSwitchLeadsBackToTheAccountLogin() {
        UserPhoneLoginActivity screen = Robolectric.setupActivity(UserPhoneLoginActivity.class);
        screen.findViewById(R.id.user_check_login_type_tv).performClick();
        assertTrue(screen.isFinishing());
    }
}
