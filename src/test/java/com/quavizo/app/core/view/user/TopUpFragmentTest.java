/*
 * Tests the wallet top-up screen end to end. The chosen or typed amount becomes a user_recharge
 * order on a BackendServer started by UserScreens.start. The reply's order number and amount are
 * kept in ServerEndpoint, and the payment then reports 支付失败. UserScreens.login takes extra JSON
 * fields, starting with a comma, that change the logged-in user's token, uid or real name.
 * ReleaseMode.wxControl decides which payment tab is offered; it is static, so tearDown resets it
 * to 0 for later tests.
 */
package com.quavizo.app.core.view.user;

import static com.quavizo.app.Screens.idle;
import static com.quavizo.app.Screens.open;
import static com.quavizo.app.Screens.sent;
import static com.quavizo.app.Screens.texts;
import static com.quavizo.app.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.quavizo.app.Screens;
import com.quavizo.app.constant.ReleaseMode;
import com.quavizo.app.constant.ServerEndpoint;
import com.quavizo.app.core.view.FragmentHolderActivity;
import com.quavizo.app.core.view.currency.CurrencyMainFragment;
import com.quavizo.app.core.view.login.LoginActivity;
import com.quavizo.app.qiyu.UserManager;
import com.quavizo.app.utils.sp.SpHelper;
import com.quavizo.backend.BackendServer;
import com.yqsy.yuanqi.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Wallet top-up (TopUpFragment): the order from the stand-in goes to the billing stand-in, which answers unpaid. */
@RunWith(RobolectricTestRunner.class)
public class TopUpFragmentTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = UserScreens.start();
    }

    @After
    public void tearDown() {
        // Static state: it must be reset here or the next test would open with the other tab.
        ReleaseMode.wxControl = 0;
        Screens.stopBackend(server);
    }

    /** Types the amount (none: the grid's) and pays. */
    private static void pay(FragmentHolderActivity screen, String typed) {
        // With null, the amount comes from the grid's selected row.
        if (typed != null) {
            ((EditText) screen.findViewById(R.id.et_ptb_count)).setText(typed);
        }
        screen.findViewById(R.id.btn_recharge).performClick();
        idle();
    }

    @Test
    public void theGridAmountIsPaidByAlipayWhileTheWechatTabIsHiddenAndTheBillingStandInAnswersUnpaid() {
        UserScreens.login("");
        FragmentHolderActivity screen = open(TopUpFragment.newInstance());
        assertEquals("player1", ((TextView) screen.findViewById(R.id.tv_account)).getText().toString());
        assertEquals("50", ((TextView) screen.findViewById(R.id.tv_ptb_count)).getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.tab_wechat_recharge).getVisibility());
        assertTrue(((RadioButton) screen.findViewById(R.id.tab_alipay_recharge)).isChecked());
        RecyclerView grid = screen.findViewById(R.id.recyclerView_coin);
        // Row 3 is preselected and reads 100元.
        assertTrue(UserScreens.row(grid, 3).isSelected());
        assertEquals("100元", ((TextView) UserScreens.row(grid, 3).findViewById(R.id.tv_coin)).getText().toString());

        // Picking row 4 makes the order amount 200.0, checked below.
        UserScreens.row(grid, 4).performClick();
        pay(screen, null);
        // The order goes out after the click returns, so the test waits for it.
        waitFor(() -> sent(server, "user_recharge").size() == 1);
        Map<String, String> order = sent(server, "user_recharge").get(0);
        // paytype 3 goes with the tab_alipay_recharge tab checked above; the next test, with the
        // other tab, expects 5.
        assertEquals("3", order.get("paytype"));
        assertEquals("200.0", order.get("amount"));
        assertEquals("tk7", order.get("token"));
        waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        // The order reply is kept in ServerEndpoint: number A1 and amount 200 as an int, while the
        // request sent 200.0.
        assertEquals("A1", ServerEndpoint.getOrderNo());
        assertEquals(200, ServerEndpoint.getAmount());
    }

    @Test
    public void aTypedAmountNeedsTenAndGoesToWechatWhenReleaseModeOffersIt() {
        // Set before the screen opens; with 1 the tab_wechat_recharge tab is the one checked.
        ReleaseMode.wxControl = 1;
        UserScreens.login("");
        FragmentHolderActivity screen = open(TopUpFragment.newInstance());
        assertTrue(((RadioButton) screen.findViewById(R.id.tab_wechat_recharge)).isChecked());
        // 9.5 is below the minimum of 10, so it is refused with a toast and no order is sent; the
        // count of 1 after the 20 order confirms this.
        pay(screen, "9.5");
        assertEquals("钱包数量10个起充！", ShadowToast.getTextOfLatestToast());
        pay(screen, "20");
        waitFor(() -> sent(server, "user_recharge").size() == 1);
        Map<String, String> order = sent(server, "user_recharge").get(0);
        assertEquals("5", order.get("paytype"));
        assertEquals("20.0", order.get("amount"));
        assertEquals(1, sent(server, "user_recharge").size());
        waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void anExpiredLoginOnTheOrderLogsOutAndOpensTheLoginScreen() {
        // The order sent with token tk1 is answered as an expired login.
        UserScreens.login(",\"token\":\"tk1\"");
        FragmentHolderActivity screen = open(TopUpFragment.newInstance());
        pay(screen, null);
        // The login screen starts as a new activity, so its intent is read from the shadow
        // activity.
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertFalse(UserManager.getInstance().isLogin());
        assertEquals("登录已过期，请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals("tk1", sent(server, "user_recharge").get(0).get("token"));
    }

    @Test
    public void withoutARealNameTheFormOpensInsteadOfAnOrderUnlessTheServerLetsTheUserSkipIt() {
        // uid 9 with an empty real_name makes the pay button open CertificationFragment instead of
        // sending an order.
        UserScreens.login(",\"uid\":9,\"real_name\":\"\"");
        FragmentHolderActivity screen = open(TopUpFragment.newInstance());
        pay(screen, null);
        assertEquals(CertificationFragment.class, Screens.top(screen).getClass());
        assertTrue(sent(server, "user_recharge").isEmpty());

        // Writing SHOW_NEXT 0 and SHOW_REAL true into SP_COMMON_NAME lets the second attempt send
        // its order without a real name.
        SpHelper sp = new SpHelper("SP_COMMON_NAME");
        sp.put("SHOW_NEXT", 0);
        sp.putBoolean("SHOW_REAL", true);
        screen = open(TopUpFragment.newInstance());
        pay(screen, null);
        waitFor(() -> sent(server, "user_recharge").size() == 1);
    }

    @Test
    public void theLedgerEntryListsTheWalletEntriesFromTheStandIn() {
        UserScreens.login("");
        FragmentHolderActivity screen = open(TopUpFragment.newInstance());
        screen.findViewById(R.id.action_text).performClick();
        CurrencyMainFragment ledger = (CurrencyMainFragment) Screens.top(screen);
        // action_text opens the ledger; waitFor holds until the entries have loaded.
        waitFor(() -> texts(ledger.getView()).contains("购买VIP月卡"));
        assertTrue(texts(ledger.getView()).containsAll(java.util.Arrays.asList("+100.0", "钱包充值", "-30.0")));
        Map<String, String> fields = sent(server, "user_pingtaibi_list").get(0);
        // The ledger asks for its first page with the user's token.
        assertEquals("1", fields.get("page"));
        assertEquals("tk7", fields.get("token"));
    }
}
