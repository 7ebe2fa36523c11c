/*
 * Robolectric tests for AuditNextMainActivity. A bare Activity starts it through
 * AuditNextMainActivity.start, and the test rebuilds it from the recorded intent. Its tab buttons
 * swap pages in one container, R.id.fl_container. The recommend page shows the market index, the
 * trade page lists goods from "trade_goods_list", and a tapped good pushes the detail fragment.
 * The sell and user tabs start the login activity while nobody is logged in. Once a user is logged
 * in, the sell tab first asks "trade_sell_check" and moves on only if the server agrees.
 */
package com.quavizo.app.audit.view.main.next;

import static com.quavizo.app.audit.AuditScreens.tap;
import static com.quavizo.app.Screens.idle;
import static com.quavizo.app.Screens.sent;
import static com.quavizo.app.Screens.started;
import static com.quavizo.app.Screens.texts;
import static com.quavizo.app.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.google.gson.Gson;
import com.quavizo.app.Screens;
import com.quavizo.app.audit.data.model.user.LhhUserInfoVo;
import com.quavizo.app.audit.view.login.AuditLoginActivity;
import com.quavizo.app.audit.view.transaction.AuditTransactionGoodDetailFragment;
import com.quavizo.app.audit.view.transaction.sell.AuditTransactionSellFragment;
import com.quavizo.app.audit.view.user.AuditUserMainFragment;
import com.quavizo.app.session.UserSession;
import com.quavizo.backend.BackendServer;
import com.yqsy.yuanqi.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AuditNextMainActivityTest {

    private BackendServer server;

    @Before
    public void start() throws Exception {
        server = Screens.startBackend("auditfeed.json");
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Same splash pattern as the audit main screen: the intent built by start is replayed into a
     * fresh AuditNextMainActivity.
     */
    private static AuditNextMainActivity launch() {
        Activity splash = Robolectric.buildActivity(Activity.class).setup().get();
        AuditNextMainActivity.start(splash);
        AuditNextMainActivity main = Robolectric.buildActivity(AuditNextMainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        idle();
        return main;
    }

    /**
     * Puts a user into the session from JSON, with no request sent. uid 9 gives token "tk9" and
     * username "audit9".
     */
    private static void login(int uid) {
        UserSession.getInstance().updateUserInfo(new Gson().fromJson(
                "{\"uid\":" + uid + ",\"token\":\"tk" + uid + "\",\"username\":\"audit" + uid + "\"}", LhhUserInfoVo.DataBean.class));
    }

    @Test
    public void recommendTabShowsTheMarketIndexAndItsLinksOpenTheTradingTabAndAGood() {
        AuditNextMainActivity main = launch();
        View page = main.findViewById(R.id.fl_container);
        waitFor(() -> texts(page).contains("新上架法师号"));
        assertTrue(texts(page).contains("热门满级号"));
        // No goods for sale: that section's "more" is hidden.
        assertEquals(View.INVISIBLE, main.findViewById(R.id.sell_more).getVisibility());
        // The saved account is none: the silent login fails and nobody is logged in.
        waitFor(() -> !sent(server, "market_auth_login").isEmpty());
        assertTrue(!UserSession.getInstance().isLoggedIn());

        // new_more switches the container to the trade page instead of opening a new screen; tab1
        // then brings the recommend page back.
        main.findViewById(R.id.new_more).performClick();
        idle();
        assertTrue(texts(page).contains("交易"));
        main.findViewById(R.id.tab1).performClick();
        idle();
        tap(page, "热门满级号");
        idle();
        assertTrue(main.getSupportFragmentManager().findFragmentByTag(AuditTransactionGoodDetailFragment.class.getName()) != null);
    }

    @Test
    public void tradeTabListsTheAccountsOnSaleAndARowOpensItsDetail() {
        AuditNextMainActivity main = launch();
        // The trade tab asks for its goods with scene "normal".
        main.findViewById(R.id.tab2).performClick();
        View page = main.findViewById(R.id.fl_container);
        waitFor(() -> texts(page).contains("在售弓手号"));
        assertTrue(texts(page).contains("在售战士号"));
        assertEquals("normal", sent(server, "trade_goods_list").get(0).get("scene"));
        tap(page, "在售弓手号");
        // The row's good id, "g6", is sent to "trade_goods_detail" when the detail opens.
        assertEquals("g6", sent(server, "trade_goods_detail", 1).get(0).get("gid"));
        assertTrue(main.getSupportFragmentManager().findFragmentByTag(AuditTransactionGoodDetailFragment.class.getName()) != null);
    }

    @Test
    public void sellTabNeedsALoginAndTheServersYes() {
        AuditNextMainActivity main = launch();
        // Logged out, both the sell tab and the user tab start the login activity.
        main.findViewById(R.id.tab3).performClick();
        assertEquals(AuditLoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.tab4).performClick();
        assertEquals(AuditLoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        login(9);
        main.findViewById(R.id.tab3).performClick();
        // uid 9 is refused by "trade_sell_check" with a toast, and the sell screen does not open.
        waitFor(() -> "实名认证后才能出售".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("9", sent(server, "trade_sell_check").get(0).get("uid"));

        login(8);
        main.findViewById(R.id.tab3).performClick();
        // uid 8 passes the check. The sell screen opens only after the answer arrives, so the test
        // waits for a started intent first.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertTrue(started(main) instanceof AuditTransactionSellFragment);
        // Logged in, the user tab goes straight to the user screen without any check.
        main.findViewById(R.id.tab4).performClick();
        assertTrue(started(main) instanceof AuditUserMainFragment);
    }
}
