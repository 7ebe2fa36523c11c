/*
 * Tests the Aop tab pages one at a time in a FragmentHolderActivity against aop/aop.json. The
 * recommendation, circle, server-list and video pages build their sections from the reply. Tapping
 * a cell either pushes a screen, which Screens.started builds from the holder's next started
 * intent, or starts an activity whose intent extras are checked. One test points the app at a
 * closed port to reach the error state, then restores the server before retrying. The last test
 * opens the video player directly.
 */
package com.quavizo.app.aprajna;

import static com.quavizo.app.audit.AuditScreens.tap;
import static com.quavizo.app.Screens.idle;
import static com.quavizo.app.Screens.open;
import static com.quavizo.app.Screens.started;
import static com.quavizo.app.Screens.texts;
import static com.quavizo.app.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.quavizo.app.Screens;
import com.quavizo.app.aprajna.view.game.AopGameDetailInfoFragment;
import com.quavizo.app.aprajna.view.game.AopGameItemListFragment;
import com.quavizo.app.aprajna.view.main.AopGameMainFragment;
import com.quavizo.app.aprajna.view.main.AopGroupMainFragment;
import com.quavizo.app.aprajna.view.main.AopServerMainFragment;
import com.quavizo.app.aprajna.view.main.AopServerMainFragment2;
import com.quavizo.app.aprajna.view.main.AopVideoMainFragment;
import com.quavizo.app.audit.view.game.AuditGameMainFragment;
import com.quavizo.app.constant.ApiEndpoints;
import com.quavizo.app.core.view.FragmentHolderActivity;
import com.quavizo.app.core.view.browser.BrowserActivity;
import com.quavizo.app.core.view.video.VideoPlayActivity;
import com.quavizo.backend.BackendServer;
import com.yqsy.yuanqi.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;
import java.util.List;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;
import java.util.TreeMap;

@RunWith(RobolectricTestRunner.class)
public class AopPagesTest {

    private BackendServer server;

    @Before
    public void start() throws Exception {
        server = Screens.startBackend("aop/aop.json");
    }

    @After
    public void stop() {
        server.stop();
    }

    /** Opens the page and waits until its sections show the text. */
    private static View page(FragmentHolderActivity holder, String text) {
        // main_content holds the page's sections. Waiting for a text from the reply means the list
        // has been filled.
        View content = holder.findViewById(R.id.main_content);
        waitFor(() -> texts(content).contains(text));
        return content;
    }

