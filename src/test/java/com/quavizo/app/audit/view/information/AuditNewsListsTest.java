/*
 * Robolectric tests for the audit news lists, run against a local backend loaded from a JSON file.
 * They check the "market_game_news_qq" requests each list sends, the paging and its end, and that
 * tapping an article starts BrowserActivity with the article URL. The tab list inside
 * AuditInfoComonMainFragment is measured and laid out by hand, so its RecyclerView binds rows that
 * can be clicked and read. The last test runs a second, failing backend to bring up the retry
 * state, then points requests back at the main server before retrying.
 */
package com.quavizo.app.audit.view.information;

import static com.quavizo.app.audit.AuditScreens.list;
import static com.quavizo.app.audit.AuditScreens.scrollToEnd;
import static com.quavizo.app.audit.AuditScreens.tap;
import static com.quavizo.app.Screens.find;
import static com.quavizo.app.Screens.open;
import static com.quavizo.app.Screens.sent;
import static com.quavizo.app.Screens.textView;
import static com.quavizo.app.Screens.texts;
import static com.quavizo.app.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.quavizo.app.Screens;
import com.quavizo.app.audit.view.main.next.AuditInfoComonMainFragment;
import com.quavizo.app.constant.ApiEndpoints;
import com.quavizo.app.core.view.FragmentHolderActivity;
import com.quavizo.app.core.view.browser.BrowserActivity;
import com.quavizo.app.widget.recycleview.CustomRecyclerView;
import com.quavizo.backend.BackendServer;
import com.yqsy.yuanqi.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AuditNewsListsTest {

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
    public void newsListPagesByTypeAndOpensAnArticle() {
        // The general list asks for typeid "0" and starts at page "1". Its title must read "游戏资讯".
        FragmentHolderActivity holder = open(new AuditInformationListFragment());
        waitFor(() -> texts(list(holder)).contains("新手入门攻略"));
        assertEquals("游戏资讯", ((android.widget.TextView) holder.findViewById(R.id.tv_title)).getText().toString());
        Map<String, String> first = sent(server, "market_game_news_qq").get(0);
        assertEquals("0", first.get("typeid"));
        assertEquals("1", first.get("page"));

        scrollToEnd(list(holder));
        waitFor(() -> texts(list(holder)).contains("周末福利汇总"));
        // get(1) is the second news request, the one sent by the first scroll to the end.
        assertEquals("2", sent(server, "market_game_news_qq").get(1).get("page"));
        assertTrue(texts(list(holder)).contains("开服活动指南"));
        // A page without data ends the list.
        scrollToEnd(list(holder));
        // The third request returns no rows, which ends the list. The next scroll to the end must
        // send nothing, so the count stays at 3.
        waitFor(() -> sent(server, "market_game_news_qq").size() == 3);
        scrollToEnd(list(holder));
        assertEquals(3, sent(server, "market_game_news_qq").size());

        find(list(holder), "开服活动指南").performClick();
        // Robolectric records the started intent instead of launching it, so the test can read its
        // target class and its "url" extra.
        Intent browser = shadowOf(holder).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), browser.getComponent().getClassName());
        assertTrue(browser.getStringExtra("url").endsWith("news/1"));
    }

    @Test
    public void newsTabOfATypePagesOnAndOpensAnArticle() {
        // newInstance(4) asks for typeid "4" and also sends a_type "jiuyao".
        FragmentHolderActivity holder = open(AuditInfoComonMainFragment.newInstance(4));
        CustomRecyclerView custom = holder.findViewById(R.id.recycler_view);
        RecyclerView news = custom.getRecyclerView();
        // Rows are counted through the adapter, because the view has not been laid out yet, so no
        // row views exist.
        waitFor(() -> news.getAdapter().getItemCount() == 4);
        // A fixed 1080 x 200 measure and layout makes the RecyclerView bind its first rows and
        // gives scrollBy a viewport to move.
        custom.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        custom.layout(0, 0, 1080, 200);
        Map<String, String> first = sent(server, "market_game_news_qq").get(0);
        assertEquals("4", first.get("typeid"));
        assertEquals("jiuyao", first.get("a_type"));

        // A scroll far past the end triggers load-more. Page 2 adds one row, taking the count from
        // 4 to 5.
        news.scrollBy(0, 100000);
        waitFor(() -> news.getAdapter().getItemCount() == 5);
        assertEquals("2", sent(server, "market_game_news_qq").get(1).get("page"));
        // The taller layout lets all five rows be bound, so texts can find the row that was just
        // added.
        custom.layout(0, 0, 1080, 5000);
        assertTrue(texts(news).toString(), texts(news).contains("传奇人物四"));

        // Adapter position 3 is the fourth news row, whose link must end in "news/44".
        news.findViewHolderForAdapterPosition(3).itemView.performClick();
        assertTrue(shadowOf(holder).getNextStartedActivity().getStringExtra("url").endsWith("news/44"));
    }

    @Test
    public void aFailedFirstPageOffersARetryThatShowsTheNews() throws Exception {
        // The first load goes to this failing backend. textView finds the retry text, which shows
        // that the error state is up, before that server is stopped.
        BackendServer down = Screens.startBackend("home_down.json");
        FragmentHolderActivity holder = open(AuditInfoComonMainFragment.newInstance(4));
        CustomRecyclerView custom = holder.findViewById(R.id.recycler_view);
        textView(custom, "加载失败，点击重试");
        down.stop();

        // The base-URL property is set back to the main server, so the retry reaches a server that
        // answers.
        System.setProperty(ApiEndpoints.BASE_URL_PROPERTY, server.baseUrl());
        tap(custom, "加载失败，点击重试");
        waitFor(() -> texts(custom).contains("传奇人物一"));
        // The retry loads from page "1" again.
        assertEquals("1", sent(server, "market_game_news_qq").get(0).get("page"));
    }
}
