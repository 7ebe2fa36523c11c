/*
 * Checks the list of games the user can still review. A logged-in load sends the user's uid and
 * token and shows each game's review state. Tapping a row opens WriteCommentsFragment on top. A
 * load with no user logged in ends in the retry state.
 */
package com.quavizo.app.core.view.community.comment;

import static com.quavizo.app.core.view.community.CommunityScreens.find;
import static com.quavizo.app.core.view.community.CommunityScreens.top;
import static com.quavizo.app.Screens.openKept;
import static com.quavizo.app.Screens.sent;
import static com.quavizo.app.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;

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

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class NoCommentListFragmentTest {

    private BackendServer server;

    @Before
    public void start() throws Exception {
        server = CommunityScreens.startBackend();
    }

    @After
    public void stop() {
        CommunityScreens.close(server);
    }

    @Test
    public void listsTheGamesToCommentWithTheirStateAndOpensTheCommentScreen() {
        CommunityScreens.login();
        FragmentHolderActivity holder = openKept(new NoCommentListFragment());
        View list = holder.findViewById(R.id.list);
        waitFor(() -> find(list, "去点评") != null);

        // The first comment_user_no_list request carries user 7's uid and token.
        Map<String, String> request = sent(server, "comment_user_no_list").get(0);
        assertEquals("7", request.get("uid"));
        assertEquals("tk7", request.get("token"));
        // A refused review shows its state together with the reason.
        assertNotNull(find(list, "未通过：内容过短"));
        assertEquals(View.VISIBLE, holder.findViewById(R.id.head_area).getVisibility());

        ((View) find(list, "去点评").getParent().getParent()).performClick();
        assertNotNull(top(holder, WriteCommentsFragment.class));
    }

    @Test
    public void aRefusedLoadShowsTheErrorState() {
        // No user is logged in here, which is what makes the load fail.
        FragmentHolderActivity holder = openKept(new NoCommentListFragment());
        waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        // The retry view is shown after the failure, along with the toast.
        assertEquals(View.VISIBLE, holder.findViewById(R.id.tv_state_retry).getVisibility());
    }
}
