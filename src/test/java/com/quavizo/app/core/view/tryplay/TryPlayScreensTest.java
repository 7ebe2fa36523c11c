/*
 * Exercises three try-play screens against a BackendServer started from tryplay/tryplay.json, on a
 * tall h2000dp screen: the public list, the user's own trials and the try-play detail. Each test
 * opens one fragment in a FragmentHolderActivity and checks the requests by action name. It then
 * checks the rendered text and follows clicks to the next screen. RxBus ties the screens together:
 * UPDATE_TASK posted from elsewhere makes the list reload, and a sign-up on the detail posts
 * UPDATE_TASK itself. tearDown closes the holder's fragments before stopping the server, so no
 * screen keeps listening into later tests.
 */
package com.quavizo.app.core.view.tryplay;

import static com.quavizo.app.Screens.open;
import static com.quavizo.app.Screens.sent;
import static com.quavizo.app.Screens.textView;
import static com.quavizo.app.Screens.top;
import static com.quavizo.app.Screens.waitFor;
import static com.quavizo.app.core.view.tryplay.TryPlayScreens.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.quavizo.app.Screens;
import com.quavizo.app.core.view.FragmentHolderActivity;
import com.quavizo.app.core.view.user.welfare.GameWelfareFragment;
import com.quavizo.app.utils.rxbus.RxBus;
import com.quavizo.app.widget.extra.TextBannerView;
import com.quavizo.app.widget.recycleview.CustomRecyclerView;
import com.quavizo.backend.BackendServer;
import com.yqsy.yuanqi.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.reactivex.disposables.Disposable;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class TryPlayScreensTest {

    private BackendServer server;
    private FragmentHolderActivity holder;

    @Before
    public void setUp() throws Exception {
        server = Screens.startBackend("tryplay/tryplay.json");
    }

    @After
    public void tearDown() {
        TryPlayScreens.close(holder);
        Screens.stopBackend(server);
    }

    @Test
    public void listPagesShowsTheWinnersAndReloadsOnUpdateTask() {
        // No login is done here; the list still loads.
        holder = open(NewTryGamePlayListFragment.newInstance());
        // The first request asks for page 1.
        assertEquals("1", sent(server, "trial_list_v2", 1).get(0).get("page"));
        CustomRecyclerView list = holder.findViewById(R.id.recycler_view);
        textView(list, "星海征途");
        // Two point awards make one tag with their sum; a signed-up game is under way.
        textView(list, "50积分");
        textView(list, "试玩中");
        textView(list, "参加");
        assertEquals("试玩截止至06月30日", textView(list, "试玩截止至06月30日").getText().toString());
        TextBannerView banner = list.findViewById(R.id.tv_banner);
        // The banner's first two children carry the winner lines in that order.
        assertEquals("小明 获得了50积分奖励", ((TextView) banner.getChildAt(0)).getText().toString());
        assertEquals("小红 获得了新手礼包", ((TextView) banner.getChildAt(1)).getText().toString());
        assertEquals(View.VISIBLE, list.findViewById(R.id.show_flag).getVisibility());

        // The end of the list asks for the next page, which is added below.
        ((CustomRecyclerView.BaseRecyclerAdapter) list.getRecyclerView().getAdapter()).listener.onLoadMore();
        // The second trial_list_v2 request, at index 1, carries page 2; games from both pages are
        // then found in the list.
        assertEquals("2", sent(server, "trial_list_v2", 2).get(1).get("page"));
        textView(list, "萌宠消消乐");
        textView(list, "星海征途");

        // A sign-up elsewhere reloads from the first page.
        RxBus.getDefault().post("UPDATE_TASK", 0);
        // UPDATE_TASK resets the paging: the third request asks for page 1 again.
        assertEquals("1", sent(server, "trial_list_v2", 3).get(2).get("page"));

        // A row opens its try-play.
        row(textView(list, "极速狂飙")).performClick();
        // The row's tid 10 is sent with trial_info_v2, and the detail fragment goes on top.
        assertEquals("10", sent(server, "trial_info_v2", 1).get(0).get("tid"));
        assertTrue(top(holder) instanceof NewTryGameDetailFragment);
    }

    @Test
    public void myTrialsShowFinishedAndRunning() {
        Screens.login(null);
        holder = open(NewMyTryGamePlayListFragment.newInstance());
        // The user's trial list carries the uid set by login.
        assertEquals("7", sent(server, "user_trial_list_v2", 1).get(0).get("uid"));
        CustomRecyclerView list = holder.findViewById(R.id.recycler_view);
        textView(list, "已结束");
        textView(list, "试玩已结束");
        textView(list, "试玩中");
        textView(list, "代金券");

        row(textView(list, "极速狂飙")).performClick();
        // A row of the user's own list opens the same detail request as the public list.
        assertEquals("10", sent(server, "trial_info_v2", 1).get(0).get("tid"));
    }

    @Test
    public void detailJoinsClaimsAndShowsTheReward() {
        Screens.login(null);
        List<Object> updates = new ArrayList<>();
        // updates collects every UPDATE_TASK posted while the detail is open, so the test can
        // count the one the sign-up posts.
        Disposable watching = RxBus.getDefault().register("UPDATE_TASK").subscribe(updates::add);
        try {
            holder = open(NewTryGameDetailFragment.newInstance("9"));
            assertEquals("9", sent(server, "trial_info_v2", 1).get(0).get("tid"));
            View page = holder.findViewById(R.id.main_content_area);
            textView(page, "星海征途");
            textView(page, "·试玩截止至06月30日");
            textView(page, "角色达到10级");
            textView(page, "3/10");
            textView(page, "剩余：80%");
            textView(page, "20积分");
            textView(page, "新手礼包");
            // A task out of stock can't be claimed.
            textView(page, "已抢完").performClick();

            // Signing up sends trial_sign_up for tid 9. On success it shows the 报名成功 toast, posts
            // one UPDATE_TASK and reloads trial_info_v2.
            textView(holder.findViewById(R.id.join_btn), "立即报名").performClick();
            assertEquals("9", sent(server, "trial_sign_up", 1).get(0).get("tid"));
            waitFor(() -> "报名成功".equals(ShadowToast.getTextOfLatestToast()));
            // Exactly one UPDATE_TASK was posted, by the sign-up.
            assertEquals(1, updates.size());
            sent(server, "trial_info_v2", 2);

            // The first task's button claims its reward (the stock-less one sent nothing).
            textView(page, "领奖").performClick();
            List<Map<String, String>> claims = sent(server, "trial_sign_get", 1);
            assertEquals(1, claims.size());
            // The claim sends the task's ttid 31 rather than the trial's tid 9.
            assertEquals("31", claims.get(0).get("ttid"));
            waitFor(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast()));

            // A gift task's detail tells the reward, and leads to the user's gifts.
            textView(page, "详情").performClick();
            // The gift detail opens as a dialog, so its decor view is searched for the reward
            // lines.
            View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            textView(dialog, "奖励：新手礼包");
            textView(dialog, "内容：钻石x100");
            ((View) textView(dialog, "我的礼包").getParent()).performClick();
            waitFor(() -> holder.getSupportFragmentManager().findFragmentByTag(GameWelfareFragment.class.getName()) != null);
        } finally {
            // The finally block disposes the subscription and unregisters the topic even when an
            // assertion fails, so later tests don't meet this subscriber.
            watching.dispose();
            RxBus.getDefault().unregister("UPDATE_TASK");
        }
    }

    @Test
    public void detailWithoutTasksShowsTheEmptyState() {
        // Opened without login for trial 8; after its one detail request the content view shows
        // 暂无数据.
        holder = open(NewTryGameDetailFragment.newInstance("8"));
        sent(server, "trial_info_v2", 1);
        textView(holder.findViewById(android.R.id.content), "暂无数据");
    }
}
