/*
 * Checks the startup dialog chain and the version update paths, and each test starts its own
 * backend from a different data set. The first test skips nothing, so the terms, ticket, reward
 * and server popup dialogs appear one after another, each after the previous one is dismissed. A
 * second launch then shows that the terms are asked once and the ticket once a day. The update
 * tests skip the first dialogs. They check that closing a forced update finishes the screen, and
 * that the update button downloads the package and starts an install intent.
 */
package com.quavizo.app.core.view.main;

import static com.quavizo.app.core.view.main.MainScreens.launch;
import static com.quavizo.app.core.view.main.MainScreens.showing;
import static com.quavizo.app.Screens.sent;
import static com.quavizo.app.Screens.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.quavizo.app.Screens;
import com.quavizo.app.core.view.game.GameDetailInfoFragment;
import com.quavizo.app.utils.sp.SpHelper;
import com.quavizo.app.utils.storage.StorageManager;
import com.quavizo.backend.BackendServer;
import com.yqsy.yuanqi.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.function.Predicate;

@RunWith(RobolectricTestRunner.class)
public class StartupDialogsTest {

    /**
     * Every test assigns this before anything else, because stop shuts it down unconditionally.
     */
    private BackendServer server;

    @After
    public void stop() {
        MainScreens.closeScreens();
        server.stop();
    }

    @Test
    public void privacyTicketRewardAndPopupComeInTurnAndThePopupFollowsItsJump() throws Exception {
        server = MainScreens.startBackend("main.json");
        MainScreens.login(7, "player7", null);
        MainActivity main = launch();

        // The terms dialog is the one holding a cancel button; confirming it stores SP_MAIN_DIALOG
        // as true.
        Dialog privacy = showing(R.id.btn_cancel);
        assertTrue(((TextView) privacy.findViewById(R.id.content)).getText().toString().contains("《服务条款》和《隐私政策》"));
        privacy.findViewById(R.id.btn_confirm).performClick();
        assertTrue(new SpHelper("SP_COMMON_NAME").getBoolean("SP_MAIN_DIALOG"));

        // The ticket dialog appears once the terms are confirmed; closing it saves today's date,
        // so it is skipped for the rest of the day.
        Dialog ticket = showing(R.id.close);
        assertFalse(privacy.isShowing());
        ticket.findViewById(R.id.close).performClick();
        assertTrue(new SpHelper("SP_COMMON_NAME").isTodaySaved("T_DATE_DIALOG"));

        // The reward dialog depends on a server reply, so it is awaited. No app_popup request
        // exists yet, which shows the popup is asked for only after the reward.
        waitFor(() -> showing(R.id.package_list_view) != null);
        Dialog reward = showing(R.id.package_list_view);
        assertEquals("VIP保级奖励", ((TextView) reward.findViewById(R.id.title)).getText().toString());
        assertTrue(sent(server, "app_popup").isEmpty());
        reward.findViewById(R.id.btn_cancel).performClick();

        // Dismissing the reward triggers the popup request; clicking its image follows the jump to
        // game 101.
        waitFor(() -> showing(R.id.image) != null);
        showing(R.id.image).findViewById(R.id.image).performClick();
        Fragment detail = MainScreens.startedPage(main);
        assertTrue(detail instanceof GameDetailInfoFragment);
        assertEquals(101, detail.getArguments().getInt("gameid"));
        assertEquals("7", sent(server, "app_popup").get(0).get("uid"));
        // Screens are closed but the stored preferences stay, so the next launch sees the choices
        // just made.
        MainScreens.closeScreens();

        // The terms are asked once, and the ticket once a day.
        launch();
        // Shown dialogs accumulate across both launches, so a count of one means the second launch
        // showed neither the terms nor the ticket.
        assertEquals(1, shown(d -> d.findViewById(R.id.content) != null
                && ((TextView) d.findViewById(R.id.content)).getText().toString().contains("隐私政策")));
        assertEquals(1, shown(d -> d.findViewById(R.id.close) != null && d.findViewById(R.id.btn_confirm) != null));
    }

    /**
     * Counts every dialog shown so far, including closed ones, that matches the given check.
     */
    private static long shown(Predicate<Dialog> kind) {
        return ShadowDialog.getShownDialogs().stream().filter(kind).count();
    }

    @Test
    public void aForcedNewVersionEndsTheAppWhenItsDialogCloses() throws Exception {
        server = MainScreens.startBackend("update.json");
        MainScreens.skipFirstDialogs();
        MainActivity main = launch();

        waitFor(() -> showing(R.id.tv_version) != null);
        Dialog update = showing(R.id.tv_version);
        assertEquals("发现新版本 2.0.0", ((TextView) update.findViewById(R.id.tv_version)).getText().toString());
        assertEquals("修复已知问题", ((TextView) update.findViewById(R.id.tv_content)).getText().toString());
        // The version check sends the app's version_code.
        assertTrue(sent(server, "app_version").get(0).containsKey("version_code"));
        update.findViewById(R.id.close).performClick();
        // Closing a forced update's dialog finishes the main screen.
        assertTrue(main.isFinishing());
    }

    @Test
    public void theUpdateButtonDownloadsTheNewVersionAndAsksToInstallIt() throws Exception {
        // Screens.startBackend is called directly, without the coremain/ prefix that MainScreens
        // adds.
        server = Screens.startBackend("app_version.json");
        MainScreens.skipFirstDialogs();
        MainActivity main = launch();

        waitFor(() -> showing(R.id.btn_update) != null);
        showing(R.id.btn_update).findViewById(R.id.btn_update).performClick();
        // A one-element array lets the lambda keep the intent it polls for; the wait lasts until
        // the download ends and the install activity starts.
        Intent[] install = new Intent[1];
        waitFor(() -> (install[0] = shadowOf(main).getNextStartedActivity()) != null);
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        byte[] apk = Files.readAllBytes(new File(getClass().getResource("/backend/files/update.apk").toURI()).toPath());
        // The download is saved as temp.apk in the download directory and must match the served
        // package byte for byte.
        assertArrayEquals(apk, Files.readAllBytes(new File(StorageManager.getInstance().getDownloadDir(), "temp.apk").toPath()));
    }
}
