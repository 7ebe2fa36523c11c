package com.quavizo.app.audit.transaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.quavizo.app.Screens;
import com.quavizo.app.audit.account.Backend;
import com.quavizo.app.audit.data.model.user.LhhUserInfoVo;
import com.quavizo.app.audit.view.transaction.AuditTransactionGoodDetailFragment;
import com.quavizo.app.audit.view.transaction.buy.AuditTransactionBuyFragment;
import com.quavizo.app.audit.view.user.AuditCertificationFragment;
import com.quavizo.app.core.view.FragmentHolderActivity;
import com.quavizo.app.session.UserSession;
import com.yqsy.yuanqi.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AuditTradeGoodTest {

    private Backend backend;
    private FragmentHolderActivity holder;

    @Before
    public void start() throws Exception {
        backend = new Backend("trade.json");
    }

    @After
    public void stop() {
        PayTask.setAnswer(PayTask.UNPAID);
        backend.stop();
    }

    private void login(String realName) {
        // realName is spliced in as raw JSON, so callers pass it already quoted. With null, both
        // sfzname and sfzid become JSON null, giving
        // {"uid":7,"token":"t7","sfzname":null,"sfzid":null}, a user with no real name.
        UserSession.getInstance().updateUserInfo(new Gson().fromJson("{\"uid\":7,\"token\":\"t7\",\"sfzname\":" + realName
                + ",\"sfzid\":" + (realName == null ? null : "\"110101199001011234\"") + "}", LhhUserInfoVo.DataBean.class));
    }

    private View screen(Class<? extends Fragment> type) {
        // Idles the main looper first so pending fragment transactions and loads have run before
        // the lookup.
        Screens.idle();
        Fragment fragment = holder.getSupportFragmentManager().findFragmentByTag(type.getName());
        return fragment == null ? null : fragment.getView();
    }

    private static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Opens item g1 and taps buy, then confirm on the buy screen; gives the buy screen. */
    private View buy() {
        holder = Screens.openKept(AuditTransactionGoodDetailFragment.newInstance("g1", "101", "{base}pic"));
        View detail = screen(AuditTransactionGoodDetailFragment.class);
        Screens.waitFor(() -> "【满级战士号】".equals(text(detail, R.id.tv_good_title)));
        assertEquals("188", text(detail, R.id.tv_good_price));
        assertEquals("350M", text(detail, R.id.tv_game_size));
        assertEquals("此小号已创建30天，累计充值648元", text(detail, R.id.tv_good_value));
        assertEquals("购买后查看", text(detail, R.id.tv_secondary_password));
        assertEquals(1, ((android.view.ViewGroup) detail.findViewById(R.id.ll_good_screenshot_list)).getChildCount());
        detail.findViewById(R.id.btn_buy_good).performClick();
        View buy = screen(AuditTransactionBuyFragment.class);
        assertEquals("满级战士号", text(buy, R.id.tv_transaction_title));
        // The buy screen shows the 188 price with a minus sign.
        assertEquals("-188", text(buy, R.id.tv_price_alipay));
        buy.findViewById(R.id.btn_confirm_pay).performClick();
        return buy;
    }

    @Test
    public void buyingNeedsTheRealNameFirst() {
        login(null);
        buy();
        // Without a real name, confirming opens the certification screen and never sends
        // trade_goods_buy.
        assertNotNull(screen(AuditCertificationFragment.class));
        assertTrue(backend.server.requests().stream().noneMatch(r -> "trade_goods_buy".equals(r.api)));
    }

    @Test
    public void anUnpaidAlipayOrderIsCancelled() {
        login("\"李雷\"");
        buy();
        // backend.sent waits for at least one request to that api and returns the fields of the
        // last one.
        assertEquals("g1", backend.sent("trade_goods_buy").get("gid"));
        assertEquals("1", backend.sent("trade_goods_buy").get("pay_type"));
        // With the stub left UNPAID, the order is cancelled by its number T100 and the buy screen
        // stays open.
        assertEquals("T100", backend.sent("trade_order_cancel").get("out_trade_no"));
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertNotNull(screen(AuditTransactionBuyFragment.class));
    }

    @Test
    public void aPaidOrderClosesTheBuyScreen() {
        login("\"李雷\"");
        // With the stub answering "9000", the buy screen closes; the test waits for its fragment
        // to vanish.
        PayTask.setAnswer("9000");
        buy();
        Screens.waitFor(() -> screen(AuditTransactionBuyFragment.class) == null);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.server.requests().stream().noneMatch(r -> "trade_order_cancel".equals(r.api)));
    }

    @Test
    public void theSellerStopsSellingTheItem() {
        login("\"李雷\"");
        holder = Screens.openKept(AuditTransactionGoodDetailFragment.newInstance("g2", "101", ""));
        View detail = screen(AuditTransactionGoodDetailFragment.class);
        // Item g2 loads with a sale status, no buy button, the secondary password shown in full
        // instead of g1's placeholder, and an H5 label in place of a size.
        Screens.waitFor(() -> "出售中".equals(text(detail, R.id.tv_good_status)));
        assertEquals(View.GONE, detail.findViewById(R.id.fl_btn_buy_good).getVisibility());
        assertEquals("8888", text(detail, R.id.tv_secondary_password));
        assertEquals("H5游戏", text(detail, R.id.tv_game_size));

        // The second action asks for confirmation in an AlertDialog, and its negative button is
        // the one that goes ahead here.
        detail.findViewById(R.id.tv_btn_action_2).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertEquals("g2", backend.sent("trade_goods_offline").get("gid"));
        // After the item is taken offline, the detail is loaded again, so a second
        // trade_goods_detail request is awaited before the toast is checked.
        Screens.waitFor(() -> backend.server.requests().stream().filter(r -> "trade_goods_detail".equals(r.api)).count() == 2);
        assertEquals("下架成功", ShadowToast.getTextOfLatestToast());
    }
}
