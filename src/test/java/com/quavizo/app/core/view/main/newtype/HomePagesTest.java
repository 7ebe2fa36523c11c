/*
 * Robolectric tests of the home, new-game, container, collection and coupon-game screens, each
 * opened in a FragmentHolderActivity against a local backend loaded from home.json. A test opens
 * one fragment and waits until an expected text appears. It then checks the order and visibility
 * of sections and the parameters of the requests sent, and drives paging, refresh, retry and
 * navigation. Some tests swap in another backend file before opening the screen, reassigning the
 * server field so teardown stops the one in use.
 */
package com.quavizo.app.core.view.main.newtype;

import static com.quavizo.app.Screens.idle;
import static com.quavizo.app.Screens.open;
import static com.quavizo.app.Screens.sent;
import static com.quavizo.app.Screens.started;
import static com.quavizo.app.Screens.find;
import static com.quavizo.app.Screens.texts;
import static com.quavizo.app.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavizo.app.Screens;
import com.quavizo.app.constant.ApiEndpoints;
import com.quavizo.app.core.view.FragmentHolderActivity;
import com.quavizo.app.widget.recycleview.CustomRecyclerView;
import com.quavizo.backend.BackendServer;
import com.yqsy.yuanqi.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomePagesTest {

    private BackendServer server;

    @Before
    public void startBackend() throws Exception {
        // Each test gets a new backend, so the counts of sent requests start at zero.
        server = Screens.startBackend("home.json");
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    /**
     * Texts are read under main_content only, so titles outside the page body do not count.
     */
    private static List<String> shown(FragmentHolderActivity screen) {
        return texts(screen.findViewById(R.id.main_content));
    }

    /** Scrolls the page to its very bottom, where the next page is asked for. */
    private static void scrollToBottom(FragmentHolderActivity screen) {
        // The page scrolls inside main_content_area; its first child holds the whole content.
        NestedScrollView scroll = screen.findViewById(R.id.main_content_area);
        // The largest scroll offset is content height minus viewport height: with 3000 of content
        // in a 1000 viewport this scrolls to 2000, the very bottom.
        scroll.scrollTo(0, scroll.getChildAt(0).getMeasuredHeight() - scroll.getMeasuredHeight());
    }

    @Test
    public void homePageShowsItsSectionsAndListThenPagesAndRefreshes() throws Exception {
        FragmentHolderActivity screen = open(new NewTypeMainFragment());
        // The video title belongs to the last list row type, so once it shows, both the sections
        // and the first list page have been drawn.
        waitFor(() -> shown(screen).contains("视频标题"));

        List<String> texts = shown(screen);
        // Menu slots, then the sections, then the list rows by tp_type.
        assertTrue(texts.containsAll(Arrays.asList("礼包中心", "开服表", "近期热门", "热门一", "热门二",
                "试玩游戏", "立即试玩", "精选热门", "精选一", "领券游戏", "10元券",
                "列表游戏", "广告标题", "活动", "游戏合集", "合集介绍", "游戏单", "单中游戏", "视频标题")));
        // Index checks fix the order: menu slots come before the sections, and the sections come
        // before the list rows.
        assertTrue(texts.indexOf("开服表") < texts.indexOf("近期热门"));
        assertTrue(texts.indexOf("领券游戏") < texts.indexOf("列表游戏"));
        // With the menu entries in home.json, the third slot stays invisible rather than gone, so
        // the remaining slots keep their places.
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.item3).getVisibility());
        // The banner holds both slides (one dot each).
        assertEquals(2, ((LinearLayout) screen.findViewById(R.id.banner).findViewById(R.id.layout_banner_points_group)).getChildCount());
        // Exactly one index request, and its only parameter is the api name: the section call
        // sends no page or other field.
        assertEquals(Collections.singletonList(Collections.singletonMap("api", "gamev2_index")), sent(server, "gamev2_index"));
        // The list starts at page 1 in its own request, separate from the sections call.
        assertEquals("1", sent(server, "gamev2_index2").get(0).get("page"));

        // A menu slot opens what it names (here a game collection).
        screen.findViewById(R.id.back_bg1).performClick();
        // started(screen) gives the fragment the click opened; the collection id comes from the
        // menu slot's data.
        Fragment collection = started(screen);
        assertTrue(collection instanceof GameListMainItemFragment);
        assertEquals("5", collection.getArguments().getString("id"));

        // The bottom asks for page 2 of the plain list (xinyou 0); an empty page 3 ends the list.
        scrollToBottom(screen);
        // Scrolling to the bottom triggers the next page, which is appended below the first.
        waitFor(() -> shown(screen).contains("第二页游戏"));
        assertEquals("2", sent(server, "gamev2_index2").get(1).get("page"));
        // xinyou 0 marks the plain home list; the new-game page sends 1 to the same api.
        assertEquals("0", sent(server, "gamev2_index2").get(1).get("xinyou"));
        scrollToBottom(screen);
        // The bottom view becomes visible only after a page arrives with no rows, which ends the
        // paging.
        waitFor(() -> screen.findViewById(R.id.main_bottom).getVisibility() == View.VISIBLE);

        // Pulling down loads page 1 again, in place of what was shown.
        SwipeRefreshLayout refresh = screen.findViewById(R.id.swipe_refresh_layout);
        // SwipeRefreshLayout has no getter for its listener, so reflection reads the private
        // mListener field to fire onRefresh as a pull-down would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        // Waiting for both a second index request and the video title ensures the whole reload has
        // been drawn.
        waitFor(() -> sent(server, "gamev2_index").size() == 2 && shown(screen).contains("视频标题"));
        // Each text appearing once shows the refresh replaced the list and sections instead of
        // appending to them.
        assertEquals(1, Collections.frequency(shown(screen), "列表游戏"));
        assertEquals(1, Collections.frequency(shown(screen), "热门一"));
    }

    @Test
    public void aFifthMenuEntryIsLeftOutAndThePageStillShows() throws Exception {
        // The default backend is stopped and replaced before the screen opens, so the fragment
        // reads home_menu5.json from its first request.
        server.stop();
        server = Screens.startBackend("home_menu5.json");
        FragmentHolderActivity screen = open(new NewTypeMainFragment());
        waitFor(() -> shown(screen).contains("m4"));

        assertTrue(shown(screen).containsAll(Arrays.asList("m1", "m2", "m3")));
        // A fifth menu entry is dropped without breaking the page; the first four still show.
        assertTrue(!shown(screen).contains("m5"));
        // With four entries, the fourth slot is visible, unlike the third slot in the first test.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.item4).getVisibility());
    }

    @Test
    public void anErrorReplyShowsTheErrorStateAndRetryLoadsAgain() throws Exception {
        // A second backend that answers with errors; it is kept in a local variable and stopped
        // here, because teardown stops only the server field.
        BackendServer down = Screens.startBackend("home_down.json");
        FragmentHolderActivity screen = open(new NewTypeMainFragment());
        // On error, the retry view is shown and the content layout is gone.
        waitFor(() -> screen.findViewById(R.id.tv_state_retry).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, screen.findViewById(R.id.ll_content_layout).getVisibility());
        down.stop();

        // The base URL property is pointed back at the working backend, so the retry reaches
        // home.json.
        System.setProperty(ApiEndpoints.BASE_URL_PROPERTY, server.baseUrl());
        screen.findViewById(R.id.tv_state_retry).performClick();
        waitFor(() -> screen.findViewById(R.id.ll_content_layout).getVisibility() == View.VISIBLE
                && shown(screen).contains("列表游戏"));
    }

    @Test
    public void newGamePageShowsItsSectionsAndTheNewGameList() {
        // The new-game page uses its own section api and the shared list api.
        FragmentHolderActivity screen = open(new NewGameMainFragment());
        waitFor(() -> shown(screen).contains("新游列表一"));

        assertTrue(shown(screen).containsAll(Arrays.asList("人气新游", "人气新游一", "最新上架", "最新上架一",
                "预约新游", "5月1日上线", "新服推荐", "新服推荐一", "更多新游推荐")));
        assertEquals(Collections.singletonList(Collections.singletonMap("api", "gamev2_new_index")), sent(server, "gamev2_new_index"));
        // The new-game page's list request carries xinyou 1, where the home page sends 0.
        assertEquals("1", sent(server, "gamev2_index2").get(0).get("xinyou"));
    }

    @Test
    public void containerPageLoadsItsGamesOnceShown() {
        GameListMainFragment page = GameListMainFragment.newInstance("5");
        FragmentHolderActivity screen = open(page);
        // Opening alone sends nothing: the container page waits until it is marked visible.
        assertTrue(sent(server, "gamev2_index_kuozhan_info").isEmpty());

        // Marking the fragment visible is what starts its first request.
        page.setUserVisibleHint(true);
        waitFor(() -> shown(screen).contains("容器游戏"));
        assertTrue(shown(screen).contains("容器的介绍"));
        assertEquals("5", sent(server, "gamev2_index_kuozhan_info").get(0).get("container_id"));
        // The container page leaves tp_type out, while the collection screen below sends tp_type 1
        // to the same api.
        assertTrue(!sent(server, "gamev2_index_kuozhan_info").get(0).containsKey("tp_type"));
    }

    @Test
    public void collectionScreenShowsTheServersTitleHeaderAndGames() {
        FragmentHolderActivity screen = open(GameListMainItemFragment.newInstance("5", null));
        waitFor(() -> shown(screen).contains("福利游戏"));

        // The toolbar title comes from the server reply, not from the arguments given to
        // newInstance.
        assertEquals("福利合集", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(shown(screen).contains("合集的介绍"));
        assertEquals("1", sent(server, "gamev2_index_kuozhan_info").get(0).get("tp_type"));
    }

    @Test
    public void couponGamesListPagesAndOpensAGame() {
        // The title is set before any reply, so it is checked right after opening.
        FragmentHolderActivity screen = open(TicketListMainFragment.newInstance());
        assertEquals("免费领券", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
        // Both the coupon amount and the claimed count must show on the first row.
        waitFor(() -> texts(screen.findViewById(R.id.recycler_view)).containsAll(Arrays.asList("券游戏一", "10元", "已领99")));

        // Reaching the end of the list asks for the next page, which is added below.
        CustomRecyclerView list = screen.findViewById(R.id.recycler_view);
        ((CustomRecyclerView.BaseRecyclerAdapter) list.getRecyclerView().getAdapter()).listener.onLoadMore();
        // The second page's rows are added below the first, not in place of them.
        waitFor(() -> texts(list).contains("券游戏二"));
        assertEquals("2", sent(server, "coupon_games").get(1).get("page"));

        // A row opens its game's detail page.
        View row = find(list, "券游戏二");
        // Climbs from the found text view to the RecyclerView's direct child, the item view whose
        // click opens the game.
        while (row.getParent() != list.getRecyclerView()) {
            row = (View) row.getParent();
        }
        row.performClick();
        // Lets queued work on the main thread run, so the fragment transaction commits before the
        // lookup by tag.
        idle();
        // The detail fragment is added under its full class name as its tag.
        Fragment detail = screen.getSupportFragmentManager().findFragmentByTag("com.quavizo.app.core.view.game.GameDetailInfoFragment");
        // The game id and type come from the second page's row data.
        assertEquals(142, detail.getArguments().getInt("gameid"));
        assertEquals(2, detail.getArguments().getInt("game_type"));
        assertEquals("1", sent(server, "coupon_games").get(0).get("page"));
    }

    @Test
    public void aFirstCouponPageWithNoDataShowsTheEmptyPage() throws Exception {
        // Swapped before opening, so the first coupon page is already empty.
        server.stop();
        server = Screens.startBackend("home_nocoupons.json");
        FragmentHolderActivity screen = open(TicketListMainFragment.newInstance());
        // An empty first page shows the empty state text instead of an empty list.
        waitFor(() -> "暂无数据".equals(((TextView) screen.findViewById(R.id.tv_state_text)).getText().toString()));
        assertEquals("1", sent(server, "coupon_games").get(0).get("page"));
    }
}
