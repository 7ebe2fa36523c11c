/*
 * Checks the aop user centre screens against the aop fixture. Covered are the first version's
 * profile, like count, row navigation and logout, the stored message list, and the second
 * version's extra lines and comment-centre arguments. start logs in user 7 with a nickname,
 * account, phone, name and ID number and sets AppConfig.centerShow. Tests set
 * AppConfig.centerModule themselves before opening the screen or row that depends on it.
 * tapAndBack opens one row, checks the type of the top fragment, and goes back, so each following
 * row is tapped from the main screen.
 */
package com.quavizo.app.aprajna;

import static com.quavizo.app.Screens.idle;
import static com.quavizo.app.Screens.open;
import static com.quavizo.app.Screens.sent;
import static com.quavizo.app.Screens.texts;
import static com.quavizo.app.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.Gson;
import com.quavizo.app.Screens;
import com.quavizo.app.AppConfig;
import com.quavizo.app.aprajna.view.comment.AopMyCommentCenterFragment;
import com.quavizo.app.aprajna.view.comment.AopMyCommentCenterFragment2;
import com.quavizo.app.aprajna.view.main.AopUserMainFragment;
import com.quavizo.app.aprajna.view.main.AopUserMainFragment2;
import com.quavizo.app.aprajna.view.other.message.AopMessageMainFragment;
import com.quavizo.app.audit.data.model.user.LhhUserInfoVo;
import com.quavizo.app.audit.view.user.AuditModifyPasswordFragment;
import com.quavizo.app.cache.message.MessageItem;
import com.quavizo.app.core.view.FragmentHolderActivity;
import com.quavizo.app.session.UserSession;
import com.quavizo.backend.BackendServer;
import com.yqsy.yuanqi.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AopUserTest {

    private BackendServer server;

    @Before
    public void start() throws Exception {
        server = Screens.startBackend("aop/aop.json");
        // The name and ID number are given so that the masked real-name line can be checked
        // against known input.
        UserSession.getInstance().updateUserInfo(new Gson().fromJson("{\"uid\":7,\"token\":\"t7\",\"user_nickname\":\"星河\","
                + "\"username\":\"player7\",\"mob\":\"13800001111\",\"sfzname\":\"张三\",\"sfzid\":\"110101199001011234\"}", LhhUserInfoVo.DataBean.class));
        // Set before any screen opens in every test.
        AppConfig.centerShow = 1;
    }

    @After
    public void stop() {
        server.stop();
    }

    private static void tapAndBack(FragmentHolderActivity holder, int row, Class<?> screen) {
        holder.findViewById(row).performClick();
        idle();
        // The class's simple name is the assertion message, so a failure names the screen that was
        // expected.
        assertTrue(screen.getSimpleName(), screen.isInstance(holder.getTopFragment()));
        holder.onBackPressed();
        idle();
    }

    @Test
    public void profileFromTheSessionPraiseCountFromTheServerRowsAndLogout() {
        FragmentHolderActivity holder = open(new AopUserMainFragment());
        // The screen loads the centre data asynchronously; user_id is the session uid 7 as a
        // string.
        waitFor(() -> !sent(server, "community_user_center").isEmpty());
        assertEquals("7", sent(server, "community_user_center").get(0).get("user_id"));
        List<String> texts = texts(holder.findViewById(R.id.content));
        // The masked line keeps the first character of the name and the first and last four digits
        // of the 18-digit ID. 110101199001011234 becomes 1101, then ten stars, then 1234.
        for (String text : new String[]{"个人中心", "星河", "player7", "13800001111", "张*,1101**********1234", "我的点评"}) {
            assertTrue(text + " in " + texts, texts.contains(text));
        }
        waitFor(() -> {
            // The tap is repeated inside the wait because the like count only arrives with the
            // server reply, and the toast reads 5 only after that.
            holder.findViewById(R.id.my_like).performClick();
            return "被赞5次，真棒！".equals(ShadowToast.getTextOfLatestToast());
        });
        // Set before tapping my_comment, which then opens the first comment centre.
        AppConfig.centerModule = 1;
        tapAndBack(holder, R.id.my_comment, AopMyCommentCenterFragment.class);
        tapAndBack(holder, R.id.my_message, AopMessageMainFragment.class);
        tapAndBack(holder, R.id.ll_modify, AuditModifyPasswordFragment.class);

        holder.findViewById(R.id.btn_logout).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Confirming the logout dialog clears the session user and finishes the holder.
        assertNull(UserSession.getInstance().getUserInfo());
        assertTrue(holder.isFinishing());
    }

    private static void message(int uid, int type, String title, long time) {
        MessageItem item = new MessageItem();
        item.uid = uid;
        item.messageType = type;
        item.messageTitle = title;
        item.messageTime = time;
        // Saves the item to the local message store, where the message screen reads it from.
        item.save();
    }

    @Test
    public void myMessagesListsTheUsersStoredMessages() {
        message(7, 2, "系统通知", 100);
        message(7, 5, "问答回复", 200);
        // Uid 8's message is not expected in the list, so only the two items of uid 7 are listed.
        message(8, 2, "别人的消息", 300);
        FragmentHolderActivity holder = open(new AopUserMainFragment());
        holder.findViewById(R.id.my_message).performClick();
        idle();
        RecyclerView list = Screens.top(holder).getView().findViewById(R.id.message_list);
        // layOutTall lets all rows be created, so texts sees the whole list.
        Screens.layOutTall(list);
        // The expected order puts the time-200 item before the time-100 item.
        assertEquals(List.of("问答回复", "系统通知"), texts(list));
    }

    @Test
    public void secondVersionAddsTheNameAndPhoneLinesAndOpensTheSecondCommentCentre() {
        // Set before opening version two, whose my_qa row is expected to open the second comment
        // centre.
        AppConfig.centerModule = 2;
        FragmentHolderActivity holder = open(new AopUserMainFragment2());
        List<String> texts = texts(holder.findViewById(R.id.content));
        assertTrue(texts.toString(), texts.contains("用户名：player7") && texts.contains("绑定手机：13800001111"));
        holder.findViewById(R.id.my_qa).performClick();
        idle();
        AopMyCommentCenterFragment2 centre = (AopMyCommentCenterFragment2) holder.getTopFragment();
        assertEquals(1, centre.getArguments().getInt("index"));
        // The centre is opened with arguments index 1 and type 2.
        assertEquals(2, centre.getArguments().getInt("type"));
        assertEquals(View.VISIBLE, holder.findViewById(R.id.comment_layout).getVisibility());
    }
}
