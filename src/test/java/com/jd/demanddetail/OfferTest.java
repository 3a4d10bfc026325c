package com.jd.demanddetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.jd.flyerdemandhall.activity.UserLoginTaskCenter;
import com.jd.flyerdemandhall.fragment.FlyerDemandAllFragment;
import com.jd.flyerdemandhall.fragment.FlyerOfferListFragment;
import com.jd.pcenter.flyer.FlyerTeamInfoAcitvity;
import com.jd.zhibao.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stub.OrderEndpoints;
import stub.StubServer;
import stub.Store;

/** Pilots' offers on farmers' demands, and the farmer choosing a team. */
public class OfferTest extends AppTestBase {

    /** A farmer's block of that area and a demand on it awaiting offers, put straight into the stand-in. */
    static Store.Demand demand(StubServer.User farmer, double area) {
        Store.Block block = block(farmer, "东坡地");
        block.groundArea = area;
        return demand(block);
    }

    /** A pending offer of that pilot at that price per mu. */
    static Store.Offer offer(Store.Demand demand, StubServer.User pilot, double price) {
        Store.Offer offer = new Store.Offer();
        offer.offerCode = server.store.number();
        offer.demandCode = demand.demandCode;
        offer.userCode = pilot.code;
        offer.offerPrice = price;
        offer.offerMoney = price * demand.groundArea;
        offer.offerStatus = 10;
        synchronized (server) {
            server.store.offers.add(offer);
        }
        return offer;
    }

    /** The pilot's detail of the demand, once it offers "我要报价". */
    static FlyerDemandInfoActivity demandForOffers(Store.Demand demand) throws Exception {
        FlyerDemandInfoActivity detail = detail(FlyerDemandInfoActivity.class, 0, demand.demandCode);
        waitFor(() -> "我要报价".equals(text(detail, R.id.demand_detail_flyer_operation_right_tv)));
        return detail;
    }

