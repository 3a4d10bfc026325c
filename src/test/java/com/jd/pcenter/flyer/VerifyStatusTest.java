package com.jd.pcenter.flyer;

import android.content.Intent;

import com.jd.pcenter.R;
import com.jd.zhibao.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stub.FarmerEndpoints;
import stub.StubServer;

import static org.junit.Assert.assertEquals;

/** The certification status screen, opened from a notice, shows the state the server holds now. */
public class VerifyStatusTest extends AppTestBase {

    @Test
    public void statusScreenShowsTheCurrentState() throws Exception {
        StubServer.User farmer = user("王五", "1", 1, "13900000002");
        signIn(farmer);
        FarmerEndpoints.certify(server, farmer.code, false);

        Intent notice = new Intent(RuntimeEnvironment.getApplication(), FlyerQulityVertifyActivity.class).putExtra("type", "101");
        final FlyerQulityVertifyActivity status = Robolectric.buildActivity(FlyerQulityVertifyActivity.class, notice).setup().get();
        waitFor(() -> "未通过".equals(text(status, R.id.flyer_quality_vertify__tv)));
        assertEquals("审批驳回", text(status, R.id.flyer_quality_vertify_status_tv));
        assertEquals("王五农户", text(status, R.id.flyer_quality_vertify_name_tv));
    }
}
