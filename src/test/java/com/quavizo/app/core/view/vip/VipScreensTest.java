/*
 * Tests the VIP display and purchase screens and VipManager's keep-level reward against a
 * BackendServer that serves the user centre's data. VipShowFragment runs in a
 * FragmentHolderActivity. Its buttons start another FragmentHolderActivity, which buyScreen builds
 * from the recorded intent. Purchases are checked through the fields of vip_card_buy requests,
 * toasts, the UserManager user and RxBus "UPDATE_USER" events. Each test logs in for itself,
 * because one of them needs a user whose card has expired.
 */
package com.quavizo.app.core.view.vip;

import static com.quavizo.app.Screens.idle;
import static com.quavizo.app.Screens.open;
import static com.quavizo.app.Screens.sent;
import static com.quavizo.app.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.quavizo.app.Screens;
import com.quavizo.app.constant.ServerEndpoint;
import com.quavizo.app.core.view.FragmentHolderActivity;
import com.quavizo.app.core.view.user.UserScreens;
import com.quavizo.app.core.vm.vip.VipManager;
import com.quavizo.app.core.vm.vip.data.VipReward;
import com.quavizo.app.qiyu.UserManager;
import com.quavizo.app.utils.rxbus.RxBus;
import com.quavizo.backend.BackendServer;
import com.yqsy.yuanqi.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The VIP card: VipShowFragment's count and state, VipBuyFragment's cards and payments. */
@RunWith(RobolectricTestRunner.class)
public class VipScreensTest {

    /**
     * Fresh per test, so each test's request lists start empty.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // No login here: each test logs in with the VIP state it needs.
        server = UserScreens.start();
    }

    @After
    public void tearDown() {
        Screens.stopBackend(server);
    }

    /**
     * Two helpers read a TextView's text, one inside a list row and one anywhere on the activity.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(FragmentHolderActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The purchase screen the VIP screen's button started. */
    private static FragmentHolderActivity buyScreen(FragmentHolderActivity show) {
        // Robolectric records started activities rather than launching them, so the intent is
        // taken from the VIP screen and set up here, which creates and resumes it.
        FragmentHolderActivity buy = Robolectric.buildActivity(FragmentHolderActivity.class,
                shadowOf(show).getNextStartedActivity()).setup().get();
        // Lets the purchase fragment's queued work run before the caller reads its views.
        idle();
        return buy;
    }

    @Test
    public void theCountAndCardsComeFromTheStandInAndTheWalletPurchaseRefreshesTheUser() {
        // Default user: a wallet of 50 and VIP status 0, that is, no card.
        UserScreens.login("");
        List<Object> updates = new ArrayList<>();
        // Collects every "UPDATE_USER" event from here on; exactly one is expected, from the
        // purchase.
        RxBus.getDefault().register("UPDATE_USER").subscribe(updates::add);
        FragmentHolderActivity show = open(new VipShowFragment());
        waitFor(() -> "1.3万人".equals(text(show, R.id.buy_num)));
        // With status 0 the screen offers the first purchase.
        assertEquals(View.VISIBLE, show.findViewById(R.id.start_area).getVisibility());
        show.findViewById(R.id.start_btn).performClick();

        FragmentHolderActivity buy = buyScreen(show);
        RecyclerView cards = buy.findViewById(R.id.vip_list);
        waitFor(() -> cards.getAdapter() != null);
        // Row 1 is the second card: 90 days for 78.00, with 7 extra days.
        assertEquals("90天", text(UserScreens.row(cards, 1), R.id.days));
        assertEquals("78.00", text(UserScreens.row(cards, 1), R.id.money));
        assertEquals("多送7天", text(UserScreens.row(cards, 1), R.id.plus_days));
        // The wallet balance shown is the logged-in user's "50" from the login JSON.
        assertEquals("50", text(buy, R.id.money_num));

        // Chooses wallet payment. No card row is clicked, so the order goes out for the first card
        // (vid 1, total 30.00).
        buy.findViewById(R.id.money_layout).performClick();
        buy.findViewById(R.id.pay_btn).performClick();
        // A successful wallet purchase closes the purchase activity.
        waitFor(() -> buy.isFinishing());
        Map<String, String> order = sent(server, "vip_card_buy").get(0);
        assertEquals("30.00", order.get("total"));
        assertEquals("1", order.get("vid"));
        // The wallet layout sends paytype 1. In the next test the default sends 3 and the wechat
        // layout sends 5.
        assertEquals("1", order.get("paytype"));
        assertEquals("tk7", order.get("token"));
        assertEquals("购买成功，VIP月卡服务已生效！", ShadowToast.getTextOfLatestToast());
        // The user in UserManager now has VIP status 1.
        assertEquals(1, UserManager.getInstance().getUserInfo().vip.status);
        assertEquals(1, updates.size());
        // The VIP screen follows "UPDATE_USER": the user's card now runs.
        waitFor(() -> show.findViewById(R.id.continue_area).getVisibility() == View.VISIBLE);
        // The running card's end date comes from the refreshed user.
        assertEquals("2024-06-01", text(show, R.id.limit_time));
    }

