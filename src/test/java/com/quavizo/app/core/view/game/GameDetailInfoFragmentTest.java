/*
 * Drives the game detail screen against a backend built from games/detail.json and checks both
 * what the screen requests and what it shows. Each test opens the fragment through newInstance in
 * a FragmentHolderActivity. It then waits for a known text such as 新手礼包 to appear on the view
 * pager before tapping anything. Finally it reads the fields of the recorded requests by api name
 * and count. setUp starts a new server for every test and tearDown stops it, so request counts
 * begin at zero each time. Where a test needs a user, the login state is set through Screens.login
 * before the screen opens.
 */
package com.quavizo.app.core.view.game;

import static com.quavizo.app.Screens.open;
import static com.quavizo.app.Screens.sent;
import static com.quavizo.app.Screens.textView;
import static com.quavizo.app.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.quavizo.app.Screens;
import com.quavizo.app.core.view.FragmentHolderActivity;
import com.quavizo.app.core.view.community.comment.WriteCommentsFragment;
import com.quavizo.app.core.view.community.qa.GameQaCollListFragment;
import com.quavizo.app.core.view.invite.InviteFriendFragment;
import com.quavizo.backend.BackendServer;
import com.yqsy.yuanqi.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/**
 * The h2000dp qualifier makes the window 2000dp tall, so more of the long detail page is laid out
 * at once for the text lookups below.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class GameDetailInfoFragmentTest {

    /**
     * Backend that records requests for one test; it is created in setUp and stopped in tearDown.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = Screens.startBackend("games/detail.json");
    }

    @After
    public void tearDown() {
        Screens.stopBackend(server);
    }

    /**
     * Looks the id up in the holder's whole view tree and reads its text; the cast throws
     * ClassCastException if the id belongs to a view that is not a TextView.
     */
    private String text(FragmentHolderActivity holder, int id) {
        return ((TextView) holder.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheHeaderAndTheWelfareSections() {
        FragmentHolderActivity holder = open(GameDetailInfoFragment.newInstance(5, 2));

        // Opening the screen must send exactly one gameinfo request, and its gameid field is the
        // decimal string of the first newInstance argument.
        assertEquals("5", sent(server, "gameinfo", 1).get(0).get("gameid"));
        View page = holder.findViewById(R.id.viewpager);
        // Finding 新手礼包 on the pager shows that the gameinfo reply has been bound, so the header
        // fields read next are already filled.
        textView(page, "新手礼包");
        assertEquals("星海征途", text(holder, R.id.tv_game_name));
        assertEquals("8.5", text(holder, R.id.tv_game_discount));
        // The type tags are child views of ll_game_type, and only the first one is checked here.
        assertEquals("策略", ((TextView) ((android.view.ViewGroup) holder.findViewById(R.id.ll_game_type)).getChildAt(0)).getText().toString());
        // Each text only has to be found somewhere inside the pager; the result of textView is
        // used only as a lookup and is dropped.
        for (String shown : new String[]{"开服狂欢周", "一款太空策略游戏", "星海1服", "至尊礼包", "淘号", "首充送VIP", "充值返利10%"}) {
            textView(page, shown);
        }
        // A released game is downloaded, not reserved.
        assertEquals(View.GONE, holder.findViewById(R.id.btn_sub).getVisibility());
        assertEquals("立即下载", text(holder, R.id.tv_download));
    }

    @Test
    public void favouriteAndGiftCodesNeedALoginAndGiftCodesABoundPhone() {
        // login(null) signs in a user with no bound phone; the uid sent below is 7.
        Screens.login(null);
        FragmentHolderActivity holder = open(GameDetailInfoFragment.newInstance(5, 2));
        View page = holder.findViewById(R.id.viewpager);
        // The favourite button does nothing until the game has come.
        textView(page, "新手礼包");

        holder.findViewById(R.id.tv_game_detail_favorite).performClick();
        // The first tap favourites the game: the request carries gameid 5, type 1 and the
        // signed-in uid.
        Map<String, String> favourite = sent(server, "game_favorite", 1).get(0);
        assertEquals("5", favourite.get("gameid"));
        assertEquals("1", favourite.get("type"));
        assertEquals("7", favourite.get("uid"));
        // The label changes only after the reply has been handled, so the test polls instead of
        // asserting at once.
        waitFor(() -> "已收藏".equals(text(holder, R.id.tv_game_detail_favorite)));
        // A second tap on the same view reverses the first and sends game_unfavorite rather than
        // another game_favorite.
        holder.findViewById(R.id.tv_game_detail_favorite).performClick();
        assertEquals("5", sent(server, "game_unfavorite", 1).get(0).get("gameid"));
        waitFor(() -> "收藏".equals(text(holder, R.id.tv_game_detail_favorite)));

        // Without a bound phone, a claim only asks for one.
        textView(page, "领取").performClick();
        // The dialog is kept so that later waits can tell a newer dialog apart from this one.
        Dialog tips = ShadowDialog.getLatestDialog();
        assertEquals("您还未绑定手机号，请先绑定手机号", ((TextView) tips.findViewById(android.R.id.message)).getText().toString());
        // While no phone is bound, the claim sends no getcard request at all.
        assertTrue(server.requests().stream().noneMatch(r -> "getcard".equals(r.api)));

        // Signing in again with a phone changes the state that the already open screen reads on
        // its next tap, so no reload is needed.
        Screens.login("13800000000");
        textView(page, "领取").performClick();
        // The same 领取 button now sends getcard for card 41.
        Map<String, String> claim = sent(server, "getcard", 1).get(0);
        assertEquals("41", claim.get("cardid"));
        // The wait ends once the latest dialog is no longer the phone prompt, which means the code
        // dialog has been shown.
        waitFor(() -> ShadowDialog.getLatestDialog() != tips);
        Dialog codeDialog = ShadowDialog.getLatestDialog();
        assertEquals("XH-2024-NEW", ((TextView) codeDialog.findViewById(R.id.card_code)).getText().toString());
        // The code dialog is closed so that the tao dialog becomes the next one shown.
        codeDialog.findViewById(R.id.tv_close).performClick();

        // No stock left: 淘号 hands out a code given before.
        textView(page, "淘号").performClick();
        // 淘号 belongs to the second card, so taocard is sent with card 42.
        assertEquals("42", sent(server, "taocard", 1).get(0).get("cardid"));
        waitFor(() -> ShadowDialog.getLatestDialog() != codeDialog);
        // The tao dialog shows its code in tv_card_code, not card_code, and adds the 礼包码： prefix
        // in front of it.
        assertEquals("礼包码：XH-2024-OLD", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_card_code)).getText().toString());
    }

    @Test
    public void downloadsTheGameFromTheBackendAndHandsItToTheInstaller() throws Exception {
        Screens.login(null);
        // Both storage permissions are granted before the screen opens, so the download runs with
        // them already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        FragmentHolderActivity holder = open(GameDetailInfoFragment.newInstance(5, 2));
        // Waiting for 立即下载 inside fl_download ensures the download label is bound before the tap.
        textView(holder.findViewById(R.id.fl_download), "立即下载");

        holder.findViewById(R.id.fl_download).performClick();
        // Not on Wi-Fi: the download starts once the user agrees.
        AlertDialog metered = (AlertDialog) ShadowDialog.getLatestDialog();
        // Agreeing in the metered-network dialog is what starts the download.
        metered.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        // The download is tracked in OkGo's DownloadManager under the tag LHH_GAME_DOWNLOAD_
        // followed by the game id, so game 5 uses LHH_GAME_DOWNLOAD_5; the wait lasts until that
        // record reaches FINISH.
        waitFor(() -> {
            Progress progress = DownloadManager.getInstance().get("LHH_GAME_DOWNLOAD_5");
            return progress != null && progress.status == Progress.FINISH;
        });
        // A one-element array lets the lambda hand out the intent it finds, because locals
        // captured by a lambda must be effectively final.
        Intent[] install = new Intent[1];
        waitFor(() -> {
            // Each poll drains every started activity and keeps only the ACTION_VIEW one, so any
            // other activity started along the way is skipped.
            for (Intent next; (next = shadowOf(holder).getNextStartedActivity()) != null; ) {
                if (Intent.ACTION_VIEW.equals(next.getAction())) {
                    install[0] = next;
                }
            }
            return install[0] != null;
        });
        // This MIME type marks an APK, which is the type Android's package installer opens.
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // Downloading a game also adds it to the favourites.
        assertEquals("2", sent(server, "game_favorite", 1).get(0).get("type"));
    }

    @Test
    public void aGameWithoutDownloadsRefusesTheDownload() {
        Screens.login(null);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Game 6 has no download, so the tap ends in a toast.
        FragmentHolderActivity holder = open(GameDetailInfoFragment.newInstance(6, 2));
        textView(holder.findViewById(R.id.viewpager), "新手礼包");

        holder.findViewById(R.id.fl_download).performClick();
        assertEquals("(T ^ T) 亲亲，此游戏暂不提供下载服务呢！", ShadowToast.getTextOfLatestToast());
        // No DownloadManager record exists under game 6's tag, which shows that nothing was
        // queued.
        assertNull(DownloadManager.getInstance().get("LHH_GAME_DOWNLOAD_6"));
    }

    @Test
    public void aFailedLoadShowsTheErrorAndRetryLoadsAgain() {
        // Game 9's gameinfo call fails, and the state view then shows the network error text.
        FragmentHolderActivity holder = open(GameDetailInfoFragment.newInstance(9, 2));
        // Waiting for the first gameinfo request ensures the load was tried before the error text
        // is checked.
        sent(server, "gameinfo", 1);
        textView(holder.findViewById(R.id.tv_state_text), "网络异常，请稍后重试");

        holder.findViewById(R.id.tv_state_retry).performClick();
        // Retry sends a second gameinfo request for the same game, so index 1 of the two requests
        // holds gameid 9.
        assertEquals("9", sent(server, "gameinfo", 2).get(1).get("gameid"));
    }

    @Test
    public void theBarsOpenTheCommentQuestionAndInviteScreens() {
        Screens.login(null);
        FragmentHolderActivity holder = open(GameDetailInfoFragment.newInstance(5, 2));
        textView(holder.findViewById(R.id.viewpager), "新手礼包");

        // tv_game_detail_share opens the comment writer, and Screens.top reads the fragment now on
        // top of the holder.
        holder.findViewById(R.id.tv_game_detail_share).performClick();
        assertTrue(Screens.top(holder) instanceof WriteCommentsFragment);
        holder.onBackPressed();
        // Back pops the pushed fragment, and idle lets the pop finish before the next bar is
        // tapped.
        Screens.idle();
        holder.findViewById(R.id.tv_ask_questions).performClick();
        Fragment questions = Screens.top(holder);
        assertTrue(questions instanceof GameQaCollListFragment);
        holder.onBackPressed();
        Screens.idle();
        // The iv_share icon, not tv_game_detail_share, opens the invite screen.
        holder.findViewById(R.id.iv_share).performClick();
        assertTrue(Screens.top(holder) instanceof InviteFriendFragment);
    }
}
