package com.jd.pcenter.flyer;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.android.dalong.loadview.LoadView;
import com.android.dalong.wrapper.LoadMoreWrapper;
import com.jd.pcenter.R;
import com.jd.zhibao.AppTestBase;
import com.jd.zhibao.FlyerMainActivity;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import stub.StubServer;

import static org.junit.Assert.assertEquals;

/** The home page's "飞防队" channel opens the flying-team directory, which lists the stand-in's teams and opens one. */
public class FlyerTeamInfoListActivityTest extends AppTestBase {

    @Test
    public void theDirectoryListsTheTeamsAndOpensOne() throws Exception {
        StubServer.User team = user("雄鹰飞防队", "2", 2, "13700000031");
        team.address = "黑龙江省佳木斯市";
        team.companyName = "雄鹰农业服务有限公司";

        FlyerMainActivity main = Robolectric.buildActivity(FlyerMainActivity.class).setup().get();
        main.findViewById(R.id.user_flyer_channel_rl).performClick();
        FlyerTeamInfoListActivity list = follow(main);
        waitFor(() -> find(list.findViewById(R.id.global_list_recycler), team.name) != null);

        click(list.findViewById(R.id.global_list_recycler), team.name);
        FlyerTeamInfoShowAcitvity page = follow(list);
        TextView name = page.findViewById(R.id.flyer_team_base_data_name_tv);
        waitFor(() -> team.name.equals(name.getText().toString()));
        assertEquals("黑龙江省佳木斯市", ((TextView) page.findViewById(R.id.flyer_team_base_data_area_info_tv)).getText().toString());
        assertEquals("137********", ((TextView) page.findViewById(R.id.flyer_team_base_data_phone_num_tv)).getText().toString());
        assertEquals("雄鹰农业服务有限公司", ((TextView) page.findViewById(R.id.flyer_team_base_data_compain_nike_name_tv)).getText().toString());
    }

    @Test
    public void aRefreshedDirectoryPagesOnWithoutRepeatingTeams() throws Exception {
        for (int i = 10; i < 30; i++) {
            user("飞防队" + i, "2", 2, "137000001" + i);
        }
        FlyerTeamInfoListActivity list = Robolectric.buildActivity(FlyerTeamInfoListActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.global_list_recycler);
        LoadMoreWrapper teams = (LoadMoreWrapper) rows.getAdapter();
        waitFor(() -> teams.getInnerItemCount() == 10);
        scrollToEnd(rows);
        waitFor(() -> teams.getInnerItemCount() == 20);

        user("飞防队30", "2", 2, "13700000130");
        Field handler = PtrFrameLayout.class.getDeclaredField("mPtrHandler");
        handler.setAccessible(true);
        ((PtrHandler) handler.get(list.findViewById(R.id.load_more_list_view_ptr_frame))).onRefreshBegin(null);
        rows.scrollToPosition(0);
        waitFor(() -> find(rows, "飞防队30") != null);
        for (int page = 0; page < 2; page++) {
            scrollToEnd(rows);
            waitFor(() -> teams.getLoadState() != LoadView.LOADING);
        }
        assertEquals(21, teams.getInnerItemCount());
    }

    /** Scrolls the list from its top to its last row, as a fling does, and lets it come to rest there. */
    private static void scrollToEnd(RecyclerView rows) {
        rows.scrollToPosition(0);
        layout(rows.getRootView());
        rows.smoothScrollToPosition(rows.getAdapter().getItemCount() - 1);
        for (int frame = 0; frame < 100; frame++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
        }
    }
}
