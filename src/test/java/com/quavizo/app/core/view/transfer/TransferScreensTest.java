/*
 * Drives the transfer screens under Robolectric against a BackendServer started from
 * tryplay/transfer.json. Each fragment is hosted in a FragmentHolderActivity. Each test then
 * checks two things: the requests the screen sent, found by action name, and the text it rendered.
 * The holder is kept in a field so tearDown can close its fragments before the server stops. The
 * h2000dp qualifier makes the screen tall, so more list rows are laid out at once for textView to
 * find.
 */
package com.quavizo.app.core.view.transfer;

import static com.quavizo.app.Screens.open;
import static com.quavizo.app.Screens.sent;
import static com.quavizo.app.Screens.textView;
import static com.quavizo.app.Screens.top;
import static com.quavizo.app.Screens.waitFor;
import static com.quavizo.app.core.view.tryplay.TryPlayScreens.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.quavizo.app.Screens;
import com.quavizo.app.App;
import com.quavizo.app.core.view.FragmentHolderActivity;
import com.quavizo.app.core.view.tryplay.TryPlayScreens;
import com.quavizo.app.core.view.user.welfare.GameWelfareFragment;
import com.quavizo.app.utils.rxbus.RxBus;
import com.quavizo.app.widget.recycleview.CustomRecyclerView;
import com.quavizo.backend.BackendServer;
import com.yqsy.yuanqi.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class TransferScreensTest {

    private BackendServer server;
    /**
     * Kept for tearDown; TryPlayScreens.close returns at once if it is still null.
     */
    private FragmentHolderActivity holder;

    @Before
    public void setUp() throws Exception {
        // Started before every test and stopped in tearDown, so each test talks to a server
        // started from this JSON file.
        server = Screens.startBackend("tryplay/transfer.json");
    }

    @After
    public void tearDown() {
        // Order matters: the screens are removed before the server stops, so they no longer follow
        // login or RxBus events posted by later tests.
        TryPlayScreens.close(holder);
        Screens.stopBackend(server);
    }

    @Test
    public void mainShowsThePointsAndGamesAndReloadsOnUpdatePoint() {
        // The uid of "7" checked in the next request comes from this login.
        Screens.login(null);
        holder = open(new TransferMainFragment());
        // sent returns the requests of that action as maps of their fields, here expecting one;
        // index 0 is the first.
        assertEquals("7", sent(server, "transfer_gamelist", 1).get(0).get("uid"));
        View list = holder.findViewById(R.id.list);
        textView(list, "120");
        textView(list, "角色扮演");
        // A discount game's fraction shows in tenths; a BT game gets its tag.
        textView(list, "8");
        textView(list, "折");
        textView(list, "BT");

        // row climbs from the title's view up to the direct child of the RecyclerView, so the
        // click lands on the whole row.
        row(textView(list, "星海征途")).performClick();
        // Game 5's id goes out as gameid, and the game list screen is pushed above the main
        // screen.
        assertEquals("5", sent(server, "transfer_gameinfo", 1).get(0).get("gameid"));
        assertTrue(top(holder) instanceof TransferGameListFragment);

        // Spending points anywhere reloads the balance.
        RxBus.getDefault().post("UPDATE_POINT", 0);
        // A second transfer_gamelist and a second transfer_gameinfo show that one UPDATE_POINT
        // event reloads both screens, the main one and the one opened above it.
        sent(server, "transfer_gamelist", 2);
        sent(server, "transfer_gameinfo", 2);
    }

    @Test
    public void mainWithoutLoginAsksForNothing() {
        // No login here, so the screen shows its empty text and the server receives no request at
        // all.
        holder = open(new TransferMainFragment());
        textView(holder.findViewById(android.R.id.content), "暂无数据");
        assertTrue(server.requests().isEmpty());
    }

    @Test
    public void aRewardIsExchangedAndItsCodeCopied() {
        Screens.login(null);
        // Opens game 5's screen directly, without going through the main list.
        holder = open(TransferGameListFragment.newInstance(5, 2));
        View list = holder.findViewById(R.id.list);
        textView(list, "8折");
        textView(list, "折扣游戏 |角色扮演");
        textView(list, "转游礼包");
        textView(list, "需30转游点数");
        textView(list, "库存剩余：50%");
        textView(list, "单笔充值满100元可用");
        textView(list, "已兑");

        // Clicking 兑换 opens TransferActionFragment; waitFor polls until it is on top.
        textView(list, "兑换").performClick();
        waitFor(() -> top(holder) instanceof TransferActionFragment);
        View detail = top(holder).getView();
        textView(detail, "礼包");
        textView(detail, "内容：钻石x100");
        textView(detail, "30转游点");
        textView(detail, "兑换：最多可兑换1次");
        textView(detail, "立即兑换").performClick();
        // The apply request carries the row's reward id, 71.
        assertEquals("71", sent(server, "transfer_apply_reward", 1).get(0).get("reward_id"));
        waitFor(() -> "兑换成功".equals(ShadowToast.getTextOfLatestToast()));
        // After a successful exchange the button reads 已兑换 and is disabled, so the reward can't be
        // applied again from this screen.
        assertFalse(textView(detail, "已兑换").isEnabled());
        textView(detail, "GIFT-CODE-1");
        textView(detail, "复制").performClick();
        // The code is read back from the system clipboard service that the 复制 click wrote to.
        ClipboardManager clipboard = (ClipboardManager) App.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("GIFT-CODE-1", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // The game's screen below reloads the points that were spent.
        sent(server, "transfer_gameinfo", 2);
    }

    @Test
    public void recordsPageAndASpendingOpensItsExchange() {
        Screens.login(null);
        holder = open(new TransferRecordListFragment());
        // The first load asks for page 1.
        assertEquals("1", sent(server, "transfer_points_record", 1).get(0).get("page"));
        CustomRecyclerView list = holder.findViewById(R.id.list);
        textView(list, "-30");
        textView(list, "+50");

        // A full page asks for the next one, which is added below.
        ((CustomRecyclerView.BaseRecyclerAdapter) list.getRecyclerView().getAdapter()).listener.onLoadMore();
        // The second transfer_points_record request, at index 1, asks for page 2.
        assertEquals("2", sent(server, "transfer_points_record", 2).get(1).get("page"));
        // waitFor lets the second page arrive before scrolling; 23 is the adapter's count once
        // both pages are in.
        waitFor(() -> list.getRecyclerView().getAdapter().getItemCount() == 23);
        // Scrolling to row 21 lays out the second page's +10 row so textView can find it;
        // scrolling back to row 1 lays out the -30 row again for the click.
        list.getRecyclerView().scrollToPosition(21);
        textView(list, "+10");
        list.getRecyclerView().scrollToPosition(1);

        row(textView(list, "-30")).performClick();
        // A spending row opens its exchange by apply_id 88, not by a reward id.
        assertEquals("88", sent(server, "transfer_rewardinfo", 1).get(0).get("apply_id"));
        waitFor(() -> top(holder) instanceof TransferActionFragment);
        View detail = top(holder).getView();
        textView(detail, "代金券");
        textView(detail, "内容：单笔充值满任意金额可用");
        textView(detail, "有效期：领取后3天内有效");
        textView(detail, "查看").performClick();
        // 查看 leads to the welfare screen, found by its class-name tag in the holder's fragment
        // manager.
        waitFor(() -> holder.getSupportFragmentManager().findFragmentByTag(GameWelfareFragment.class.getName()) != null);
    }
}
