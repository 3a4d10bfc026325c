package com.jd.demanddetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.jd.flyerordersmanager.fragment.FlyerOrdersReachingFragment;
import com.jd.flyerordersmanager.fragment.OrderManagerAllFragment;
import com.jd.pcenter.demand.FarmCommentActivity;
import com.jd.zhibao.AppTestBase;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

import stub.OfferEndpoints;
import stub.OrderEndpoints;
import stub.StubServer;
import stub.Store;

/** An order's life on both sides: payment, departure, completion with photos, confirmation, rating, and the lists. */
public class OrderTest extends AppTestBase {
    private StubServer.User farmer, pilot;

    @Before
    public void users() {
        farmer = user("农户", "1", 2, "13800000001");
        pilot = user("飞手", "2", 2, "13900000002");
    }

    /** An order of the farmer's demand for the pilot's offer, in that state, put straight into the stand-in. */
    private Store.Order order(int state) {
        Store.Demand demand = OfferTest.demand(farmer, 12.5);
        Store.Offer offer = OfferTest.offer(demand, pilot, 8);
        offer.offerStatus = 20;
        demand.demandStatus = 40;
        Store.Order order = new Store.Order();
        order.orderNo = server.store.code("O");
        order.orderCode = Integer.parseInt(server.store.number());
        order.demandCode = demand.demandCode;
        order.offerCode = offer.offerCode;
        order.farmerCode = farmer.code;
        order.pilotCode = pilot.code;
        order.orderStatus = state;
        order.needPay = order.realPay = offer.offerMoney;
        order.payDeadline = order.createTime + OfferEndpoints.PAY_WINDOW;
        synchronized (server) {
            server.store.orders.add(order);
        }
        return order;
    }

    private static String state(Activity detail) {
        return text(detail, R.id.demand_detail_base_order_state_tv);
    }

    private static void waitForState(Activity detail, String state) throws Exception {
        waitFor(() -> state.equals(state(detail)));
    }

    /** The order's detail as that side opens it, once it shows that state. */
    private static <T extends Activity> T open(Class<T> type, StubServer.User who, Store.Order order, String shown) throws Exception {
        signIn(who);
        T detail = OfferTest.detail(type, 1, order.orderNo);
        waitForState(detail, shown);
        return detail;
    }

    @Test
    public void unpaidOrderCountsDownAndStaysUnpaidUntilJDPaySaysItIsPaid() throws Exception {
        Store.Order order = order(OrderEndpoints.WAIT_PAY);
        UserDemandInfoActivity detail = open(UserDemandInfoActivity.class, farmer, order, "待支付");
        View timer = detail.findViewById(R.id.count_down_timer_view);
        assertEquals(View.VISIBLE, timer.getVisibility());
        assertTrue(text(timer).replace("\n", "").matches("00:(29|30):\\d\\d"));

        detail.findViewById(R.id.demand_detail_user_operation_right_lv).performClick();
        waitFor(() -> OfferTest.toasted("京东支付不可用，订单未支付"));
        assertEquals(OrderEndpoints.WAIT_PAY, order.orderStatus);

        OrderEndpoints.jdPayNotice(server, order.orderNo);
        UserDemandInfoActivity reloaded = OfferTest.detail(UserDemandInfoActivity.class, 1, order.orderNo);
        waitForState(reloaded, "待出发");
    }

    @Test
    public void farmerCancelsAnUnpaidOrder() throws Exception {
        Store.Order order = order(OrderEndpoints.WAIT_PAY);
        UserDemandInfoActivity detail = open(UserDemandInfoActivity.class, farmer, order, "待支付");

        detail.findViewById(R.id.demand_detail_user_operation_left_tv).performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(com.weltetia.ui.R.id.yesBtn).performClick();

        waitForState(detail, "已取消");
        assertEquals(OrderEndpoints.CANCELLED, order.orderStatus);
        assertEquals(60, server.store.demand(order.demandCode).demandStatus);
    }

    @Test
    public void pilotDepartsOnAPaidOrder() throws Exception {
        Store.Order order = order(OrderEndpoints.PAID);
        FlyerDemandInfoActivity detail = open(FlyerDemandInfoActivity.class, pilot, order, "待出发");

        detail.findViewById(R.id.demand_detail_flyer_operation_right_tv).performClick();

        waitForState(detail, "作业中");
        assertEquals("完成作业", text(detail, R.id.demand_detail_flyer_operation_right_tv));
        assertEquals(OrderEndpoints.WORKING, order.orderStatus);
    }

