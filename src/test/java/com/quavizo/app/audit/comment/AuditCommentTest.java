/*
 * Drives the audit comment screens under Robolectric against a local backend that answers from
 * comment.json, checking what each screen shows and which fields it sends. Each test opens a
 * fragment through Screens, waits for the adapter count to settle, reads row text through the row
 * and text helpers, and then reads back the request fields the backend recorded. The before hook
 * sets a signed-in user before any screen opens, and the after hook stops the backend, so each
 * test gets its own server.
 */
package com.quavizo.app.audit.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quavizo.app.Screens;
import com.quavizo.app.audit.account.Backend;
import com.quavizo.app.audit.data.model.user.LhhUserInfoVo;
import com.quavizo.app.audit.view.comment.AuditCommentDetailFragment;
import com.quavizo.app.audit.view.comment.AuditCommentListFragment;
import com.quavizo.app.audit.view.comment.AuditCommentNewDetailFragment;
import com.quavizo.app.core.view.FragmentHolderActivity;
import com.quavizo.app.session.UserSession;
import com.quavizo.app.widget.recycleview.CustomRecyclerView;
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
public class AuditCommentTest {

    /**
     * Created anew in start and stopped in stop. Its sent(name) gives the fields of a call the
     * screens made, and server holds every request.
     */
    private Backend backend;

    @Before
    public void start() throws Exception {
        backend = new Backend("comment.json");
        // Puts a user with only uid 7 and token t7 into the session, so the screens act for a
        // signed-in user.
        UserSession.getInstance().updateUserInfo(new Gson().fromJson("{\"uid\":7,\"token\":\"t7\"}", LhhUserInfoVo.DataBean.class));
    }

    @After
    public void stop() {
        // Stopping here keeps one test's server from answering the next test's requests.
        backend.stop();
    }

