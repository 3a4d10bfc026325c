package com.jd.pcenter.demand;

import android.app.Dialog;
import android.widget.TextView;

import com.jd.farmdemand.ui.FarmerPostDemendActivity;
import com.jd.flyerdemandhall.activity.UserNoLoginTaskCenter;
import com.jd.pcenter.R;
import com.jd.zhibao.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.FarmerEndpoints;
import stub.StubServer;

import static org.junit.Assert.assertEquals;

/** A new user asks to be certified as a farmer; once the back office approves, the gate lets them post. */
public class QualificationTest extends AppTestBase {

    @Test
    public void newUserAsksForFarmerCertificationAndMayPostOnceApproved() throws Exception {
        StubServer.User newcomer = user("新农户", "0", 0, "13900000001");
        signIn(newcomer);
        final UserNoLoginTaskCenter hall = Robolectric.buildActivity(UserNoLoginTaskCenter.class).setup().get();
        hall.findViewById(R.id.title_more_rl).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog gate = ShadowDialog.getLatestDialog();
        assertEquals("您当前还未实名认证，请提交认证信息", ((TextView) gate.findViewById(R.id.contentTv)).getText().toString());
        gate.findViewById(R.id.yesBtn).performClick();

        final QualificationActivity form = follow(hall);
        form.findViewById(R.id.qualification_submit_bt).performClick();
        waitFor(() -> "审核中".equals(text(form, R.id.qualification_state_tv)));
        assertEquals("1", newcomer.type);
        assertEquals(1, newcomer.state);

        final UserNoLoginTaskCenter again = Robolectric.buildActivity(UserNoLoginTaskCenter.class).setup().get();
        again.findViewById(R.id.title_more_rl).performClick();
        waitFor(() -> "您当前身份正在审核中，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));

        FarmerEndpoints.certify(server, newcomer.code, true);
        again.findViewById(R.id.title_more_rl).performClick();
        waitFor(() -> Shadows.shadowOf(again).peekNextStartedActivity() != null);
        assertEquals(FarmerPostDemendActivity.class.getName(),
                Shadows.shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }
}