    @Test
    public void pilotCompletesTheWorkWithAPhoto() throws Exception {
        Store.Order order = order(OrderEndpoints.WORKING);
        FlyerDemandInfoActivity detail = open(FlyerDemandInfoActivity.class, pilot, order, "作业中");
        detail.findViewById(R.id.demand_detail_flyer_operation_right_tv).performClick();
        CompleteTaskActivity complete = follow(detail);

        RecyclerView photos = (RecyclerView) complete.findViewById(R.id.complete_task_photos_rv);
        pickPhoto(complete, photos.getChildAt(0).findViewById(R.id.rootView));
        ((EditText) complete.findViewById(R.id.complete_task_info_remark_etv)).setText("已喷洒完毕");
        complete.findViewById(R.id.complete_task_commit_tv).performClick();

        waitForState(detail, "待农户确认");
        assertEquals(OrderEndpoints.FLYER_DONE, order.orderStatus);
        assertEquals(1, order.imgUrls.size());
        assertNotNull(server.store.pictures.get(order.imgUrls.get(0).substring(order.imgUrls.get(0).lastIndexOf('/') + 1)));
        assertEquals("已喷洒完毕", order.completeDescription);
    }

    @Test
    public void farmerConfirmsTheWorkDone() throws Exception {
        Store.Order order = order(OrderEndpoints.FLYER_DONE);
        UserDemandInfoActivity detail = open(UserDemandInfoActivity.class, farmer, order, "待确认完成");

        detail.findViewById(R.id.demand_detail_user_operation_right_lv).performClick();

        waitForState(detail, "已完成");
        assertEquals("去评价", text(detail, R.id.demand_detail_user_operation_right_tv));
        assertEquals(OrderEndpoints.COMPLETED, order.orderStatus);
    }

    @Test
    public void farmerRatesTheTeam() throws Exception {
        Store.Order order = order(OrderEndpoints.COMPLETED);
        UserDemandInfoActivity detail = open(UserDemandInfoActivity.class, farmer, order, "已完成");
        detail.findViewById(R.id.demand_detail_user_operation_right_lv).performClick();
        FarmCommentActivity comment = follow(detail);
        View tags = comment.findViewById(com.jd.pcenter.R.id.comment_flowlayout);
        waitFor(() -> text(tags).contains("服务专业"));

        ((android.view.ViewGroup) comment.findViewById(com.jd.pcenter.R.id.lowerRatingBar)).getChildAt(3).performClick();
        waitFor(() -> text(tags).contains("速度快"));
        ((EditText) comment.findViewById(com.jd.pcenter.R.id.comment_content_et)).setText("打药很均匀");
        comment.findViewById(com.jd.pcenter.R.id.global_submit_bt).performClick();

        waitForState(detail, "已评价");
        assertTrue(OfferTest.toasted("感谢您的评价，我们会再接再厉"));
        assertEquals(OrderEndpoints.EVALUATED, order.orderStatus);
        assertEquals(4, order.evalPoint);
        assertEquals("打药很均匀", order.evalContent);
    }

    @Test
    public void ratingAnOrderAgainShowsTheRefusal() throws Exception {
        Store.Order order = order(OrderEndpoints.EVALUATED);
        order.evalPoint = 5;
        signIn(farmer);
        Intent intent = new Intent().putExtra("orderNo", order.orderNo).putExtra("flyTeamName", pilot.name)
                .putExtra("flyTeamCode", pilot.code).putExtra("flyTeamPhone", pilot.phone);
        FarmCommentActivity comment = Robolectric.buildActivity(FarmCommentActivity.class, intent).setup().get();
        View tags = comment.findViewById(com.jd.pcenter.R.id.comment_flowlayout);
        waitFor(() -> text(tags).contains("服务专业"));

        comment.findViewById(com.jd.pcenter.R.id.global_submit_bt).performClick();

        waitFor(() -> OfferTest.toasted("订单已评价或还未完成"));
        assertFalse(comment.isFinishing());
        assertEquals(5, order.evalPoint);
    }

