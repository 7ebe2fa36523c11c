/*
 * Checks the comment detail screen for comment 11 while user 7 is logged in. Setup waits until the
 * comment's first rows are bound. The first test walks through showing the comment, loading the
 * next page of replies, liking a reply and replying to the comment. The second test checks the
 * reply dialog's input rules. Each request is read back from the backend as a map of form fields.
 */
package com.quavizo.app.core.view.community.comment;

import static com.quavizo.app.Screens.openKept;
import static com.quavizo.app.Screens.sent;
import static com.quavizo.app.core.view.community.CommunityScreens.find;
import static com.quavizo.app.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CommentDetailFragmentTest {

    private BackendServer server;
    private FragmentHolderActivity holder;
    private View list;

    @Before
    public void start() throws Exception {
        server = CommunityScreens.startBackend();
        CommunityScreens.login();
        holder = openKept(CommentDetailFragment.newInstance(11));
        list = holder.findViewById(R.id.recycler_view);
        // Setup waits until "一般" is shown, so every test starts with the first load already bound.
        waitFor(() -> find(list, "一般") != null);
    }

    @After
    public void stop() {
        CommunityScreens.close(server);
    }

    @Test
    public void showsTheCommentPagesItsRepliesRepliesAndLikes() {
        // The detail request names the comment by its cid, 11.
        assertEquals("11", sent(server, "comment_info").get(0).get("cid"));
        assertTrue(find(list, "很好玩") != null && find(list, "同意") != null);
        // tv_comment_count shows 3 after the first load.
        assertEquals("3", ((TextView) holder.findViewById(R.id.tv_comment_count)).getText().toString());

        // The next page of replies.
        ((CommentDetailFragment) holder.getSupportFragmentManager().getFragments().get(0)).onLoadMore();
        waitFor(() -> find(list, "第三条") != null);
        // The first comment_reply_list request already asks for page 2, so the first page did not
        // come from this API.
        assertEquals("2", sent(server, "comment_reply_list").get(0).get("page"));

        // Like a reply: sent, and counted at once.
        View replyRow = (View) find(list, "同意").getParent();
        replyRow.findViewById(R.id.tv_like_count).performClick();
        waitFor(() -> !sent(server, "comment_reply_like").isEmpty());
        assertEquals("21", sent(server, "comment_reply_like").get(0).get("rid"));
        // The count changes to 2 after the like request is sent.
        waitFor(() -> "2".equals(((TextView) replyRow.findViewById(R.id.tv_like_count)).getText().toString()));

        // Reply to the comment (which also likes it, as the screen does).
        holder.findViewById(R.id.fl_write_comment).performClick();
        // Tapping the write area opens a dialog, and ShadowDialog hands back the one most recently
        // shown.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_comment)).setText("说得对");
        dialog.findViewById(R.id.tv_comment_release).performClick();
        // Sending a reply makes two requests, comment_reply_add and comment_like, so the test
        // waits until both have been recorded.
        waitFor(() -> !sent(server, "comment_reply_add").isEmpty() && !sent(server, "comment_like").isEmpty());
        Map<String, String> reply = sent(server, "comment_reply_add").get(0);
        assertEquals("11", reply.get("cid"));
        assertEquals("说得对", reply.get("content"));
        // rid 0 marks a reply to the comment itself and not to another reply.
        assertEquals("0", reply.get("rid"));
        assertEquals("7", reply.get("uid"));
        assertEquals("11", sent(server, "comment_like").get(0).get("cid"));
        waitFor(() -> "回复成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aReplyIsNeverEmptyNorLongerThan149Characters() {
        holder.findViewById(R.id.fl_write_comment).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText text = dialog.findViewById(R.id.et_comment);
        // Text made only of spaces counts as empty and is refused with a toast.
        text.setText("   ");
        dialog.findViewById(R.id.tv_comment_release).performClick();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());

        // A string of 160 '\0' characters, each turned into '字', gives 160 characters, but the
        // field keeps only 149.
        text.setText(new String(new char[160]).replace('\0', '字'));
        assertEquals(149, text.getText().length());
        // Neither the blank attempt nor the over-long text sent a reply.
        assertTrue(sent(server, "comment_reply_add").isEmpty());
    }
}