    @Test
    public void alipayAndWechatPurchasesGoToTheBillingStandInWhichAnswersUnpaid() {
        UserScreens.login("");
        FragmentHolderActivity show = open(new VipShowFragment());
        show.findViewById(R.id.start_btn).performClick();
        FragmentHolderActivity buy = buyScreen(show);
        RecyclerView cards = buy.findViewById(R.id.vip_list);
        waitFor(() -> cards.getAdapter() != null);
        // Clicking a card's bg view selects it, so this order uses vid 2 with total 78.00.
        UserScreens.row(cards, 1).findViewById(R.id.bg).performClick();

        // The toast count is taken before paying so the wait below detects any new toast, whatever
        // its text.
        int toasts = ShadowToast.shownToastCount();
        buy.findViewById(R.id.pay_btn).performClick();
        waitFor(() -> ShadowToast.shownToastCount() > toasts);
        Map<String, String> order = sent(server, "vip_card_buy").get(0);
        assertEquals("78.00", order.get("total"));
        assertEquals("2", order.get("vid"));
        assertEquals("3", order.get("paytype"));
        // The order number from the reply is kept in ServerEndpoint and is overwritten by each
        // later order.
        assertEquals("V3", ServerEndpoint.getOrderNo());

        buy.findViewById(R.id.wechat_layout).performClick();
        int more = ShadowToast.shownToastCount();
        buy.findViewById(R.id.pay_btn).performClick();
        waitFor(() -> ShadowToast.shownToastCount() > more);
        assertEquals("5", sent(server, "vip_card_buy").get(1).get("paytype"));
        assertEquals("V5", ServerEndpoint.getOrderNo());
        // Neither unpaid answer closes the purchase screen or fetches the user's info again.
        assertFalse(buy.isFinishing());
        assertTrue(sent(server, "user_info").isEmpty());
    }

    @Test
    public void anExpiredFirstCardWarnsBeforeTheRenewal() {
        // The extra fields override vip: status 2 with type 1, an expired card.
        UserScreens.login(",\"vip\":{\"status\":2,\"type\":1}");
        FragmentHolderActivity show = open(new VipShowFragment());
        // An expired card shows the renewal area instead of the start area.
        assertEquals(View.VISIBLE, show.findViewById(R.id.continue_over_area).getVisibility());
        show.findViewById(R.id.continue_over_btn).performClick();
        Dialog warning = ShadowDialog.getLatestDialog();
        assertTrue(warning.isShowing());
        // Nothing is started while the warning is open; only its confirm button starts the
        // purchase screen.
        assertEquals(null, shadowOf(show).getNextStartedActivity());
        warning.findViewById(R.id.btn_confirm).performClick();
        assertEquals(FragmentHolderActivity.class.getName(), shadowOf(show).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theKeepLevelRewardListsPointsWalletAndCouponsAndIsClaimedByItsId() {
        UserScreens.login("");
        List<VipReward> rewards = new ArrayList<>();
        List<String> orders = new ArrayList<>();
        // Used directly without a screen, so callbacks go straight into the lists below.
        VipManager manager = new VipManager();
        manager.loadVipReward(new VipManager.VipRewardCallback() {
            @Override
            public void onReward(VipReward data) {
                rewards.add(data);
            }

            // An error is ignored, so a failed load leaves rewards empty and the wait below never
            // sees a reward.
            @Override
            public void onError(String str) {
            }
        });
        waitFor(() -> !rewards.isEmpty());
        // getData turns one reward into display rows; here there are three: points, wallet balance
        // and a coupon.
        List<VipReward.Data> rows = VipReward.getData(rewards.get(0));
        assertEquals(3, rows.size());
        assertEquals("100", rows.get(0).name);
        assertEquals("钱包余额", rows.get(1).content);
        assertEquals("10元", rows.get(2).name);
        assertEquals("满减券", rows.get(2).content);

        // The reward's rid goes into the claim request as its id. The server gets rid 4 and
        // answers with order VR0004.
        manager.createOrder(rewards.get(0).rid, new VipManager.OrderCallback() {
            @Override
            public void onFinish() {
            }

            @Override
            public void onOrderCreated(String orderNo) {
                orders.add(orderNo);
            }

            @Override
            public void onError(String str) {
            }
        });
        waitFor(() -> !orders.isEmpty());
        assertEquals("VR0004", orders.get(0));
        assertEquals("4", sent(server, "user_vip_maintain_receive").get(0).get("rid"));
    }
}
