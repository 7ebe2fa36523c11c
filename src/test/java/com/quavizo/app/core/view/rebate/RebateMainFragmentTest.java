/*
 * Robolectric tests of the rebate list screen against a local backend loaded from
 * tryplay/rebate.json, with a user logged in before each test. The first test checks the list
 * request, the row texts, and the detail dialog that opens when a row is tapped. The second test
 * uses a subclass that counts handled list replies, to check that a page whose reply failed is
 * requested again rather than skipped.
 */
package com.quavizo.app.core.view.rebate;

import static com.quavizo.app.Screens.open;
import static com.quavizo.app.Screens.sent;
import static com.quavizo.app.Screens.textView;
import static com.quavizo.app.Screens.waitFor;
import static com.quavizo.app.core.view.tryplay.TryPlayScreens.row;
import static org.junit.Assert.assertEquals;

import android.view.View;

import com.quavizo.app.Screens;
import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.view.FragmentHolderActivity;
import com.quavizo.app.core.view.tryplay.TryPlayScreens;
import com.quavizo.backend.BackendServer;
import com.yqsy.yuanqi.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

/**
 * The very tall screen lets the list lay out all of its rows, so the texts looked up below exist
 * as views.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class RebateMainFragmentTest {

    private BackendServer server;
    /**
     * Kept in a field so teardown can close whatever screen the test opened.
     */
    private FragmentHolderActivity holder;

    @Before
    public void setUp() throws Exception {
        server = Screens.startBackend("tryplay/rebate.json");
        // Logs in with the default user; the uid sent below is 7.
        Screens.login(null);
    }

    @After
    public void tearDown() {
        TryPlayScreens.close(holder);
        Screens.stopBackend(server);
    }

    @Test
    public void listsTheRebatesAndShowsOnesDetail() {
        holder = open(new RebateMainFragment());
        Map<String, String> list = sent(server, "rebate_list", 1).get(0);
        assertEquals("1", list.get("page"));
        assertEquals("7", list.get("uid"));
        View rows = holder.findViewById(R.id.recycler_view);
        textView(rows, "星海征途");
        textView(rows, "双线1服 · 剑圣");
        textView(rows, "已发放");
        textView(rows, "未通过");

        // row(...) climbs from the text to its list row; tapping it asks for that rebate's detail
        // by id.
        row(textView(rows, "极速狂飙")).performClick();
        assertEquals("42", sent(server, "rebate_info", 1).get(0).get("id"));
        // The loading dialog is the latest one until the detail arrives.
        Screens.waitFor(() -> Screens.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "极速狂飙") != null);
        // Only after the wait is the latest dialog the detail one, not the loading one.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // All detail lines are joined with newlines in a single text view, ending with the remark
        // for a rejected rebate.
        textView(dialog, "区服：双线2服\n角色：车神\n充值：98元\n返利：98钻石\n状态：未通过\n备注：角色名不符");
    }

    /** The screen, counting the list replies it has handled. */
    public static class CountingRebates extends RebateMainFragment {
        /**
         * Read from the test thread through waitFor; it only ever grows.
         */
        int replies;

        @Override
        protected boolean isPageOk(BaseVo reply) {
            // Counted before delegating, so every reply counts, whether or not the page is
            // accepted.
            replies++;
            return super.isPageOk(reply);
        }
    }

    @Test
    public void aFailedNextPageIsAskedForAgain() {
        CountingRebates screen = new CountingRebates();
        holder = open(screen);
        textView(holder.findViewById(R.id.recycler_view), "星海征途");
        screen.onLoadMore();
        // Two replies means page 1 and the failed page 2 have both been handled.
        waitFor(() -> screen.replies == 2);   // page 2 answered 忙
        screen.onLoadMore();
        // A third request for page 2, and not page 3, shows that the failed page was not counted
        // as loaded.
        List<Map<String, String>> pages = sent(server, "rebate_list", 3);
        assertEquals("1", pages.get(0).get("page"));
        assertEquals("2", pages.get(1).get("page"));
        assertEquals("2", pages.get(2).get("page"));
    }
}
