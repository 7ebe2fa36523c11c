package com.quavizo.app.audit.view;

import static com.quavizo.app.audit.AuditScreens.list;
import static com.quavizo.app.audit.AuditScreens.scrollToEnd;
import static com.quavizo.app.audit.AuditScreens.tap;
import static com.quavizo.app.Screens.open;
import static com.quavizo.app.Screens.sent;
import static com.quavizo.app.Screens.texts;
import static com.quavizo.app.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.quavizo.app.Screens;
import com.quavizo.app.audit.view.kefu.AuditKefuCenterFragment;
import com.quavizo.app.audit.view.qa.AuditGameQADetailFragment;
import com.quavizo.app.audit.view.server.AuditServerPagerFragment;
import com.quavizo.app.core.view.FragmentHolderActivity;
import com.quavizo.app.utils.DateUtils;
import com.quavizo.backend.BackendServer;
import com.yqsy.yuanqi.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AuditServicePagesTest {

    private BackendServer server;

    @Before
    public void start() throws Exception {
        server = Screens.startBackend("auditfeed.json");
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void serverTableListsTodaysOpeningsPagesToTheEndAndOpensAGame() {
        FragmentHolderActivity holder = open(AuditServerPagerFragment.newInstance(1));
        waitFor(() -> texts(list(holder)).contains("火爆2服"));
        assertTrue(texts(holder.findViewById(R.id.tab_layout)).contains("明日开服"));
        Map<String, String> first = sent(server, "serverlist").get(0);
        assertEquals("1", first.get("game_type"));
        // The date sent is today in yyyy-MM-dd, computed again here from the current time; it goes
        // with game type 1 from newInstance(1) and a page size of 12.
        assertEquals(DateUtils.formatDate(System.currentTimeMillis(), "yyyy-MM-dd"), first.get("dt"));
        assertEquals("12", first.get("pagecount"));
        assertTrue(texts(list(holder)).contains("开服三国"));

        // Scrolling to the end loads a second page; the next scroll, asserted without waiting,
        // must not add a third request.
        scrollToEnd(list(holder));
        waitFor(() -> sent(server, "serverlist").size() == 2);
        scrollToEnd(list(holder));
        assertEquals(2, sent(server, "serverlist").size());

        // Tapping the row named 开服传奇 requests the info of game 103.
        tap(list(holder), "开服传奇");
        waitFor(() -> !sent(server, "gameinfo").isEmpty());
        assertEquals("103", sent(server, "gameinfo").get(0).get("gameid"));
    }

    @Test
    public void customerServiceShowsTheContactsAndOpensQqOrCopiesTheMail() {
        FragmentHolderActivity holder = open(new AuditKefuCenterFragment());
        // Polls until the contacts have loaded, shown by the QQ number 800123 appearing in its
        // view.
        waitFor(() -> "800123".equals(((TextView) holder.findViewById(R.id.tv_fanli_qq)).getText().toString()));
        assertEquals("556677", ((TextView) holder.findViewById(R.id.tv_qq_group)).getText().toString());
        // No phone number: its row is hidden.
        assertEquals(View.GONE, holder.findViewById(R.id.ll_kefu_tag_phone).getVisibility());

        holder.findViewById(R.id.btn_fanli_qq).performClick();
        // The QQ button starts an intent whose uin is that same number; the group button's link
        // ends in the URL-encoded k=qk9.
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=800123", shadowOf(holder).getNextStartedActivity().getDataString());
        holder.findViewById(R.id.btn_game_qq_group).performClick();
        assertTrue(shadowOf(holder).getNextStartedActivity().getDataString().endsWith("k%3Dqk9"));
        // The mail button copies the address to the clipboard and confirms with a toast.
        holder.findViewById(R.id.btn_copy_email).performClick();
        ClipboardManager clipboard = (ClipboardManager) holder.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("audit@example.com", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void questionShowsItsAskerAndAnswersAndPagesThroughThem() {
        FragmentHolderActivity holder = open(AuditGameQADetailFragment.newInstance("31"));
        waitFor(() -> texts(list(holder)).contains("先练战士"));
        assertEquals("精选三国", ((TextView) holder.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("31", sent(server, "comment_question_info").get(0).get("qid"));
        for (String text : new String[]{"提问玩家", "新手先练哪个职业？", "共2个回答", "老玩家"}) {
            assertTrue(text, texts(list(holder)).contains(text));
        }

        scrollToEnd(list(holder));
        waitFor(() -> texts(list(holder)).contains("法师后期强"));
        // The first comment_answer_list request already asks for page 2, so the first answers
        // arrive without this call and only later pages use it.
        assertEquals("2", sent(server, "comment_answer_list").get(0).get("page"));
        scrollToEnd(list(holder));
        // The second scroll loads one more page, and the third must send nothing more.
        waitFor(() -> sent(server, "comment_answer_list").size() == 2);
        scrollToEnd(list(holder));
        assertEquals(2, sent(server, "comment_answer_list").size());
    }
}
