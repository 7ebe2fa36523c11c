/*
 * Tests the customer service centre against the community backend with uid 7 signed in. On open,
 * the screen makes three requests whose replies may arrive in any order. Together they fill the
 * staff list, the VIP row and the contact texts. The test then uses each contact button in turn:
 * it copies the mail address, copies the WeChat account and launches WeChat after a delay, opens
 * the QQ group link and starts the chat SDK. Finally it rates a staff member, which sends
 * kefu_evaluate and then loads kefu_list again.
 */
package com.quavizo.app.core.view.kefu;

import static com.quavizo.app.Screens.openKept;
import static com.quavizo.app.Screens.sent;
import static com.quavizo.app.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.qiyukf.unicorn.api.Unicorn;
import com.quavizo.app.core.view.FragmentHolderActivity;
import com.quavizo.app.core.view.community.CommunityScreens;
import com.quavizo.backend.BackendServer;
import com.yqsy.yuanqi.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class KefuCenterFragmentTest {

    private BackendServer server;

    @Before
    public void start() throws Exception {
        server = CommunityScreens.startBackend();
        CommunityScreens.login();
    }

    @After
    public void stop() {
        CommunityScreens.close(server);
    }

    @Test
    public void showsTheContactsOpensTheChatAndRatesAStaffMember() {
        FragmentHolderActivity holder = openKept(new KefuCenterFragment());
        RecyclerView staff = holder.findViewById(R.id.recyclerView);
        // Three requests, answered in any order.
        waitFor(() -> staff.getAdapter().getItemCount() == 2
                && holder.findViewById(R.id.ll_kefu_vip).getVisibility() == View.VISIBLE
                && ((TextView) holder.findViewById(R.id.tv_kefu_text_2)).length() > 0);

        assertEquals("123456789", ((TextView) holder.findViewById(R.id.tv_kefu_text_2)).getText().toString());
        assertEquals("4008001234", ((TextView) holder.findViewById(R.id.tv_kefu_text_3)).getText().toString());
        assertEquals(View.VISIBLE, holder.findViewById(R.id.ll_kefu_vip).getVisibility());

        // Mail: copied.
        holder.findViewById(R.id.btn_kefu_text_4).performClick();
        // Each copy replaces the primary clip, so the clipboard is read straight after each tap.
        ClipboardManager clipboard = (ClipboardManager) holder.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("help@example.com", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // WeChat account: copied, then WeChat is launched 4 s later (not installed here).
        holder.findViewById(R.id.btn_wechat_official_accounts).performClick();
        assertEquals("游戏助手", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // Idling the main looper for 4 s runs the delayed WeChat launch without a real wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals("你未安装微信", ShadowToast.getTextOfLatestToast());
        // QQ group: the group's deep link with its key.
        holder.findViewById(R.id.btn_kefu_text_2).performClick();
        // The QQ button starts one activity whose data URI is the group link; only its prefix and
        // the ending kq1 of the key are checked.
        Intent qq = shadowOf(holder).getNextStartedActivity();
        assertTrue(qq.getDataString(), qq.getDataString().startsWith("mqqopensdkapi://bizAgent/qm/qr?url=") && qq.getDataString().endsWith("kq1"));
        // Chat: the chat SDK opens, knowing the user.
        holder.findViewById(R.id.btn_kefu_text_1).performClick();
        // Chat goes through a dialog first; its tv_contact opens the chat SDK with the 在线客服 title
        // and the signed-in user's id.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_contact).performClick();
        assertEquals("在线客服", Unicorn.getLastTitle());
        assertEquals("7", Unicorn.getUserInfo().userId);

        // Rating: pick the second staff member, then "satisfied".
        staff.measure(0, 0);
        // The list is measured and laid out by hand in a 900 by 600 box so that view holders exist
        // for its positions before the tap.
        staff.layout(0, 0, 900, 600);
        // Position 1 is the second staff member, whose id k2 is sent with the rating.
        staff.findViewHolderForAdapterPosition(1).itemView.performClick();
        Dialog grade = ShadowDialog.getLatestDialog();
        // The satisfied choice is sent as type 1.
        grade.findViewById(R.id.ll_grade_satisfaction).performClick();
        // A second kefu_list request shows that the rating's reply was handled and the list
        // reloaded.
        waitFor(() -> sent(server, "kefu_list").size() == 2);
        Map<String, String> rating = sent(server, "kefu_evaluate").get(0);
        assertEquals("k2", rating.get("kid"));
        assertEquals("1", rating.get("type"));
        assertEquals("7", rating.get("uid"));
        assertEquals("感谢您对我们工作的肯定！", ShadowToast.getTextOfLatestToast());
    }
}
