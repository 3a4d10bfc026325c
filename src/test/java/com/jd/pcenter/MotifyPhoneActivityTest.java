package com.jd.pcenter;

import android.widget.EditText;

import base.utils.SharedPreferencesUtils;

import com.jd.zhibao.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stub.ProfileEndpoints;
import stub.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Settings → 修改手机 → an SMS code from the stand-in → the new phone number. */
public class MotifyPhoneActivityTest extends AppTestBase {

    @Test
    public void theCodeSentToTheNewNumberChangesThePhoneAndAWrongOneIsRefused() throws Exception {
        StubServer.User farmer = user("王农场", "1", 2, "13800000021");
        String before = farmer.phone;
        signIn(farmer);
        SettingMain settings = Robolectric.buildActivity(SettingMain.class).setup().get();
        click(settings.findViewById(R.id.zhibao_setting_operation_rv), "修改手机");
        MotifyPhoneActivity screen = follow(settings);

        String tel = "13900000021";
        ((EditText) screen.findViewById(R.id.user_fast_login_jd_name_et)).setText(tel);
        screen.findViewById(R.id.user_fast_login_jd_vertify_code_bt).performClick();
        waitFor(() -> ProfileEndpoints.sms(server, tel) != null);
        String code = ProfileEndpoints.sms(server, tel);

        EditText codeField = screen.findViewById(R.id.user_fast_login_jd_pass_et);
        codeField.setText(String.format("%06d", (Integer.parseInt(code) + 1) % 1000000));
        screen.findViewById(R.id.user_login_submit_bt).performClick();
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before, farmer.phone);
        assertFalse(screen.isFinishing());

        codeField.setText(code);
        screen.findViewById(R.id.user_login_submit_bt).performClick();
        waitFor(() -> "成功修改联系方式".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(tel, farmer.phone);
        assertEquals(tel, SharedPreferencesUtils.getStringValue("USER_TEL", ""));
        assertTrue(screen.isFinishing());
    }
}
