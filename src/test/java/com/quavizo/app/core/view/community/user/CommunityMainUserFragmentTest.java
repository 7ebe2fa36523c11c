/*
 * Checks a user's community page. It loads the page for user 7 and checks the name, the three
 * counters and the game footprint. It then opens the footprint list and the user's comments. A
 * second test checks a load that fails for user 8. The backend is started before each test and
 * closed after it.
 */
package com.quavizo.app.core.view.community.user;

import static com.quavizo.app.core.view.community.CommunityScreens.top;
import static com.quavizo.app.Screens.openKept;
import static com.quavizo.app.Screens.sent;
import static com.quavizo.app.core.view.community.CommunityScreens.find;
import static com.quavizo.app.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavizo.app.core.view.FragmentHolderActivity;
import com.quavizo.app.core.view.community.CommunityScreens;
import com.quavizo.app.core.view.community.comment.UserCommentCenterFragment;
import com.quavizo.backend.BackendServer;
import com.yqsy.yuanqi.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CommunityMainUserFragmentTest {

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
    public void showsTheUsersPageAndOpensItsEntries() {
        FragmentHolderActivity holder = openKept(CommunityMainUserFragment.newInstance(7));
        TextView name = holder.findViewById(R.id.tv_user_name);
        // The name stays empty until the page has loaded, so it serves as the signal that loading
        // is done.
        waitFor(() -> name.getText().length() > 0);

        // The page asks for the id it was created with, which is 7.
        assertEquals("7", sent(server, "community_user_center").get(0).get("user_id"));
        assertEquals("星河玩家", name.getText().toString());
        assertEquals("3", ((TextView) holder.findViewById(R.id.tv_comment_count)).getText().toString());
        assertEquals("5", ((TextView) holder.findViewById(R.id.tv_qa_count)).getText().toString());
        assertEquals("9", ((TextView) holder.findViewById(R.id.tv_like_count)).getText().toString());
        // At most three games, then the count.
        LinearLayout footprint = holder.findViewById(R.id.ll_game_footprint);
        // Four children means three games plus the count; user 7 has 5 games, so "共5款" comes last.
        assertEquals(4, footprint.getChildCount());
        assertEquals("共5款", ((TextView) footprint.getChildAt(3)).getText().toString());

        // Tapping the count opens GameFootPrintFragment over the page.
        footprint.getChildAt(3).performClick();
        assertNotNull(top(holder, GameFootPrintFragment.class));
        // Going back removes the footprint screen, so the next tap works on the user page.
        holder.onBackPressed();
        holder.findViewById(R.id.ll_community_comment).performClick();
        UserCommentCenterFragment comments = top(holder, UserCommentCenterFragment.class);
        waitFor(() -> find(comments.getView(), "很好玩") != null);
        // The comment list is loaded for the same user, 7.
        assertEquals("7", sent(server, "comment_user_list").get(0).get("user_id"));
    }

    @Test
    public void aFailedLoadSaysWhyAndKeepsTheCounters() {
        FragmentHolderActivity holder = openKept(CommunityMainUserFragment.newInstance(8));
        waitFor(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
        // After the failure the comment counter keeps its empty text and is not set to any number.
        assertEquals("", ((TextView) holder.findViewById(R.id.tv_comment_count)).getText().toString());
    }
}
