/*
 * Robolectric tests drive the audit game pages against a local backend started from
 * "auditfeed.json", and check both the rows each screen renders and the parameters it sent. Each
 * screen is opened in a FragmentHolderActivity. The backend is started before every test and
 * stopped after it. The screens load data asynchronously, so each assertion on list text waits
 * with waitFor until the expected row has appeared. sent(server, name) returns the requests the
 * server recorded under a name, in order, so get(0) is the first such request.
 */
package com.quavizo.app.audit.view.game;

import static com.quavizo.app.audit.AuditScreens.list;
import static com.quavizo.app.audit.AuditScreens.scrollToEnd;
import static com.quavizo.app.audit.AuditScreens.tap;
import static com.quavizo.app.Screens.idle;
import static com.quavizo.app.Screens.open;
import static com.quavizo.app.Screens.sent;
import static com.quavizo.app.Screens.find;
import static com.quavizo.app.Screens.texts;
import static com.quavizo.app.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.quavizo.app.Screens;
import com.quavizo.app.audit.view.comment.AuditCommentDetailFragment;
import com.quavizo.app.audit.view.main.AuditGameListFragment;
import com.quavizo.app.core.view.FragmentHolderActivity;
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
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AuditGamePagesTest {

    /**
     * Started fresh in start and stopped in stop, so the requests read through sent come from the
     * running test.
     */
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
    public void gamePageShowsItsSectionsRowKindsAndPagesToTheEnd() {
        // newInstance(1) picks game type 1: the first index request must carry game_type "1" and
        // page "1", and the title must read "BT游戏".
        FragmentHolderActivity holder = open(AuditGameMainFragment.newInstance(1));
        // "专辑游戏" is the heading this test treats as proof that the first page has been rendered,
        // so the later asserts do not race the load.
        waitFor(() -> texts(list(holder)).contains("专辑游戏"));

        assertEquals("BT游戏", ((android.widget.TextView) holder.findViewById(R.id.tv_title)).getText().toString());
        Map<String, String> first = sent(server, "gamev2_index").get(0);
        assertEquals("1", first.get("game_type"));
        assertEquals("1", first.get("page"));
        // Boutique, the hot tab, then the selected rows by tp_type: game, picture, album, album list.
        List<String> shown = texts(list(holder));
        for (String text : new String[]{"精品一号", "热门传奇", "精选三国", "群雄逐鹿", "图片推广", "限时上线", "专辑标题", "专辑描述", "专辑列表"}) {
            assertTrue(text + " in " + shown, shown.contains(text));
        }
        // The new tab swaps the hot games for the new ones.
        find(list(holder), "新游").performClick();
        assertTrue(texts(list(holder)).contains("新游仙侠"));
        assertTrue(!texts(list(holder)).contains("热门传奇"));

        // Reaching the end sends a different request name, "gamev2_index2", with page "2" and
        // pagecount "10", rather than repeating "gamev2_index".
        scrollToEnd(list(holder));
        waitFor(() -> texts(list(holder)).contains("第二页游戏"));
        Map<String, String> more = sent(server, "gamev2_index2").get(0);
        assertEquals("2", more.get("page"));
        assertEquals("10", more.get("pagecount"));
        scrollToEnd(list(holder));
        waitFor(() -> texts(list(holder)).contains("没有更多数据了"));
        // Exactly two next-page requests are expected: the one for page 2, and one more whose
        // answer brings up the "没有更多数据了" end row. Any further scroll would push this count past 2.
        assertEquals(2, sent(server, "gamev2_index2").size());

        // A game row opens the game's page.
        tap(list(holder), "精选三国");
        waitFor(() -> texts(list(holder)).contains("三国题材策略游戏"));
        assertEquals("105", sent(server, "gameinfo").get(0).get("gameid"));
        assertTrue(texts(list(holder)).contains("首充双倍"));
        // Then its comments, with their first replies; a comment opens its detail.
        waitFor(() -> texts(list(holder)).contains("三国迷必玩"));
        assertEquals("105", sent(server, "comment_game_list").get(0).get("gameid"));
        assertTrue(texts(list(holder)).containsAll(Arrays.asList("评论玩家", "查看全部5条回复 >")));
        tap(list(holder), "三国迷必玩");
        // idle runs the pending fragment transaction, so the detail screen can be found by its
        // class-name tag.
        idle();
        assertTrue(holder.getSupportFragmentManager().findFragmentByTag(AuditCommentDetailFragment.class.getName()) != null);
    }

    @Test
    public void genreOfTheGameCircleOpensItsGameListAndAGameItsPage() {
        FragmentHolderActivity holder = open(new AuditGameListFragment());
        waitFor(() -> texts(list(holder)).contains("卡牌"));
        assertTrue(texts(list(holder)).contains("BT游戏"));

        // The genre row maps to genre_id "7". The game list asks for page "1" with pagecount "12".
        tap(list(holder), "角色扮演");
        waitFor(() -> texts(list(holder)).contains("简介一"));
        Map<String, String> query = sent(server, "gamelist").get(0);
        assertEquals("7", query.get("genre_id"));
        assertEquals("1", query.get("page"));
        assertEquals("12", query.get("pagecount"));

        tap(list(holder), "角色一");
        // Only the request is awaited here, not the rendered page, because the check is about
        // which game id was sent.
        waitFor(() -> !sent(server, "gameinfo").isEmpty());
        assertEquals("105", sent(server, "gameinfo").get(0).get("gameid"));
    }

    @Test
    public void aFailedNextPageIsAskedForAgain() {
        // The data file answers page 2 of game type 4 with a failure (忙).
        FragmentHolderActivity holder = open(AuditGameMainFragment.newInstance(4));
        waitFor(() -> texts(list(holder)).contains("专辑游戏"));
        scrollToEnd(list(holder));
        // The failure shows up as a toast carrying the server's message, and the test waits for
        // it.
        waitFor(() -> "忙".equals(ShadowToast.getTextOfLatestToast()));
        scrollToEnd(list(holder));
        // Both recorded next-page requests ask for page "2": the failed page was not counted as
        // loaded, so the second scroll retries it rather than moving on to page 3.
        List<Map<String, String>> pages = sent(server, "gamev2_index2", 2);
        assertEquals("2", pages.get(0).get("page"));
        assertEquals("2", pages.get(1).get("page"));
    }
}
