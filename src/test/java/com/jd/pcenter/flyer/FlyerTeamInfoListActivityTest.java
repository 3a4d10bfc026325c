package com.jd.pcenter.flyer;

import android.widget.TextView;

import com.jd.pcenter.R;
import com.jd.zhibao.AppTestBase;
import com.jd.zhibao.FlyerMainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import stub.StubServer;

import static org.junit.Assert.assertEquals;

/** J16: the home page's "飞防队" channel opens the flying-team directory, which lists the stand-in's teams and opens one. */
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
}