    static <T extends Activity> T detail(Class<T> type, int urlType, String code) {
        Intent intent = new Intent().putExtra("type", urlType).putExtra("code", code);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static boolean toasted(String text) {
        return ShadowToast.showedToast(text);
    }

    @Test
    public void certifiedPilotSeesTheFarmersDemandInTheHall() throws Exception {
        Store.Demand demand = demand(user("农户", "1", 2, "13800000001"), 10);
        signIn(user("飞手", "2", 2, "13900000002"));

        UserLoginTaskCenter hall = Robolectric.buildActivity(UserLoginTaskCenter.class).setup().get();

        View all = fragmentView(hall, FlyerDemandAllFragment.class);
        waitFor(() -> text(all).contains("任务编号:" + demand.demandBusinessCode));
        assertTrue(text(hall.getWindow().getDecorView()).contains("我的报价"));
    }

    @Test
    public void pilotOffersAndFindsTheOfferUnderMyOffers() throws Exception {
        Store.Demand demand = demand(user("农户", "1", 2, "13800000001"), 16.4);
        StubServer.User pilot = user("飞手", "2", 2, "13900000002");
        signIn(pilot);
        FlyerDemandInfoActivity detail = demandForOffers(demand);

        detail.findViewById(R.id.demand_detail_flyer_operation_right_tv).performClick();
        OfferInfoActivity offering = follow(detail);
        ((EditText) offering.findViewById(R.id.offer_info_money_number_tv)).setText("7.35");
        assertEquals("¥120.54元", text(offering, R.id.offer_info_money_total_tv));
        offering.findViewById(R.id.offer_info_commit_tv).performClick();

        waitFor(() -> "待确认".equals(text(detail, R.id.demand_detail_base_order_state_tv)));
        assertEquals("撤销报价", text(detail, R.id.demand_detail_flyer_operation_left_tv));
        Store.Offer offer = server.store.offers.get(server.store.offers.size() - 1);
        assertEquals(pilot.code, offer.userCode);
        assertEquals(120.54, offer.offerMoney, 0);

        UserLoginTaskCenter hall = Robolectric.buildActivity(UserLoginTaskCenter.class).setup().get();
        View mine = fragmentView(hall, FlyerOfferListFragment.class);
        waitFor(() -> text(mine).contains("任务编号:" + demand.demandBusinessCode));
        assertTrue(text(mine).contains("￥120.54\n"));
    }

    @Test
    public void pilotsInReviewOrWithoutAPhoneCannotOffer() throws Exception {
        Store.Demand demand = demand(user("农户", "1", 2, "13800000001"), 10);
        signIn(user("飞手", "2", 1, "13900000002"));
        FlyerDemandInfoActivity detail = demandForOffers(demand);
        detail.findViewById(R.id.demand_detail_flyer_operation_right_tv).performClick();
        waitFor(() -> toasted("您当前的身份正在审核中，请稍后再试"));

        signIn(user("飞手", "2", 2, ""));
        detail.findViewById(R.id.demand_detail_flyer_operation_right_tv).performClick();
        waitFor(() -> toasted("请在个人中心添加手机号"));
        assertEquals(null, org.robolectric.Shadows.shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void offerWithoutAPriceIsRefused() throws Exception {
        Store.Demand demand = demand(user("农户", "1", 2, "13800000001"), 10);
        signIn(user("飞手", "2", 2, "13900000002"));
        FlyerDemandInfoActivity detail = demandForOffers(demand);
        detail.findViewById(R.id.demand_detail_flyer_operation_right_tv).performClick();
        OfferInfoActivity offering = follow(detail);
        int offers = server.store.offers.size();

        ((EditText) offering.findViewById(R.id.offer_info_money_number_tv)).setText("");
        offering.findViewById(R.id.offer_info_commit_tv).performClick();

        waitFor(() -> toasted("请输入正确的报价"));
        assertEquals(offers, server.store.offers.size());
    }

    @Test
    public void withdrawingAnOfferCancelsIt() throws Exception {
        Store.Demand demand = demand(user("农户", "1", 2, "13800000001"), 10);
        StubServer.User pilot = user("飞手", "2", 2, "13900000002");
        Store.Offer offer = offer(demand, pilot, 9);
        signIn(pilot);
        FlyerDemandInfoActivity detail = detail(FlyerDemandInfoActivity.class, 2, offer.offerCode);
        waitFor(() -> "撤销报价".equals(text(detail, R.id.demand_detail_flyer_operation_left_tv)));

        detail.findViewById(R.id.demand_detail_flyer_operation_left_tv).performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(com.weltetia.ui.R.id.yesBtn).performClick();

        waitFor(() -> toasted("撤销成功"));
        assertEquals(40, offer.offerStatus);
        assertTrue(detail.isFinishing());
    }

    @Test
    public void farmerChoosesATeamAndTheDemandBecomesAnUnpaidOrder() throws Exception {
        StubServer.User farmer = user("农户", "1", 2, "13800000001");
        Store.Demand demand = demand(farmer, 12.5);
        Store.Offer chosen = offer(demand, user("飞手甲", "2", 2, "13900000002"), 8);
        Store.Offer other = offer(demand, user("飞手乙", "2", 2, "13900000003"), 9);
        signIn(farmer);
        UserDemandInfoActivity detail = detail(UserDemandInfoActivity.class, 0, demand.demandCode);
        RecyclerView offers = (RecyclerView) detail.findViewById(R.id.demand_detail_user_offers_rv);
        waitFor(() -> offers.getChildCount() == 2);
        assertTrue(text(offers).contains("飞手甲") && text(offers).contains("8.0元/亩"));

        offers.getChildAt(0).findViewById(R.id.root_view).performClick();
        FlyerTeamInfoAcitvity team = follow(detail);
        waitFor(() -> text(team.getWindow().getDecorView()).contains("￥100.0"));
        team.findViewById(com.jd.pcenter.R.id.global_down_bottom_bt).performClick();

        waitFor(() -> text(detail, R.id.demand_detail_base_order_number_tv).startsWith("订单编号：O"));
        assertEquals("待支付", text(detail, R.id.demand_detail_base_order_state_tv));
        assertEquals("支付", text(detail, R.id.demand_detail_user_operation_right_tv));
        Store.Order order = server.store.orders.get(server.store.orders.size() - 1);
        assertEquals(OrderEndpoints.WAIT_PAY, order.orderStatus);
        assertEquals(chosen.offerCode, order.offerCode);
        assertEquals(20, chosen.offerStatus);
        assertEquals(30, other.offerStatus);
    }
}