    @Test
    public void recommendPageBuildsItsModulesAndItsCellsOpenTheirScreens() {
        FragmentHolderActivity holder = open(new AopGameMainFragment());
        View content = page(holder, "新版本今日上线");
        List<String> texts = texts(content);
        // The first module shows no title; the others head their sections.
        assertFalse(texts.contains("精选"));
        // Each text comes from a different module or cell kind, so this one loop covers every
        // section type on the page.
        for (String text : new String[]{"星海征途", "游戏圈", "BT游戏", "游戏分类", "角色扮演", "热门资讯", "1.2万人阅读", "玩家点评", "剧情很棒，推荐一玩", "玩家甲"}) {
            assertTrue(text + " in " + texts, texts.contains(text));
        }

        tap(content, "角色扮演");
        Fragment list = started(holder);
        assertTrue(list instanceof AopGameItemListFragment);
        // The genre cell passes its query as a TreeMap under "params". Sorted keys make toString
        // stable, so api and genre_id are checked in one string.
        TreeMap<?, ?> params = (TreeMap<?, ?>) list.getArguments().getSerializable("params");
        assertEquals("{api=gamelist, genre_id=7}", params.toString());
        tap(content, "BT游戏");
        assertTrue(started(holder) instanceof AuditGameMainFragment);
        tap(content, "新版本今日上线");
        // The news cell starts BrowserActivity with the article's url as an extra, rather than
        // pushing a fragment.
        Intent news = shadowOf(holder).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), news.getComponent().getClassName());
        assertEquals("https://example.com/news/1", news.getStringExtra("url"));
    }

    @Test
    public void aNetworkErrorShowsTheRetryWhichLoadsThePageAgain() throws Exception {
        // A ServerSocket on port 0 takes a free port and is closed at once, so requests to that
        // port are refused and the page takes its network-error path.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty(ApiEndpoints.BASE_URL_PROPERTY, "http://127.0.0.1:" + closed.getLocalPort() + "/");
        }
        FragmentHolderActivity holder = open(new AopGameMainFragment());
        View retry = holder.findViewById(R.id.tv_state_retry);
        waitFor(() -> retry.getVisibility() == View.VISIBLE && texts(holder.findViewById(R.id.content)).contains("网络异常，请稍后重试"));
        // The server's url is restored before the retry, which must then load the page again.
        System.setProperty(ApiEndpoints.BASE_URL_PROPERTY, server.baseUrl());
        retry.performClick();
        page(holder, "新版本今日上线");
    }

    @Test
    public void gameCirclePageUsesTheCircleCells() {
        FragmentHolderActivity holder = open(new AopGroupMainFragment());
        View content = page(holder, "折扣游戏");
        // The exact list shows that the circle page holds only these three texts, so any extra
        // text fails the test.
        assertEquals("[折扣游戏, 热门分类, 策略]", texts(content).toString());
        tap(content, "策略");
        assertTrue(started(holder) instanceof AopGameItemListFragment);
    }

    @Test
    public void serverPagesListTodayAndTomorrowAndOpenTheGame() {
        FragmentHolderActivity holder = open(new AopServerMainFragment());
        View content = page(holder, "极速狂飙");
        List<String> texts = texts(content);
        assertEquals("今日开服", texts.get(0));
        // Server rows start with a day prefix and end with the server name, so only both ends are
        // matched and the middle part is left free.
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.startsWith("今日-") && t.endsWith(" 双线1服")));
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.startsWith("明日-") && t.endsWith(" 双线2服")));
        tap(content, "极速狂飙");
        Fragment game = started(holder);
        assertTrue(game instanceof AopGameDetailInfoFragment);
        // gameid is an int argument, 102 for the tapped game.
        assertEquals(102, game.getArguments().getInt("gameid"));

        // The second server page opens in a new holder. It shows the server name alone, together
        // with a status and a date.
        texts = texts(page(open(new AopServerMainFragment2()), "极速狂飙"));
        assertTrue(texts.toString(), texts.contains("双线1服") && texts.contains("即将开服") && texts.contains("06月02日"));
    }

    @Test
    public void videoPageBuildsItsModulesAndPlaysAVideoOrOpensItsGame() {
        FragmentHolderActivity holder = open(new AopVideoMainFragment());
        View content = page(holder, "萌宠消消乐");
        List<String> texts = texts(content);
        // The carousel module's title is not shown as text.
        assertFalse(texts.contains("轮播"));
        for (String text : new String[]{"热门视频", "极速狂飙", "2.5万", "看游戏"}) {
            assertTrue(text + " in " + texts, texts.contains(text));
        }
        tap(content, "极速狂飙");
        Intent play = shadowOf(holder).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
        // Only the ends of the urls are compared, which leaves their host part free.
        assertTrue(play.getStringExtra("video_url").endsWith("files/v2.mp4"));
        assertTrue(play.getStringExtra("video_pic").endsWith("files/v2c.png"));
        tap(content, "萌宠消消乐");
        Fragment game = started(holder);
        assertTrue(game instanceof AopGameDetailInfoFragment);
        assertEquals(103, game.getArguments().getInt("gameid"));
    }

    @Test
    public void videoPlayScreenPlaysTheGivenUrlUnderItsCover() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        VideoPlayActivity.start(from, server.baseUrl() + "files/v1.mp4", server.baseUrl() + "files/v1.png");
        // The intent built by VideoPlayActivity.start is replayed into a new activity, the same
        // path the video page's cells use.
        VideoPlayActivity player = Robolectric.buildActivity(VideoPlayActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        idle();
        JzvdStd video = player.findViewById(R.id.video_player);
        assertEquals(server.baseUrl() + "files/v1.mp4", video.jzDataSource.getCurrentUrl());
        // STATE_PREPARING right after setup shows that playback of the given url was started, not
        // merely configured.
        assertEquals(Jzvd.STATE_PREPARING, video.state);
        // A drawable on the thumb view shows that the cover image was set.
        assertTrue(video.thumbImageView.getDrawable() != null);
    }
}
