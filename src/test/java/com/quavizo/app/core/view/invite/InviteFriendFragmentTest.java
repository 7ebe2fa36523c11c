/*
 * Tests the invite screen with the shared community backend and a signed-in user. The screen shows
 * the user's invite code, a line giving the number of friends invited and the points earned, and
 * the invite records, and it also takes an inviter's code. A rejected code only shows the
 * backend's message. An accepted code shows 提交成功 and loads invite_record again, which the test
 * detects as the second such request.
 */
package com.quavizo.app.core.view.invite;

import static com.quavizo.app.core.view.community.CommunityScreens.find;
import static com.quavizo.app.Screens.openKept;
import static com.quavizo.app.Screens.sent;
import static com.quavizo.app.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.EditText;
import android.widget.TextView;

import com.quavizo.app.core.view.FragmentHolderActivity;
import com.quavizo.app.core.view.community.CommunityScreens;
import com.quavizo.backend.BackendServer;
import com.yqsy.yuanqi.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InviteFriendFragmentTest {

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
    public void showsTheCodeAndFriendsAndTakesTheInvitersCode() {
        FragmentHolderActivity holder = openKept(new InviteFriendFragment());
        TextView code = holder.findViewById(R.id.tv_invite_code);
        // The code arrives after the reply, so the test waits until the field has text.
        waitFor(() -> code.getText().length() > 0);
        assertEquals("AB12CD", code.getText().toString());
        assertEquals("已邀请1人，获得100积分", ((TextView) holder.findViewById(R.id.tv_invite_count)).getText().toString());
        // Each record line joins the friend's name, the date and the points with two spaces.
        assertNotNull(find(holder.findViewById(R.id.ll_invite_record), "好友甲  2024-05-01  +100积分"));

        EditText inviter = holder.findViewById(R.id.et_invite_code);
        inviter.setText("ZZ00");
        holder.findViewById(R.id.tv_submit).performClick();
        // ZZ00 is refused, and the wait ends once the backend's message appears as a toast.
        waitFor(() -> "邀请码无效".equals(ShadowToast.getTextOfLatestToast()));

        inviter.setText("XY99");
        holder.findViewById(R.id.tv_submit).performClick();
        // A second invite_record request shows the records were reloaded after the accepted code;
        // by then invite_code_submit holds two requests, and the second carries XY99.
        waitFor(() -> sent(server, "invite_record").size() == 2);
        assertEquals("XY99", sent(server, "invite_code_submit").get(1).get("invite_code"));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
    }
}
