/*
 * Robolectric tests for AuditMainActivity, launched the way the splash launches it: through an
 * intent that carries the module codes. Those codes decide the tabs and pager pages. The tests
 * cover the silent login from saved account values, the header buttons, the press-back-twice exit,
 * the tiles of the recommended feed and the links of the trading tab. Each tile or link either
 * pushes a fragment into the activity, which the tests find by its class-name tag and pop with
 * onBackPressed, or starts another activity, whose intent Robolectric records. All data comes from
 * a local backend started from "auditfeed.json".
 */
package com.quavizo.app.audit.view.main;

import static com.quavizo.app.audit.AuditScreens.list;
import static com.quavizo.app.audit.AuditScreens.tap;
import static com.quavizo.app.Screens.idle;
import static com.quavizo.app.Screens.sent;
import static com.quavizo.app.Screens.texts;
import static com.quavizo.app.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;

import com.quavizo.app.Screens;
import com.quavizo.app.audit.data.model.user.LhhUserInfoVo;
import com.quavizo.app.audit.view.game.AuditGameDetailInfoFragment;
import com.quavizo.app.audit.view.game.AuditGameItemListFragment;
import com.quavizo.app.audit.view.information.AuditInformationListFragment;
import com.quavizo.app.audit.view.main.next.child.AuditRecommendedNewListFragment;
import com.quavizo.app.audit.view.main.next.child.AuditTransactionNewFragment;
import com.quavizo.app.audit.view.transaction.AuditTransactionGoodDetailFragment;
import com.quavizo.app.audit.view.user.AuditUserMainFragment;
import com.quavizo.app.core.view.main.MainActivity;
import com.quavizo.app.session.UserSession;
import com.quavizo.app.utils.sp.SpHelper;
import com.quavizo.backend.BackendServer;
import com.yqsy.yuanqi.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AuditMainScreensTest {

    /**
     * The login activity is named by its class name as a string, and compared with the component
     * of the started intent.
     */
    private static final String AUDIT_LOGIN = "com.quavizo.app.audit.view.login.AuditLoginActivity";

    private BackendServer server;

    @Before
    public void start() throws Exception {
        server = Screens.startBackend("auditfeed.json");
    }

    @After
    public void stop() {
        server.stop();
    }

    /** Opens the audit main screen the way the splash does, with the module codes. */
    private static AuditMainActivity launch(String... modules) {
        // A bare Activity plays the splash, so AuditMainActivity.launch can build its intent with
        // the module extras.
        Activity splash = Robolectric.buildActivity(Activity.class).setup().get();
        AuditMainActivity.launch(splash, modules);
        // Building from the recorded intent hands the module codes to the activity just as a real
        // launch would.
        AuditMainActivity main = Robolectric.buildActivity(AuditMainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        idle();
        return main;
    }

    /**
     * idle runs any pending fragment transaction first; without it, a screen that was just pushed
     * would not be found yet.
     */
    private static boolean shows(Activity activity, Class<?> screen) {
        idle();
        return ((AuditMainActivity) activity).getSupportFragmentManager().findFragmentByTag(screen.getName()) != null;
    }

    @Test
    public void mainScreenTabsSilentLoginUserIconGateCoreAppButtonAndTwoBacksToExit() {
        // These saved last-login values are what the silent login sends: username "audit8", uid
        // "8", auth "au8".
        SpHelper saved = new SpHelper("LHH_SP_USER_INFO_MODEL");
        saved.put("LHH_KEY_USER_LAST_LOGIN_USERNAME", "audit8");
        saved.put("LHH_KEY_USER_LAST_LOGIN_UID", 8);
        saved.put("LHH_KEY_USER_LAST_LOGIN_AUTH", "au8");
        // Four codes go in and three tabs come out, because "99" matches no module.
        AuditMainActivity main = launch("2", "99", "13", "5");

        // One tab a known code, in order; an unknown code adds neither a tab nor a page.
        assertEquals("[游戏圈, 业界新闻, BT]", texts(main.findViewById(R.id.fl_indicator)).toString());
        assertEquals(3, ((ViewPager) main.findViewById(R.id.view_pager)).getAdapter().getCount());
        // The login is done only when the user_info answer has filled the session, which happens
        // after "market_auth_login" returns the token "tk8" that user_info sends.
        waitFor(() -> UserSession.getInstance().getUserInfo() != null
                && "审核玩家".equals(UserSession.getInstance().getUserInfo().getUser_nickname()));
        Map<String, String> login = sent(server, "market_auth_login").get(0);
        assertEquals("audit8", login.get("username"));
        assertEquals("8", login.get("uid"));
        assertEquals("au8", login.get("auth"));
        assertEquals("tk8", sent(server, "user_info").get(0).get("token"));
        LhhUserInfoVo.DataBean user = UserSession.getInstance().getUserInfo();
        assertEquals("13800000008", user.getMobile());
        assertEquals("张三", user.getReal_name());

        // While logged in, the user icon pushes AuditUserMainFragment inside this activity; back
        // pops it before the logged-out case.
        main.findViewById(R.id.user).performClick();
        assertTrue(shows(main, AuditUserMainFragment.class));
        main.onBackPressed();
        idle();
        // Logged out, the user icon opens the login screen.
        UserSession.getInstance().logout();
        main.findViewById(R.id.user).performClick();
        assertEquals(AUDIT_LOGIN, shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The app button starts the core MainActivity.
        main.findViewById(R.id.btn_app).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // The first back press only shows the toast and leaves the activity running. A second
        // press finishes it.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出游戏中心", ShadowToast.getTextOfLatestToast());
        assertTrue(!main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
    }

    @Test
    public void recommendedFeedShowsItsSectionsAndEachTileOpensItsScreen() {
        AuditMainActivity main = launch("1", "2", "9");
        // The activity's first fragment is the pager fragment, and the feed is one of its child
        // fragments.
        AuditMainFragment pager = (AuditMainFragment) main.getSupportFragmentManager().getFragments().get(0);
        AuditRecommendedListFragment feed = pager.findChildFragment(AuditRecommendedListFragment.class);
        waitFor(() -> texts(list(feed)).contains("查看更多资讯"));
        for (String text : new String[]{"游戏资讯", "大神测评", "大家在玩", "科幻", "折扣手游", "角色扮演", "安利三国", "越玩越上头", "开服活动指南"}) {
            assertTrue(text, texts(list(feed)).contains(text));
        }
        // The feed's article section asks for typeid "0" with pagecount "5".
        Map<String, String> articles = sent(server, "market_game_news_qq").get(0);
        assertEquals("0", articles.get("typeid"));
        assertEquals("5", articles.get("pagecount"));

        // With nobody logged in here, the "我的游戏" tile starts the login activity instead of opening
        // a screen.
        tap(list(feed), "我的游戏");
        assertEquals(AUDIT_LOGIN, shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        tap(list(feed), "大家在玩");
        assertTrue(shadowOf(main).getNextStartedActivity().getStringExtra("url").endsWith("news/7"));
        // "更多 >" switches the pager to page 1 instead of pushing a new screen.
        tap(list(feed), "更多 >");
        assertEquals(1, ((ViewPager) main.findViewById(R.id.view_pager)).getCurrentItem());

        tap(list(feed), "大神测评");
        waitFor(() -> !sent(server, "gamelist").isEmpty());
        assertTrue(shows(main, AuditGameItemListFragment.class));
        // Each pushed screen is popped before the next tile is tapped, so shows finds only the
        // screen the new tile opened.
        main.onBackPressed();
        tap(list(feed), "安利三国");
        waitFor(() -> !sent(server, "gameinfo").isEmpty());
        assertEquals("105", sent(server, "gameinfo").get(0).get("gameid"));
        assertTrue(shows(main, AuditGameDetailInfoFragment.class));
        main.onBackPressed();
        tap(list(feed), "游戏资讯");
        assertTrue(shows(main, AuditInformationListFragment.class));

        // The trading tab: the market index, its "more" opens the trading page.
        main.onBackPressed();
        ((ViewPager) main.findViewById(R.id.view_pager)).setCurrentItem(2);
        // The trading page is a different child fragment of the same pager.
        View trading = pager.findChildFragment(AuditRecommendedNewListFragment.class).getView();
        waitFor(() -> texts(trading).contains("新上架法师号"));
        trading.findViewById(R.id.new_more).performClick();
        assertTrue(shows(main, AuditTransactionNewFragment.class));
    }

    @Test
    public void eachMoreLinkOfTheTradingTabShowsTheAccountsOnSaleAndARowOpensItsDetail() {
        // With the single code "9", the trading tab is the only page.
        AuditMainActivity main = launch("9");
        AuditMainFragment pager = (AuditMainFragment) main.getSupportFragmentManager().getFragments().get(0);
        View trading = pager.findChildFragment(AuditRecommendedNewListFragment.class).getView();
        waitFor(() -> texts(trading).contains("新上架法师号"));
        // The for-sale link is hidden while nothing is for sale; it opens the same page.
        for (int link : new int[]{R.id.new_more, R.id.more, R.id.sell_more}) {
            trading.findViewById(link).performClick();
            idle();
            // The trading-list page is found by its class-name tag, and its goods load afresh for
            // each link.
            Fragment page = main.getSupportFragmentManager().findFragmentByTag(AuditTransactionNewFragment.class.getName());
            waitFor(() -> texts(list(page)).containsAll(Arrays.asList("在售战士号", "在售弓手号")));
            tap(list(page), "在售弓手号");
            assertTrue(shows(main, AuditTransactionGoodDetailFragment.class));
            // Two backs pop the detail and then the list page, returning to the trading tab for
            // the next link.
            main.onBackPressed();
            main.onBackPressed();
        }
        // The three links send one goods-list request each. The third detail request, like the
        // others, asks for "g6".
        assertEquals(3, sent(server, "trade_goods_list").size());
        assertEquals("g6", sent(server, "trade_goods_detail", 3).get(2).get("gid"));
    }
}