    /** The orders tab as the main screen hosts it. */
    private static FragmentActivity ordersTab() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout frame = new FrameLayout(host);
        frame.setId(View.generateViewId());
        host.setContentView(frame);
        host.getSupportFragmentManager().beginTransaction().add(frame.getId(), new OrderManagerAllFragment()).commitNow();
        return host;
    }

    private static View tab(FragmentActivity host, Class<? extends Fragment> type, int index) throws Exception {
        ((ViewPager) host.findViewById(com.jd.flyerordersmanager.R.id.flyer_order_type_list_tabW_viewPager)).setCurrentItem(index);
        waitFor(() -> fragmentView(host, type) != null);
        return fragmentView(host, type);
    }

    @Test
    public void eachSideListsTheOrderUnderItsState() throws Exception {
        FragmentActivity guest = ordersTab();
        waitFor(() -> text(guest.getWindow().getDecorView()).contains("去登录"));

        Store.Order order = order(OrderEndpoints.PAID);
        signIn(farmer);
        FragmentActivity farmerTab = ordersTab();
        waitFor(() -> text(farmerTab.getWindow().getDecorView()).contains("未付款"));
        View paid = tab(farmerTab, FlyerOrdersReachingFragment.class, 2);
        waitFor(() -> text(paid).contains("订单编号:" + order.orderNo));
        assertTrue(text(paid).contains("待出发"));

        signIn(pilot);
        FragmentActivity pilotTab = ordersTab();
        waitFor(() -> text(pilotTab.getWindow().getDecorView()).contains("待作业"));
        View toDepart = tab(pilotTab, FlyerOrdersReachingFragment.class, 2);
        waitFor(() -> text(toDepart).contains("订单编号:" + order.orderNo));
        RecyclerView rows = (RecyclerView) toDepart.findViewById(com.jd.flyerordersmanager.R.id.global_list_recycler);
        rows.getChildAt(0).findViewById(com.jd.flyerordersmanager.R.id.flyer_order_layout_rl).performClick();
        FlyerDemandInfoActivity detail = follow(pilotTab);
        waitForState(detail, "待出发");
    }

    @Test
    public void farmerSeesTheTeamsProfileWithItsRatingAndCallsIt() throws Exception {
        order(OrderEndpoints.EVALUATED).evalPoint = 4;
        Store.Order order = order(OrderEndpoints.PAID);
        UserDemandInfoActivity detail = open(UserDemandInfoActivity.class, farmer, order, "待出发");

        detail.findViewById(R.id.demand_detail_user_linkman_rlv).performClick();
        com.jd.pcenter.flyer.FlyerInfoActivity profile = follow(detail);
        io.techery.properratingbar.ProperRatingBar stars = (io.techery.properratingbar.ProperRatingBar)
                profile.findViewById(com.jd.pcenter.R.id.flyer_lowerRatingBar);
        // the title "飞手信息" holds the name "飞手" already: wait for the phone, shown with the profile's answer
        waitFor(() -> stars.getRating() == 4 && text(profile.getWindow().getDecorView()).contains(pilot.phone));
        assertTrue(text(profile.getWindow().getDecorView()).contains(pilot.name + "\n"));

        detail.findViewById(R.id.demand_detail_user_call_phone_linkman_rlv).performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(com.weltetia.ui.R.id.yesBtn).performClick();
        Intent call = Shadows.shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + pilot.phone, call.getDataString());
    }

    @Test
    public void pilotSeesTheFarmersProfileAndTheBlockOfTheOrder() throws Exception {
        Store.Order order = order(OrderEndpoints.PAID);
        FlyerDemandInfoActivity detail = open(FlyerDemandInfoActivity.class, pilot, order, "待出发");

        detail.findViewById(R.id.demand_detail_flyer_linkman_info_rlv).performClick();
        com.jd.pcenter.demand.UserInfoActivity profile = follow(detail);
        waitFor(() -> text(profile.getWindow().getDecorView()).contains(farmer.name));

        detail.findViewById(R.id.demand_detail_base_plot_detail_rlv).performClick();
        com.jd.farmdemand.ui.FarmBlockDetailsActivity block = follow(detail);
        waitFor(() -> text(block.getWindow().getDecorView()).contains("东坡地"));
        assertTrue(text(block.getWindow().getDecorView()).contains("江苏省-南京市-江宁区"));
    }
}
