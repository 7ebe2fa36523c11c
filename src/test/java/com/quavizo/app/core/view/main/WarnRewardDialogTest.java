/*
 * Robolectric tests of the reward dialog that the main screen's startup shows to a logged-in user,
 * run against a local backend loaded from main.json. Each test logs in through MainScreens,
 * launches the main screen and waits for the dialog that holds the package list view. It then
 * checks the dialog's rows, the requests the backend received, and whether the startup goes on to
 * the activity popup. Teardown closes the screens before it stops the server.
 */
package com.quavizo.app.core.view.main;

import static com.quavizo.app.core.view.main.MainScreens.launch;
import static com.quavizo.app.core.view.main.MainScreens.showing;
import static com.quavizo.app.core.view.main.MainScreens.shownCount;
import static com.quavizo.app.Screens.sent;
import static com.quavizo.app.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.CheckBox;

import com.quavizo.app.core.view.discover.PackageContainer;
import com.quavizo.app.core.view.discover.WarnRewardDialog;
import com.quavizo.backend.BackendServer;
import com.yqsy.yuanqi.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/** The VIP upkeep reward, as the startup shows it to a logged-in user. */
@RunWith(RobolectricTestRunner.class)
public class WarnRewardDialogTest {

    /**
     * Backend started fresh for each test; sent(server, api) reads the parameters of the requests
     * it received for one api.
     */
    private BackendServer server;

    @Before
    public void start() throws Exception {
        server = MainScreens.startBackend("main.json");
        MainScreens.skipFirstDialogs();
    }

    @After
    public void stop() {
        MainScreens.closeScreens();
        server.stop();
    }

    /**
     * Polls until a showing dialog contains the package list view, then looks it up again to
     * return it, so callers get the dialog itself and not the list.
     */
    private static Dialog reward() {
        waitFor(() -> showing(R.id.package_list_view) != null);
        return showing(R.id.package_list_view);
    }

    @Test
    public void rewardsShowThreeAPageAndAClaimSendsTheirId() {
        MainScreens.login(7, "player7", null);
        launch();
        Dialog dialog = reward();

        // Points, wallet and two coupons: four rows, so two pages.
        assertEquals(2, ((PackageContainer) dialog.findViewById(R.id.package_list_view)).getAdapter().getCount());
        // Collects every text shown in the dialog's window, so one containsAll covers the titles,
        // amounts and coupon labels of all pages.
        List<String> texts = MainScreens.shown(dialog.getWindow().getDecorView());
        assertTrue(texts.containsAll(Arrays.asList("VIP保级奖励", "本月保级成功", "200", "积分", "10", "钱包余额",
                "10元", "20元", "满减券", "* 截止2024-06-30前可领")));
        // The reward is fetched for the id given to login, so a wrong user would fail here rather
        // than at the claim.
        assertEquals("7", sent(server, "get_user_vip_maintain").get(0).get("uid"));

        dialog.findViewById(R.id.btn_confirm).performClick();
        // The receive request is only checked after the dialog has closed, which is when the claim
        // reply has been handled.
        waitFor(() -> !dialog.isShowing());
        // The rid comes from the reward data in main.json, not from anything typed in this test.
        assertEquals("31", sent(server, "user_vip_maintain_receive").get(0).get("rid"));
        assertEquals("奖励领取成功", ShadowToast.getTextOfLatestToast());
        assertTrue(WarnRewardDialog.rewardClaimed);
        // The startup goes on to the activity popup.
        waitFor(() -> !sent(server, "app_popup").isEmpty());
    }

    @Test
    public void dontRemindIsKeptForThatUserOnly() {
        MainScreens.login(7, "player7", null);
        launch();
        Dialog dialog = reward();
        ((CheckBox) dialog.findViewById(R.id.check)).setChecked(true);
        dialog.findViewById(R.id.btn_cancel).performClick();
        // One popup request shows that cancelling with the box ticked still lets the startup
        // continue.
        waitFor(() -> sent(server, "app_popup").size() == 1);
        MainScreens.closeScreens();

        // The same user again: no reward, yet the startup still reaches the popup.
        launch();
        // A second popup request marks a full second startup, so the unchanged count below means
        // the dialog was really skipped, not merely still pending.
        waitFor(() -> sent(server, "app_popup").size() == 2);
        assertEquals(1, shownCount(R.id.package_list_view));
        MainScreens.closeScreens();

        // A different user id must see the dialog again, which proves the choice is stored per
        // user and not for the whole app.
        MainScreens.login(8, "player8", null);
        launch();
        reward();
        assertEquals(2, shownCount(R.id.package_list_view));
    }
}
