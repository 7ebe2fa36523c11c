package com.quavizo.app.audit.transaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quavizo.app.Screens;
import com.quavizo.app.audit.account.Backend;
import com.quavizo.app.audit.data.model.user.LhhUserInfoVo;
import com.quavizo.app.audit.view.transaction.AuditTransactionDynamicFragment;
import com.quavizo.app.audit.view.transaction.AuditTransactionGoodDetailFragment;
import com.quavizo.app.audit.view.transaction.AuditTransactionMainFragment;
import com.quavizo.app.audit.view.transaction.AuditTransactionSearchFragment;
import com.quavizo.app.audit.view.transaction.record.AuditTransactionRecordFragment;
import com.quavizo.app.audit.view.transaction.sell.AuditTransactionChooseXhFragment;
import com.quavizo.app.audit.view.transaction.sell.AuditTransactionSellFragment;
import com.quavizo.app.core.view.FragmentHolderActivity;
import com.quavizo.app.session.UserSession;
import com.yqsy.yuanqi.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AuditTradeListTest {

    private Backend backend;
    private FragmentHolderActivity holder;

    @Before
    public void start() throws Exception {
        backend = new Backend("trade_list.json");
        UserSession.getInstance().updateUserInfo(new Gson().fromJson("{\"uid\":7,\"token\":\"t7\"}", LhhUserInfoVo.DataBean.class));
    }

    @After
    public void stop() {
        backend.stop();
    }

    private View screen(Class<? extends Fragment> type) {
        Screens.idle();
        Fragment fragment = holder.getSupportFragmentManager().findFragmentByTag(type.getName());
        return fragment == null ? null : fragment.getView();
    }

    /** The screen's list, once it shows that many rows (its footer too). */
    private static RecyclerView rows(View screen, int count) {
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        // Waits for the exact count, footer included, such as rows(main, 3) for the market's first
        // load and rows(main, 2) after the game filter.
        Screens.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        return list;
    }

    private static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition stays null until that position is laid out and bound,
        // so it is polled before the view is taken.
        Screens.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void theMarketListsItemsOnSaleFiltersThemByAGameAndOpensOne() {
        holder = Screens.openKept(new AuditTransactionMainFragment());
        View main = screen(AuditTransactionMainFragment.class);
        // The same RecyclerView object is reused after filtering, so row(list, 0) further down
        // gives the filtered first item.
        RecyclerView list = rows(main, 3);
        assertEquals("满级战士号", text(row(list, 0), R.id.tv_transaction_title));
        assertEquals("188", text(row(list, 0), R.id.tv_transaction_price));
        // The market's list request carries scene normal; the latest deals screen sends trends.
        assertEquals("normal", backend.sent("trade_goods_list").get("scene"));

        main.findViewById(R.id.tv_transaction_search).performClick();
        View search = screen(AuditTransactionSearchFragment.class);
        ((EditText) search.findViewById(R.id.et_search)).setText("极速");
        // Searching 极速 leaves one row, and tapping it sets that game as the market's filter.
        search.findViewById(R.id.tv_search).performClick();
        row(rows(search, 1), 0).performClick();
        // sent returns the latest trade_goods_list request, so this polls until a request for game
        // 102 has gone out.
        Screens.waitFor(() -> "102".equals(backend.sent("trade_goods_list").get("gameid")));
        assertEquals("赛车全解锁", text(row(rows(main, 2), 0), R.id.tv_transaction_title));

        // Tapping the filtered first row requests the detail of g7 and opens the detail screen.
        row(list, 0).performClick();
        assertEquals("g7", backend.sent("trade_goods_detail").get("gid"));
        assertNotNull(screen(AuditTransactionGoodDetailFragment.class));
    }

    @Test
    public void theLatestDealsShowTheSoldItems() {
        holder = Screens.openKept(new AuditTransactionDynamicFragment());
        RecyclerView list = rows(screen(AuditTransactionDynamicFragment.class), 2);
        assertEquals("trends", backend.sent("trade_goods_list").get("scene"));
        assertEquals("已售小号", text(row(list, 0), R.id.tv_transaction_title));
        // The deals screen's title bar lives in the holder and is read through its tv_title.
        assertEquals("最新成交", text(holder.findViewById(R.id.title_bar), R.id.tv_title));
    }

    @Test
    public void theUsersTradesShowTheirStatus() {
        holder = Screens.openKept(new AuditTransactionMainFragment());
        screen(AuditTransactionMainFragment.class).findViewById(R.id.tv_transaction_record).performClick();
        // Three rows, footer included: row 0 is a trade in progress and row 1 is one the user
        // sold.
        RecyclerView list = rows(screen(AuditTransactionRecordFragment.class), 3);
        assertEquals("交易中", text(row(list, 0), R.id.tv_transaction_good_status));
        assertEquals("已出售", text(row(list, 1), R.id.tv_transaction_good_status));
        assertEquals("我卖的号", text(row(list, 1), R.id.tv_transaction_title));
    }

    @Test
    public void aSubAccountIsOfferedForSale() {
        holder = Screens.openKept(new AuditTransactionMainFragment());
        screen(AuditTransactionMainFragment.class).findViewById(R.id.tv_transaction_sell).performClick();
        // Only waits for the sell check request; its fields are not used.
        backend.sent("trade_sell_check");
        Screens.waitFor(() -> screen(AuditTransactionSellFragment.class) != null);
        // The sell screen lists one game, and tapping it opens the sub-account chooser.
        row(rows(screen(AuditTransactionSellFragment.class), 1), 0).performClick();

        View choose = screen(AuditTransactionChooseXhFragment.class);
        RecyclerView list = rows(choose, 2);
        assertEquals("累计充值648元", text(row(list, 0), R.id.tv_xh_account_top_up));
        // Picks the second sub-account, x2, before filling title and price; those values and game
        // 101 are what trade_goods_add must carry.
        row(list, 1).performClick();
        ((EditText) choose.findViewById(R.id.et_goods_title)).setText("小号二出售");
        ((EditText) choose.findViewById(R.id.et_goods_price)).setText("25");
        choose.findViewById(R.id.btn_sell).performClick();

        Map<String, String> sent = backend.sent("trade_goods_add");
        assertEquals("101", sent.get("gameid"));
        assertEquals("x2", sent.get("xh_id"));
        assertEquals("小号二出售", sent.get("goods_title"));
        assertEquals("25", sent.get("goods_price"));
        Screens.waitFor(() -> "提交成功，请等待审核".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aTradeInProgressShowsItsCountdown() {
        // User 8 has one trade, in status 4 (交易中) with 600 s left.
        UserSession.getInstance().updateUserInfo(new Gson().fromJson("{\"uid\":8,\"token\":\"t8\"}", LhhUserInfoVo.DataBean.class));
        holder = Screens.openKept(new AuditTransactionMainFragment());
        screen(AuditTransactionMainFragment.class).findViewById(R.id.tv_transaction_record).performClick();
        View row = row(rows(screen(AuditTransactionRecordFragment.class), 2), 0);
        // A second idle lets the row set its countdown text after binding, before the text is
        // read.
        Screens.idle();
        TextView time = row.findViewById(R.id.tv_transaction_time);
        assertEquals(View.VISIBLE, time.getVisibility());
        // The pattern needs two digits, a colon and two digits inside the brackets, so the test
        // does not depend on how much time has passed. The message argument shows the actual text
        // on failure.
        assertTrue(time.getText().toString(), time.getText().toString().matches("（还剩\\d\\d:\\d\\d）"));
    }
}
