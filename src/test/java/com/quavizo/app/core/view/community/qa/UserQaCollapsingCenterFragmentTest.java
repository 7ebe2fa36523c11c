/*
 * Checks the "我的问答" screen for the logged-in user 7. It waits until the first page of that user's
 * questions is shown, then checks the title, the request's user_id and page, and each question's
 * answer count.
 */
package com.quavizo.app.core.view.community.qa;

import static com.quavizo.app.core.view.community.CommunityScreens.find;
import static com.quavizo.app.Screens.openKept;
import static com.quavizo.app.Screens.sent;
import static com.quavizo.app.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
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

@RunWith(RobolectricTestRunner.class)
public class UserQaCollapsingCenterFragmentTest {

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
    public void listsTheLoggedInUsersQuestions() {
        FragmentHolderActivity holder = openKept(UserQaCollapsingCenterFragment.newInstance());
        View list = holder.findViewById(R.id.recycler_view);
        // The wait ends once the first question row has been bound, so the checks below see loaded
        // data.
        waitFor(() -> find(list, "怎么转职？") != null);

        assertEquals("我的问答", ((TextView) holder.findViewById(R.id.tv_title)).getText().toString());
        // The request is made for the logged-in user, id 7, without the screen being given an id.
        assertEquals("7", sent(server, "comment_my_question_list").get(0).get("user_id"));
        // The first request asks for page 1.
        assertEquals("1", sent(server, "comment_my_question_list").get(0).get("page"));
        assertNotNull(find(list, "2个回答"));
    }
}
