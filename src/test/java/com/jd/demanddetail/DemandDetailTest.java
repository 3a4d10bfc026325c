package com.jd.demanddetail;

import android.content.Intent;
import android.view.View;

import com.jd.farmdemand.ui.FarmBlockDetailsActivity;
import com.jd.flyerdemandhall.activity.UserLoginTaskCenter;
import com.jd.flyerdemandhall.fragment.FarmerDemandAllFragment;
import com.jd.zhibao.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stub.Store;
import stub.StubServer;

import static org.junit.Assert.assertEquals;

/** A farmer's view of a demand, its own (type 0, may be cancelled) or another farmer's (type 3). */
public class DemandDetailTest extends AppTestBase {

    @Test
    public void cancellingOwnDemandChangesItsState() throws Exception {
        StubServer.User farmer = user("吴十", "1", 2, "13500000001");
        signIn(farmer);
        final Store.Demand demand = demand(block(farmer, "桥头田"));
        Intent open = new Intent(RuntimeEnvironment.getApplication(), UserDemandInfoActivity.class)
                .putExtra("type", 0).putExtra("code", demand.demandCode);
        final UserDemandInfoActivity detail = Robolectric.buildActivity(UserDemandInfoActivity.class, open).setup().get();
        waitFor(() -> "待报价".equals(text(detail, R.id.demand_detail_base_order_state_tv)));
        assertEquals("撤单", text(detail, R.id.demand_detail_user_operation_left_tv));

        detail.findViewById(R.id.demand_detail_user_operation_left_tv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yesBtn).performClick();
        waitFor(() -> "已取消".equals(text(detail, R.id.demand_detail_base_order_state_tv)));
        assertEquals(60, demand.demandStatus);
        assertEquals(View.GONE, detail.findViewById(R.id.user_demand_info_bottom_lv).getVisibility());
    }

    @Test
    public void farmerOpensAnotherFarmersTaskFromTheHallAndItsBlock() throws Exception {
        signIn(user("郑一", "1", 2, "13500000002"));
        final Store.Demand other = demand(block(user("王二", "1", 2, "13500000003"), "柳岸田"));
        UserLoginTaskCenter hall = Robolectric.buildActivity(UserLoginTaskCenter.class).setup().get();
        final View list = fragmentView(hall, FarmerDemandAllFragment.class);
        waitFor(() -> find(list, "任务编号:" + other.demandBusinessCode) != null);
        click(list, "任务编号:" + other.demandBusinessCode);

        final UserDemandInfoActivity detail = follow(hall);
        waitFor(() -> ("任务编号：" + other.demandBusinessCode).equals(text(detail, R.id.demand_detail_base_order_number_tv)));
        assertEquals("柳岸田", text(detail, R.id.demand_detail_base_plot_name_tv));
        assertEquals(View.GONE, detail.findViewById(R.id.user_demand_info_bottom_lv).getVisibility());

        detail.findViewById(R.id.demand_detail_base_plot_detail_rlv).performClick();
        final FarmBlockDetailsActivity block = follow(detail);
        waitFor(() -> "柳岸田".equals(text(block, R.id.farm_block_detail_title_tv)));
    }
}
