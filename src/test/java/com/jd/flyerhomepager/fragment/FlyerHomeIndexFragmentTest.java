package com.jd.flyerhomepager.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jd.flyerhomepager.R;
import com.jd.zhibao.AppTestBase;
import com.jd.zhibao.FlyerMainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import stub.Store;
import stub.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class FlyerHomeIndexFragmentTest extends AppTestBase {

    @Test
    public void homeShowsTheOpenDemandsAndArticlesAndARecommendedTaskOpensItsDetail() throws Exception {
        StubServer.User farmer = user("农场主", "1", 2, "13700000001");
        Store.Block block = block(farmer, "麦田");
        Store.Demand open = demand(block);
        Store.Demand taken = demand(block);
        taken.demandStatus = 40;
        synchronized (server) {
            Store.Article first = new Store.Article();
            first.title = "小麦条锈病防治";
            Store.Article second = new Store.Article();
            second.title = "飞防作业规范";
            server.store.articles.add(first);
            server.store.articles.add(second);
        }

        FlyerMainActivity main = Robolectric.buildActivity(FlyerMainActivity.class).setup().get();
        ListView tasks = main.findViewById(R.id.flyer_home_index_matching_info_lv);
        TextView article = main.findViewById(R.id.kownlage_text_content_tv);
        waitFor(() -> tasks.getChildCount() > 0 && article.getText().length() > 0);

        String shown = text(tasks);
        assertTrue(shown, shown.contains(open.demandBusinessCode) && shown.contains(block.address));
        assertFalse(shown, shown.contains(taken.demandBusinessCode));
        assertEquals("飞防作业规范", article.getText().toString());

        int row = 0;
        while (!text(tasks.getChildAt(row)).contains(open.demandBusinessCode)) {
            row++;
        }
        tasks.getChildAt(row).findViewById(R.id.flyer_home_index_item_ll).performClick();
        Intent detail = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals("com.jd.demanddetail.FlyerDemandInfoActivity", detail.getComponent().getClassName());
        assertEquals(3, detail.getIntExtra("type", -1));
        assertEquals(open.demandCode, detail.getStringExtra("code"));
    }

    @Test
    public void channelsOpenTheTaskHallTheAcademyTheTeamsAndTheTools() throws Exception {
        FlyerMainActivity main = Robolectric.buildActivity(FlyerMainActivity.class).setup().get();
        int[] channels = {R.id.user_task_channel_rl, R.id.user_info_channel_rl, R.id.user_flyer_channel_rl, R.id.user_tool_channel_rl};
        String[] screens = {"com.jd.flyerdemandhall.activity.UserNoLoginTaskCenter", "com.yourcompany.hellodemo.MainActivity",
                "com.jd.pcenter.flyer.FlyerTeamInfoListActivity", "com.jd.flyerhomepager.ui.activity.UserToolsActivity"};
        for (int i = 0; i < channels.length; i++) {
            main.findViewById(channels[i]).performClick();
            assertEquals(screens[i], Shadows.shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