    /**
     * Works on a row or on a whole screen; a missing id or a view that is not a TextView makes
     * this throw.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Idles first because findViewHolderForAdapterPosition returns null for a position not yet
     * laid out, and reading itemView would then throw.
     */
    private static View row(RecyclerView list, int position) {
        Screens.idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Types the reply into the reply dialog and sends it. */
    private static void reply(String text) {
        // Takes the most recently shown dialog, so call this right after the click that opens the
        // reply dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_comment)).setText(text);
        // Clicking release sends comment_reply_add, whose fields the tests then read back from the
        // backend.
        dialog.findViewById(R.id.tv_comment_release).performClick();
    }

    @Test
    public void postsArePagedLikedAndOpenWithTheirReplies() {
        FragmentHolderActivity holder = Screens.openKept(AuditCommentListFragment.newInstance());
        CustomRecyclerView list = holder.findViewById(R.id.recycler_view);
        RecyclerView rows = list.getRecyclerView();
        // Rows load asynchronously, so the count is awaited; the first page gives three rows.
        Screens.waitFor(() -> rows.getAdapter().getItemCount() == 3);
        assertEquals("星河玩家", text(row(rows, 0), R.id.tv_user_nickname));
        assertEquals("求组队", text(row(rows, 1), R.id.tv_content));

        ((CustomRecyclerView.BaseRecyclerAdapter) rows.getAdapter()).listener.onLoadMore();
        // Load more takes the count from 3 to 4, and the post from the second page shows at
        // position 2.
        Screens.waitFor(() -> rows.getAdapter().getItemCount() == 4);
        assertEquals("第二页的帖子", text(row(rows, 2), R.id.tv_content));

        row(rows, 1).findViewById(R.id.iv_like).performClick();
        // Liking the post in row 1 sends its cid, 502.
        assertEquals("502", backend.sent("market_user_content_like").get("cid"));
        // A like reloads the list from its first page.
        Screens.waitFor(() -> backend.server.requests().stream().filter(r -> "1".equals(r.fields.get("page"))).count() == 2
                && rows.getAdapter().getItemCount() == 3);

        // Tapping the first post opens the new detail fragment, which is then found by its class
        // name as tag.
        row(rows, 0).performClick();
        Screens.idle();
        Fragment detail = holder.getSupportFragmentManager().findFragmentByTag(AuditCommentNewDetailFragment.class.getName());
        RecyclerView replies = detail.getView().findViewById(R.id.recycler_view);
        // The comment, its reply, and the list's footer.
        Screens.waitFor(() -> replies.getAdapter().getItemCount() == 3);
        // Opening the detail asks for replies from page 1.
        assertEquals("1", backend.sent("comment_reply_list").get("page"));
        assertEquals("新区开服，一起来玩", text(row(replies, 0), R.id.tv_content));
        assertEquals("同去同去", text(row(replies, 1), R.id.tv_content));
        assertEquals("2", text(detail.getView(), R.id.tv_comment_count));
        // For this comment the count reads 2 and the prize action is disabled.
        assertFalse(detail.getView().findViewById(R.id.iv_action_comment_prize).isEnabled());

        detail.getView().findViewById(R.id.fl_write_comment).performClick();
        reply("我也来");
        Map<String, String> sent = backend.sent("comment_reply_add");
        // A reply to the comment itself sends cid 501 and an empty rid, while a reply to a reply
        // carries that reply's id, as the next test shows.
        assertEquals("501", sent.get("cid"));
        assertEquals("", sent.get("rid"));
        assertEquals("我也来", sent.get("content"));
        // The toast comes only after the backend answers, so it is awaited.
        Screens.waitFor(() -> "回复成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aGameCommentsReplyCanBeAnswered() {
        FragmentHolderActivity holder = Screens.openKept(AuditCommentDetailFragment.newInstance("500"));
        RecyclerView rows = holder.findViewById(R.id.recycler_view);
        Screens.waitFor(() -> rows.getAdapter().getItemCount() == 3);
        assertEquals("星海征途", ((TextView) holder.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("玩家0", text(row(rows, 0), R.id.tv_user_nickname));

        // Tapping a reply row rather than the comment addresses the dialog to that reply's author,
        // so the hint names 玩家A and the send carries rid r9.
        row(rows, 1).performClick();
        assertEquals("回复：玩家A", ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_comment)).getHint().toString());
        reply("谢谢");
        Map<String, String> sent = backend.sent("comment_reply_add");
        assertEquals("500", sent.get("cid"));
        assertEquals("r9", sent.get("rid"));
        assertEquals("谢谢", sent.get("content"));
    }

    @Test
    public void repliesThatCameWithTheCommentCountAsTheFirstPage() {
        FragmentHolderActivity holder = Screens.openKept(AuditCommentNewDetailFragment.newInstance("504"));
        RecyclerView replies = holder.findViewById(R.id.recycler_view);
        Screens.waitFor(() -> replies.getAdapter().getItemCount() == 3);
        assertEquals("路人丁", text(row(replies, 1), R.id.tv_user_nickname));
        assertEquals("第一页的回复", text(row(replies, 1), R.id.tv_content));

        AuditCommentNewDetailFragment detail = (AuditCommentNewDetailFragment) holder.getSupportFragmentManager()
                .findFragmentByTag(AuditCommentNewDetailFragment.class.getName());
        // For comment 504 the replies arrive with the comment and count as page 1, so the first
        // load more asks for page 2.
        detail.onLoadMore();
        assertEquals("2", backend.sent("comment_reply_list").get("page"));
    }

    @Test
    public void aCommentThatFailsToLoadStopsRefreshing() {
        // No reply names comment 599, so the stand-in answers with a failure.
        FragmentHolderActivity holder = Screens.openKept(AuditCommentNewDetailFragment.newInstance("599"));
        // The comment itself is fetched through market_user_content with cid 599.
        assertEquals("599", backend.sent("market_user_content").get("cid"));
        // Any toast shows that the failure answer has been handled.
        Screens.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // The screen leaves its loading state, and the list no longer shows the refresh row.
        RecyclerView list = holder.findViewById(R.id.recycler_view);
        assertEquals(View.VISIBLE, list.getVisibility());
        // The list is laid out before its texts are read, so the rows present have views to read.
        Screens.layOutTall(list);
        assertFalse(Screens.texts(list).contains("正在刷新..."));
    }
}
