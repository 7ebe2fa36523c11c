/*
 * Runs the centre button's popup against a backend started from main.json, with player 7 logged in
 * and the first startup dialogs skipped so nothing covers the popup. One test waits for the
 * banner's request, then clicks the banner and each shortcut in a fixed order and reads the page
 * each click hands to a holder screen without opening it. It then presses Back and lets the
 * closing animation run. The other test opens the activity-list shortcut's holder for real, waits
 * for the list's first page to arrive, and clicks a row to check the browser intent it starts.
 * Each test relies on start before it and on stop after it.
 */
package com.quavizo.app.core.view.main;

import static com.quavizo.app.core.view.main.MainScreens.launch;
import static com.quavizo.app.Screens.sent;
import static com.quavizo.app.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;

import com.quavizo.app.Screens;
import com.quavizo.app.core.view.FragmentHolderActivity;
import com.quavizo.app.core.view.activity.ActivityAnnouncementFragment;
import com.quavizo.app.core.view.browser.BrowserActivity;
import com.quavizo.app.core.view.classification.GameClassificationFragment;
import com.quavizo.app.core.view.community.task.TaskCenterFragment;
import com.quavizo.app.core.view.game.GameDetailInfoFragment;
import com.quavizo.app.core.view.invite.InviteFriendFragment;
import com.quavizo.app.core.view.kefu.KefuHelperFragment;
import com.quavizo.app.core.view.rebate.RebateMainFragment;
import com.quavizo.app.core.view.strategy.DiscountStrategyFragment;
import com.quavizo.app.core.view.transfer.TransferMainFragment;
import com.quavizo.backend.BackendServer;
import com.yqsy.yuanqi.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;

/** The discover menu of the main screen's centre button, and the activity list it opens. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverPopupTest {

    /**
     * Started anew for each test; its recorded requests, read through sent, show which calls and
     * parameters the screens made.
     */
    private BackendServer server;

    @Before
    public void start() throws Exception {
        server = MainScreens.startBackend("main.json");
        // Marks the terms as accepted and today's ticket dialog as shown, so no startup dialog
        // opens over the popup.
        MainScreens.skipFirstDialogs();
        // A null mobile logs the user in without a bound phone.
        MainScreens.login(7, "player7", null);
    }

    @After
    public void stop() {
        // Screens are closed while the server still runs, so replies still on their way get an
        // answer before the server goes down.
        MainScreens.closeScreens();
        server.stop();
    }

    /**
     * Clicks the centre button and takes the popup window Robolectric recorded last, failing at
     * once if it is not showing; callers search its content view by id.
     */
    private static View openMenu(MainActivity main) {
        main.findViewById(R.id.iv_main_center).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup.getContentView();
    }

    @Test
    public void theBannerAndEachShortcutOpenTheirScreens() {
        MainActivity main = launch();
        View menu = openMenu(main);
        // The banner's data comes from an asynchronous request, so the wait for visibility lets
        // that call finish before exactly one is counted.
        waitFor(() -> menu.findViewById(R.id.banner).getVisibility() == View.VISIBLE);
        assertEquals(1, sent(server, "get_find_lunbo").size());

        menu.findViewById(R.id.banner).performClick();
        // The banner in main.json points at game 102, and startedPage takes that page without
        // opening its holder.
        Fragment game = MainScreens.startedPage(main);
        assertTrue(game instanceof GameDetailInfoFragment);
        assertEquals(102, game.getArguments().getInt("gameid"));

        // The LinkedHashMap keeps clicks in insertion order. Each click starts a new holder and
        // startedPage consumes the latest intent, so each assertion sees only its own shortcut's
        // page.
        Map<Integer, Class<?>> shortcuts = new LinkedHashMap<>();
        shortcuts.put(R.id.area_back, RebateMainFragment.class);
        shortcuts.put(R.id.area_quest, TaskCenterFragment.class);
        shortcuts.put(R.id.area_invite, InviteFriendFragment.class);
        shortcuts.put(R.id.area_news, ActivityAnnouncementFragment.class);
        shortcuts.put(R.id.try_game, DiscountStrategyFragment.class);
        shortcuts.put(R.id.change_game, TransferMainFragment.class);
        shortcuts.put(R.id.game_center, GameClassificationFragment.class);
        shortcuts.put(R.id.staff_help, KefuHelperFragment.class);
        for (Map.Entry<Integer, Class<?>> shortcut : shortcuts.entrySet()) {
            menu.findViewById(shortcut.getKey()).performClick();
            assertEquals(shortcut.getValue(), MainScreens.startedPage(main).getClass());
        }

        // Back closes the menu (after its closing animation) and leaves the main screen open.
        main.onBackPressed();
        // Idling the main looper for 400 ms lets the popup's closing animation end before
        // isShowing is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        // The activity is not finishing, which shows Back went to the popup and not to the
        // screen's exit path.
        assertFalse(main.isFinishing());
    }

    @Test
    public void theActivityListShowsTheActivitiesAndOpensOne() {
        MainActivity main = launch();
        // openStarted really shows the holder here, because the list must load its data.
        openMenu(main).findViewById(R.id.area_news).performClick();
        FragmentHolderActivity page = MainScreens.openStarted(main);
        RecyclerView list = page.findViewById(R.id.recycler_view);
        // shown lays the window out first, because the recycler view creates its rows only during
        // layout.
        waitFor(() -> MainScreens.shown(list).contains("夏日狂欢"));
        assertTrue(MainScreens.shown(list).contains("6月1日"));
        // The first list request asks for page "1", sent as a string parameter.
        assertEquals("1", sent(server, "activity_list").get(0).get("page"));

        View row = Screens.find(list, "夏日狂欢");
        // find returns the view holding the title text; climbing parents until a direct child of
        // the list is reached gives the whole row, which is what gets clicked.
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        row.performClick();
        // The row starts the browser from the holder page, so that page's next started intent is
        // read.
        Intent browser = shadowOf(page).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), browser.getComponent().getClassName());
        assertEquals("https://example.org/a", browser.getStringExtra("url"));
    }
}
