/*
 * Tests the profile tab in three states: logged in, logged out and with an expired token. It also
 * tests the message cards the tab reads from the local MessageItem table. A logged-in opening
 * sends user_info with the token and fills the account fields from the reply. Pull-to-refresh is
 * fired by reaching SwipeRefreshLayout's private mListener through reflection. Each entry is
 * clicked to see which screen follows: some start a new holder, checked with started, and others
 * push a fragment onto this one, checked with Screens.top. The message test saves rows for two
 * uids before opening, then checks the cards' order, their read dots and the read flag written
 * back to the table.
 */
package com.quavizo.app.core.view.user;

import static com.quavizo.app.Screens.idle;
import static com.quavizo.app.Screens.open;
import static com.quavizo.app.Screens.sent;
import static com.quavizo.app.Screens.started;
import static com.quavizo.app.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.quavizo.app.Screens;
import com.quavizo.app.cache.message.MessageDbManager;
import com.quavizo.app.cache.message.MessageItem;
import com.quavizo.app.core.view.FragmentHolderActivity;
import com.quavizo.app.core.view.community.task.TaskCenterFragment;
import com.quavizo.app.core.view.game.GameRankingFragment;
import com.quavizo.app.core.view.game.GameWallFragment;
import com.quavizo.app.core.view.kefu.KefuHelperFragment;
import com.quavizo.app.core.view.login.LoginActivity;
import com.quavizo.app.core.view.message.MessageListFragment;
import com.quavizo.app.core.view.rebate.RebateMainFragment;
import com.quavizo.app.core.view.sub.GameSubFragment;
import com.quavizo.app.core.view.user.welfare.GameWelfareFragment;
import com.quavizo.app.core.view.vip.VipShowFragment;
import com.quavizo.app.qiyu.UserManager;
import com.quavizo.backend.BackendServer;
import com.yqsy.yuanqi.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** The profile tab (UserMainFragment) against the stand-in and the local message table. */
@RunWith(RobolectricTestRunner.class)
public class UserMainFragmentTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = UserScreens.start();
    }

    @After
    public void tearDown() {
        Screens.stopBackend(server);
    }

    private static String text(FragmentHolderActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void loggedInItShowsTheAccountFromTheStandInRefreshesAndOpensEachEntry() throws Exception {
        UserScreens.login("");
        FragmentHolderActivity screen = open(new UserMainFragment());
        // The name is filled from the user_info reply, so the test waits for it before reading the
        // other fields.
        waitFor(() -> "小七".equals(text(screen, R.id.user_name)));
        assertEquals("tk7", sent(server, "user_info").get(0).get("token"));
        assertEquals("320", text(screen, R.id.point));
        assertEquals("88.00", text(screen, R.id.money));
        assertEquals("2", text(screen, R.id.ticket_num));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.back_flag).getVisibility());
        assertEquals("Lv3", text(screen, R.id.tv_user_level));
        assertEquals("已开通·续费", text(screen, R.id.vip_btn));
        assertEquals("(有风险)前往安全绑定 >", text(screen, R.id.hint));
        assertEquals(View.GONE, screen.findViewById(R.id.msg_area).getVisibility());

        // Pull to refresh loads the profile again.
        int loads = sent(server, "user_info").size();
        // mListener is private, so reflection reads it and onRefresh is called the way a user's
        // pull would trigger it.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(screen.findViewById(R.id.swipe_refresh_layout))).onRefresh();
        waitFor(() -> sent(server, "user_info").size() > loads);

        // Entries that open a new screen, and entries that open over the tab.
        int[] holderEntries = {R.id.back_area, R.id.kefu_area, R.id.task_area, R.id.sub_area, R.id.rank_area, R.id.anli_area, R.id.point_area, R.id.vip_btn};
        Class<?>[] holderScreens = {RebateMainFragment.class, KefuHelperFragment.class, TaskCenterFragment.class, GameSubFragment.class,
                GameRankingFragment.class, GameWallFragment.class, TaskCenterFragment.class, VipShowFragment.class};
        for (int i = 0; i < holderEntries.length; i++) {
            screen.findViewById(holderEntries[i]).performClick();
            assertEquals(holderScreens[i], started(screen).getClass());
        }
        // These four entries push onto the same holder; game_area and ticket_area both reach
        // GameWelfareFragment.
        int[] entries = {R.id.game_area, R.id.ticket_area, R.id.money_area, R.id.user_name};
        Class<?>[] screens = {GameWelfareFragment.class, GameWelfareFragment.class, TopUpFragment.class, UserInfoFragment.class};
        for (int i = 0; i < entries.length; i++) {
            screen.findViewById(entries[i]).performClick();
            assertEquals(screens[i], Screens.top(screen).getClass());
        }
    }

    @Test
    public void anExpiredLoginLogsOutAndOpensTheLoginScreen() {
        // Token tk0 is answered as an expired login.
        UserScreens.login(",\"token\":\"tk0\"");
        FragmentHolderActivity screen = open(new UserMainFragment());
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertFalse(UserManager.getInstance().isLogin());
        assertEquals("登录已过期，请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals("tk0", sent(server, "user_info").get(0).get("token"));
    }

    @Test
    public void loggedOutItOffersLogin() {
        FragmentHolderActivity screen = open(new UserMainFragment());
        assertEquals("请点击登录/注册", text(screen, R.id.user_name));
        assertEquals("--", text(screen, R.id.money));
        assertEquals("未开通", text(screen, R.id.vip_btn));
        screen.findViewById(R.id.user_head).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        screen.findViewById(R.id.money_area).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // No clicked entry sends a request while logged out; each one routes to LoginActivity
        // instead.
        assertTrue(server.requests().isEmpty());
    }

    /**
     * Saves one row to the local table, with its content built from the title; the tests give each
     * row a distinct time.
     */
    private static MessageItem message(int uid, int type, String title, long time) {
        MessageItem item = new MessageItem();
        item.uid = uid;
        item.messageType = type;
        item.messageTitle = title;
        item.messageContent = title + "的内容";
        item.messageTime = time;
        item.save();
        return item;
    }

    /**
     * Reads each adapter row's message_title through UserScreens.row, in adapter order.
     */
    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            titles.add(((TextView) UserScreens.row(list, i).findViewById(R.id.message_title)).getText().toString());
        }
        return titles;
    }

    @Test
    public void messageCardsComeFromTheLocalTableAndAreMarkedRead() {
        UserScreens.login("");
        // Three rows belong to uid 7, the logged-in user; the uid 8 row must not show.
        message(7, 1, "活动消息", 100);
        message(7, 2, "系统通知B", 200);
        message(7, 2, "系统通知A", 300);
        message(8, 2, "别人的消息", 400);
        FragmentHolderActivity screen = open(new UserMainFragment());
        waitFor(() -> screen.findViewById(R.id.msg_area).getVisibility() == View.VISIBLE);
        RecyclerView cards = screen.findViewById(R.id.message_list);
        // Cards come newest first (times 300, 200, 100), and the uid 8 row is left out.
        assertEquals(List.of("系统通知A", "系统通知B", "活动消息"), titles(cards));
        // An unread card shows its dot.
        assertEquals(View.VISIBLE, UserScreens.row(cards, 2).findViewById(R.id.dots).getVisibility());

        // Closing a card marks it read: its dot goes.
        UserScreens.row(cards, 2).findViewById(R.id.message_close).performClick();
        idle();
        // The list is looked up again after the close before row 2 is read.
        RecyclerView reloaded = screen.findViewById(R.id.message_list);
        assertEquals(View.INVISIBLE, UserScreens.row(reloaded, 2).findViewById(R.id.dots).getVisibility());
        // The read flag is written to the table as well, not only shown on screen.
        assertEquals(1, MessageDbManager.getInstance().getMessages().get(2).messageIsRead);

        // A system card opens the system messages and marks them all read.
        UserScreens.row(reloaded, 0).performClick();
        MessageListFragment list = (MessageListFragment) Screens.top(screen);
        // Only the two type-2 titles appear in the system list, A before B.
        assertEquals(List.of("系统通知A", "系统通知B"), titles(list.getView().findViewById(R.id.message_list)));
        for (MessageItem item : MessageDbManager.getInstance().getMessages()) {
            // Every row getMessages returns must now be read; the title is used as the failure
            // message.
            assertEquals(item.messageTitle, 1, item.messageIsRead);
        }
    }
}
