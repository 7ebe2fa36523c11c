/*
 * Walks the trade home screen against the aop backend fixture, step by step in a single test. It
 * covers the first list load, the price sort, the tab switch, search by game, opening a good and
 * the first block, and the sell block that needs a login and a server check. listShows lays the
 * list out until a given row appears, and lastList returns the parameters of the newest
 * trade_goods_list request. Each step therefore checks both what is shown and what was asked for.
 * The steps share one holder and one server and must run in order, because each assertion reads
 * the request sent most recently.
 */
package com.quavizo.app.aprajna;

import static com.quavizo.app.audit.AuditScreens.tap;
import static com.quavizo.app.Screens.idle;
import static com.quavizo.app.Screens.open;
import static com.quavizo.app.Screens.sent;
import static com.quavizo.app.Screens.texts;
import static com.quavizo.app.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.Gson;
import com.quavizo.app.Screens;
import com.quavizo.app.aprajna.view.trade.AopTransactionMain1Fragment;
import com.quavizo.app.audit.data.model.user.LhhUserInfoVo;
import com.quavizo.app.audit.view.login.AuditLoginActivity;
import com.quavizo.app.audit.view.transaction.AuditTransactionDynamicFragment;
import com.quavizo.app.audit.view.transaction.AuditTransactionGoodDetailFragment;
import com.quavizo.app.audit.view.transaction.AuditTransactionSearchFragment;
import com.quavizo.app.core.view.FragmentHolderActivity;
import com.quavizo.app.session.UserSession;
import com.quavizo.backend.BackendServer;
import com.yqsy.yuanqi.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import me.yokeyword.fragmentation.SupportFragment;

@RunWith(RobolectricTestRunner.class)
public class AopTradeTest {

    private BackendServer server;
    /**
     * Set by the test and read by listShows, so the test must open the screen before calling it.
     */
    private FragmentHolderActivity holder;

    @Before
    public void start() throws Exception {
        // No user is put in the session here, and the first tap on block2 expects the login screen
        // because of that.
        server = Screens.startBackend("aop/aop.json");
    }

    @After
    public void stop() {
        server.stop();
    }

    private List<String> listShows(String title) {
        RecyclerView list = holder.findViewById(R.id.xrecyclerView);
        waitFor(() -> {
            // A RecyclerView only creates row views during layout, so each poll measures the list
            // at an exact 1080 by 8000 and lays it out, tall enough for a page of rows, before
            // looking for the title.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 8000);
            return texts(list).contains(title);
        });
        // Reads the texts again after the wait, so the list returned is the one that contained the
        // title.
        return texts(list);
    }

    private Map<String, String> lastList() {
        List<Map<String, String>> lists = sent(server, "trade_goods_list");
        // The last entry is the newest request; this throws if no trade_goods_list request was
        // sent yet.
        return lists.get(lists.size() - 1);
    }

    @Test
    public void headerListSortSearchBlocksAndSellingBehindLoginAndTheServerCheck() {
        holder = open(new AopTransactionMain1Fragment());
        listShows("满级战士号");
        assertTrue(texts(holder.findViewById(R.id.content_layout)).contains("交易保障"));
        Map<String, String> first = lastList();
        // The first load asks for scene trends, page 1 and 12 rows per page, with no orderby at
        // all.
        assertEquals("trends", first.get("scene"));
        assertEquals("1", first.get("page"));
        assertEquals("12", first.get("pagecount"));
        assertNull(first.get("orderby"));

        holder.findViewById(R.id.price).performClick();
        listShows("最便宜的号");
        // One tap on price sorts upward, sent as orderby price_up.
        assertEquals("price_up", lastList().get("orderby"));
        holder.findViewById(R.id.new_sell).performClick();
        listShows("在售车神号");
        // Switching to the new_sell tab changes the scene to normal and drops the orderby
        // parameter.
        assertEquals("normal", lastList().get("scene"));
        assertNull(lastList().get("orderby"));
        // A tab change starts the sort over: the next tap sorts up again.
        holder.findViewById(R.id.price).performClick();
        // The reload is asynchronous, so the test polls the newest request instead of reading it
        // once.
        waitFor(() -> "price_up".equals(lastList().get("orderby")));

        holder.findViewById(R.id.search).performClick();
        idle();
        SupportFragment search = (SupportFragment) holder.getTopFragment();
        assertTrue(search instanceof AuditTransactionSearchFragment);
        Bundle game = new Bundle();
        game.putString("gameid", "101");
        // Hands back a Bundle with gameid 101 as the search screen's result, and popping it
        // returns to the list, which reloads with that game.
        search.setFragmentResult(Activity.RESULT_OK, game);
        search.pop();
        listShows("只看星海的号");
        assertEquals("101", lastList().get("gameid"));

        // tap climbs from the row's text to the nearest parent that has a click listener.
        tap(holder.findViewById(R.id.xrecyclerView), "只看星海的号");
        idle();
        assertTrue(holder.getTopFragment() instanceof AuditTransactionGoodDetailFragment);
        holder.onBackPressed();
        idle();
        holder.findViewById(R.id.block1).performClick();
        idle();
        assertTrue(holder.getTopFragment() instanceof AuditTransactionDynamicFragment);
        holder.onBackPressed();
        idle();

        holder.findViewById(R.id.block2).performClick();
        // Without a session user, block2 starts the login activity instead of the sell flow.
        assertEquals(AuditLoginActivity.class.getName(), shadowOf(holder).getNextStartedActivity().getComponent().getClassName());
        // This user has no real-name fields, which is the case the server check answers with the
        // real-name toast.
        UserSession.getInstance().updateUserInfo(new Gson().fromJson("{\"uid\":7,\"token\":\"t7\"}", LhhUserInfoVo.DataBean.class));
        holder.findViewById(R.id.block2).performClick();
        waitFor(() -> "请先完成实名认证".equals(ShadowToast.getTextOfLatestToast()));
        // The sell check reaches the server exactly once: only the second tap, made while logged
        // in, sends it.
        assertEquals(1, sent(server, "trade_sell_check").size());
    }
}
