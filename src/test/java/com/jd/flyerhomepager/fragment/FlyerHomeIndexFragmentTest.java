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

    private static Store.Demand demand(StubServer.User farmer, Store.Block block, int status) {
        synchronized (server) {
            Store.Demand demand = new Store.Demand();
            demand.demandCode = String.valueOf(server.store.demands.size() + 1);
            demand.demandBusinessCode = server.store.code("D");
            demand.userCode = farmer.code;
            demand.groundCode = block.groundCode;
            demand.groundArea = block.groundArea;
            demand.demandTitle = "打药";
            demand.taskStartDate = String.valueOf(System.currentTimeMillis());
            demand.taskEndDate = String.valueOf(System.currentTimeMillis() + 5 * 86400000L);
            demand.demandStatus = status;
            server.store.demands.add(demand);
            return demand;
        }
    }

    private static String texts(View view) {
        StringBuilder texts = new StringBuilder();
        if (view instanceof TextView) {
            texts.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                texts.append(texts(((android.view.ViewGroup) view).getChildAt(i)));
            }
        }
        return texts.toString();
    }

    @Test
    public void homeShowsTheOpenDemandsAndArticlesAndARecommendedTaskOpensItsDetail() throws Exception {
        StubServer.User farmer = user("农场主", "1", 2, "13700000001");
        Store.Block block = new Store.Block();
        synchronized (server) {
            block.groundCode = server.store.code("G");
            block.address = "河南省-周口市-西华县";
            block.cropTypeName = "小麦";
            block.groundArea = 80;
            server.store.blocks.add(block);
            Store.Article first = new Store.Article();
            first.title = "小麦条锈病防治";
            Store.Article second = new Store.Article();
            second.title = "飞防作业规范";
            server.store.articles.add(first);
            server.store.articles.add(second);
        }
        Store.Demand open = demand(farmer, block, 20);
        Store.Demand taken = demand(farmer, block, 40);

        FlyerMainActivity main = Robolectric.buildActivity(FlyerMainActivity.class).setup().get();
        ListView tasks = main.findViewById(R.id.flyer_home_index_matching_info_lv);
        TextView article = main.findViewById(R.id.kownlage_text_content_tv);
        waitFor(() -> tasks.getChildCount() > 0 && article.getText().length() > 0);

        String shown = texts(tasks);
        assertTrue(shown, shown.contains(open.demandBusinessCode) && shown.contains("河南省-周口市-西华县"));
        assertFalse(shown, shown.contains(taken.demandBusinessCode));
        assertEquals("飞防作业规范", article.getText().toString());

        int row = 0;
        while (!texts(tasks.getChildAt(row)).contains(open.demandBusinessCode)) {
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
