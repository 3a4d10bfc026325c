package com.jd.messagecenter.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TabWidget;
import android.widget.TextView;

import com.jd.messagecenter.R;
import com.jd.messagecenter.ui.activity.FlyerBrocastListActivity;
import com.jd.messagecenter.ui.activity.FlyerNoticeListActivity;
import com.jd.messagecenter.ui.activity.NoticeContentActivity;
import com.jd.zhibao.AppTestBase;
import com.jd.zhibao.FlyerMainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import stub.StubServer;

import static org.junit.Assert.assertEquals;

public class MessageCenterFragmentTest extends AppTestBase {

    /** The main screen of a signed-in pilot, on its message tab. */
    private static FlyerMainActivity messageTab() throws Exception {
        FlyerMainActivity main = Robolectric.buildActivity(FlyerMainActivity.class).setup().get();
        ((TabWidget) main.findViewById(android.R.id.tabs)).getChildTabViewAt(1).performClick();
        waitFor(() -> main.findViewById(R.id.farmer_home_index_notice_info_rl) != null);
        return main;
    }

    /** Taps a row of a list screen once it has loaded, and returns what that opened. */
    private static Intent tapRow(Activity list, int row) throws Exception {
        // the list is in the window only once its page has loaded (a loading view stands in its place until then)
        waitFor(() -> {
            RecyclerView rows = list.findViewById(R.id.global_list_recycler);
            return rows != null && rows.getChildCount() > row && rows.getChildAt(row).findViewById(R.id.flyer_notice_layout_ll) != null;
        });
        RecyclerView rows = list.findViewById(R.id.global_list_recycler);
        rows.getChildAt(row).findViewById(R.id.flyer_notice_layout_ll).performClick();
        return Shadows.shadowOf(list).getNextStartedActivity();
    }

    @Test
    public void messageTabShowsTheLatestNoticeAndItsListOpensWhatTheNoticeNames() throws Exception {
        StubServer.User pilot = user("飞手", "2", 2, "13600000001");
        server.postNotice(pilot, "订单已支付", "订单O100已支付，请按时出发", 0, "O100");
        server.postNotice(pilot, "新的需求", "附近有新的打药需求", 1, "42");
        server.postNotice(pilot, "认证通过", "您的飞手认证已通过", 2, null);
        signIn(pilot);

        FlyerMainActivity main = messageTab();
        TextView latest = main.findViewById(R.id.farmer_home_index_notice_info_content_tv);
        waitFor(() -> latest.getText().toString().equals("您的飞手认证已通过"));
        assertEquals("3", text(main, R.id.notice_info_unreadcount_bt));

        main.findViewById(R.id.farmer_home_index_notice_info_rl).performClick();
        Activity list = follow(main);
        assertEquals(FlyerNoticeListActivity.class, list.getClass());
        assertEquals("com.jd.pcenter.flyer.FlyerQulityVertifyActivity", tapRow(list, 0).getComponent().getClassName());
        Intent demand = tapRow(list, 1);
        assertEquals("com.jd.demanddetail.FlyerDemandInfoActivity", demand.getComponent().getClassName());
        assertEquals(0, demand.getIntExtra("type", -1));
        assertEquals("42", demand.getStringExtra("code"));
        Intent order = tapRow(list, 2);
        assertEquals(1, order.getIntExtra("type", -1));
        assertEquals("O100", order.getStringExtra("code"));
    }

    @Test
    public void announcementsOpenFromTheMessageTabAndShowTheirContent() throws Exception {
        server.postBroadcast("停机检修", "本周六系统检修", "本周六0点至6点系统检修，暂停接单");
        signIn(user("农场主", "1", 2, "13600000002"));

        FlyerMainActivity main = messageTab();
        TextView latest = main.findViewById(R.id.farmer_home_index_system_info_title_context_tv);
        waitFor(() -> latest.getText().toString().equals("本周六系统检修"));

        main.findViewById(R.id.farmer_home_index_system_info_rl).performClick();
        Activity list = follow(main);
        assertEquals(FlyerBrocastListActivity.class, list.getClass());
        Intent opened = tapRow(list, 0);
        assertEquals(NoticeContentActivity.class.getName(), opened.getComponent().getClassName());
        Activity content = Robolectric.buildActivity(NoticeContentActivity.class, opened).setup().get();
        assertEquals("本周六0点至6点系统检修，暂停接单", text(content, R.id.notfy_content_tv));
    }
}
