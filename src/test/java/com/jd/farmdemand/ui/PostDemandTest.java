package com.jd.farmdemand.ui;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.jd.demanddetail.UserDemandInfoActivity;
import com.jd.farmdemand.R;
import com.jd.flyerdemandhall.activity.UserLoginTaskCenter;
import com.jd.flyerdemandhall.fragment.FarmDemandListFragment;
import com.jd.zhibao.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import stub.Store;
import stub.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** A certified farmer posts a spraying demand for a block and finds it under "我的任务". */
public class PostDemandTest extends AppTestBase {

    @Test
    public void certifiedFarmerPostsDemandAndSeesItInMyTasksAndItsDetail() throws Exception {
        StubServer.User farmer = user("赵六", "1", 2, "13700000001");
        signIn(farmer);
        Store.Block block = block(farmer, "南湾田");
        UserLoginTaskCenter hall = Robolectric.buildActivity(UserLoginTaskCenter.class).setup().get();
        hall.findViewById(R.id.title_more_rl).performClick();
        final FarmerPostDemendActivity form = follow(hall);

        choose(form, R.id.farmer_select_block_rl, "南湾田");
        choose(form, R.id.farmer_select_contract_type_rl, "否");
        choose(form, R.id.farmer_select_pest_type_rl, "稻飞虱");
        choose(form, R.id.farmer_select_pest_level_rl, "中等");
        form.findViewById(R.id.farmer_select_work_time_rl).performClick();
        FarmSelectWorkDateActivity dates = follow(form);
        click(dates.findViewById(R.id.calendar_view), "10");
        click(dates.findViewById(R.id.calendar_view), "12");
        dates.findViewById(R.id.global_submit_bt).performClick();
        returnResult(dates, form);
        form.findViewById(R.id.farmer_remark_rl).performClick();
        FarmRemarkActivity remark = follow(form);
        ((EditText) remark.findViewById(R.id.farm_remark_et)).setText("田埂边有电线");
        remark.findViewById(R.id.global_down_bottom_bt).performClick();
        returnResult(remark, form);
        ((EditText) form.findViewById(R.id.farmer_work_title_et)).setText("南湾田早稻飞防");

        form.findViewById(R.id.farmer_protocol_rl).performClick();
        final DemandProtocolActivity subsidy = follow(form);
        waitFor(() -> "根据当地政策每亩水稻补贴10.0元".equals(text(subsidy, R.id.demand_protocol)));
        form.findViewById(R.id.farmer_read_protocol_tv).performClick();
        final DemandProtocolActivity protocol = follow(form);
        waitFor(() -> text(protocol, R.id.demand_protocol).startsWith("农药领用协议"));

        form.findViewById(R.id.farmer_submit_bt).performClick();
        waitFor(form::isFinishing);
        Store.Demand demand = server.store.demands.get(server.store.demands.size() - 1);
        assertEquals(block.groundCode, demand.groundCode);
        assertEquals(20, demand.medicineType);
        assertEquals("稻飞虱", demand.pestName);
        assertEquals(20, demand.pestLevel);
        assertEquals("田埂边有电线", demand.demandComment);
        assertEquals("南湾田早稻飞防", demand.demandTitle);
        assertTrue(Long.parseLong(demand.taskEndDate) > Long.parseLong(demand.taskStartDate));

        final UserDemandInfoActivity detail = follow(form);
        waitFor(() -> ("任务编号：" + demand.demandBusinessCode).equals(text(detail, R.id.demand_detail_base_order_number_tv)));
        assertEquals("待报价", text(detail, R.id.demand_detail_base_order_state_tv));
        assertEquals("完全承包", text(detail, R.id.demand_detail_base_pesticide_info_tv));
        assertEquals("南湾田", text(detail, R.id.demand_detail_base_plot_name_tv));

        final View list = fragmentView(hall, FarmDemandListFragment.class);
        waitFor(() -> find(list, "任务编号:" + demand.demandBusinessCode) != null);
        assertNotNull(find(list, "待报价"));
    }

    @Test
    public void postingWithoutTheProtocolTickedShowsTheFormsMessage() throws Exception {
        signIn(user("钱七", "1", 2, "13700000002"));
        FarmerPostDemendActivity form = Robolectric.buildActivity(FarmerPostDemendActivity.class).setup().get();
        form.findViewById(R.id.farmer_post_demend_is_read_protocol_rb).performClick();
        try {
            form.findViewById(R.id.farmer_submit_bt).performClick();
            assertEquals("请先阅读协议", ShadowToast.getTextOfLatestToast());
        } finally {
            form.findViewById(R.id.farmer_post_demend_is_read_protocol_rb).performClick(); // the switch is static
        }
    }

    @Test
    public void aBlockInWorkCannotBePicked() throws Exception {
        StubServer.User farmer = user("孙八", "1", 2, "13700000003");
        signIn(farmer);
        block(farmer, "作业田").groundStatus = 5;
        final FarmMyBlockAcitivoty picker = Robolectric.buildActivity(FarmMyBlockAcitivoty.class).setup().get();
        waitFor(() -> find(picker.getWindow().getDecorView(), "作业田") != null);
        click(picker.getWindow().getDecorView(), "作业田");
        assertEquals("作业中地块不能再次发布！", ShadowToast.getTextOfLatestToast());
        assertNull(Shadows.shadowOf(picker).getResultIntent());
    }

    /** Opens a picker from the form's row, picks the entry showing that text and hands the choice back. */
    private static void choose(Activity form, int row, final String entry) throws Exception {
        form.findViewById(row).performClick();
        final Activity picker = follow(form);
        waitFor(() -> find(picker.getWindow().getDecorView(), entry) != null);
        click(picker.getWindow().getDecorView(), entry);
        returnResult(picker, form);
    }
}
