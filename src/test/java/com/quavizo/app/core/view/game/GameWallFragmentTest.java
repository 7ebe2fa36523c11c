/*
 * Tests the game wall, a paged list of recommended-game posts loaded from comment_game_anli,
 * against games/wall.json with a user signed in before each test. The first test pages through the
 * list and likes a post. It then opens that post's comment, game and author. The second test likes
 * a post and reloads the list before the like's reply is handled. It then checks that the reply
 * updates the tapped post in the old adapter while the reloaded list keeps the server's count.
 */
package com.quavizo.app.core.view.game;

import static com.quavizo.app.Screens.open;
import static com.quavizo.app.Screens.sent;
import static com.quavizo.app.Screens.textView;
import static com.quavizo.app.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavizo.app.Screens;
import com.quavizo.app.core.view.FragmentHolderActivity;
import com.quavizo.app.core.view.community.comment.CommentDetailFragment;
import com.quavizo.app.core.view.community.user.CommunityMainUserFragment;
import com.quavizo.backend.BackendServer;
import com.yqsy.yuanqi.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class GameWallFragmentTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = Screens.startBackend("games/wall.json");
        Screens.login(null);
    }

    @After
    public void tearDown() {
        Screens.stopBackend(server);
    }

    @Test
    public void pagesThePostsLikesOneAndOpensItsCommentGameAndUser() {
        FragmentHolderActivity holder = open(new GameWallFragment());
        // The first load asks for page 1.
        assertEquals("1", sent(server, "comment_game_anli", 1).get(0).get("page"));
        // The RecyclerView is the first child of recycler_view, not that view itself.
        RecyclerView list = (RecyclerView) ((ViewGroup) holder.findViewById(R.id.recycler_view)).getChildAt(0);
        textView(list, "推荐游戏1");

        // A full page (12) asks for the next one at the end of the list.
        list.scrollBy(0, 100000);
        // Reaching the end of the full first page sends a second request, for page 2.
        assertEquals("2", sent(server, "comment_game_anli", 2).get(1).get("page"));
        list.scrollBy(0, 100000);
        // A second scroll reaches 推荐游戏13, the first post of page 2, which shows the new page was
        // appended after the twelve posts already shown.
        textView(list, "推荐游戏13");
        list.scrollToPosition(0);
        // After the scroll back, idle lets layout run so that position 0 has a view again.
        Screens.idle();

        View first = list.getLayoutManager().findViewByPosition(0);
        TextView likes = first.findViewById(R.id.tv_like_count);
        likes.performClick();
        Map<String, String> like = sent(server, "comment_like", 1).get(0);
        assertEquals("1", like.get("cid"));
        // The row is looked up again on each poll because a rebind may give position 0 a new view;
        // the count goes from 5 to 6.
        waitFor(() -> "6".equals(((TextView) list.getLayoutManager().findViewByPosition(0).findViewById(R.id.tv_like_count)).getText().toString()));

        // first is looked up again after the rebind, and this row is used for the three taps
        // below.
        first = list.getLayoutManager().findViewByPosition(0);
        first.findViewById(R.id.tv_content).performClick();
        Fragment comment = Screens.top(holder);
        assertTrue(comment instanceof CommentDetailFragment);
        holder.onBackPressed();
        Screens.idle();

        // The game area opens the detail of the post's game, which here is game 101.
        first.findViewById(R.id.ll_game_area).performClick();
        Fragment game = Screens.top(holder);
        assertTrue(game instanceof GameDetailInfoFragment);
        assertEquals(101, game.getArguments().getInt("gameid"));
        holder.onBackPressed();
        Screens.idle();

        // The user area opens the author's community page.
        first.findViewById(R.id.ll_user_area).performClick();
        assertTrue(Screens.top(holder) instanceof CommunityMainUserFragment);
    }

    @Test
    public void aLikeAnsweredAfterAReloadCountsOnThePostTappedOnly() {
        FragmentHolderActivity holder = open(new GameWallFragment());
        RecyclerView list = (RecyclerView) ((ViewGroup) holder.findViewById(R.id.recycler_view)).getChildAt(0);
        textView(list, "推荐游戏1");
        // The adapter is kept so that its data can still be read after the retry replaces it.
        RecyclerView.Adapter<RecyclerView.ViewHolder> before = list.getAdapter();

        // Like the first post, then retry the list before the like's reply is handled.
        list.getLayoutManager().findViewByPosition(0).findViewById(R.id.tv_like_count).performClick();
        // Retry is pressed right after the like tap, so the reload starts while the like is still
        // pending.
        holder.findViewById(R.id.tv_state_retry).performClick();
        assertEquals("1", sent(server, "comment_like", 1).get(0).get("cid"));

        // The post tapped, as the list before the reload shows it, counts the like ...
        RecyclerView.ViewHolder tapped = before.onCreateViewHolder(list, before.getItemViewType(0));
        waitFor(() -> {
            // Binding again on every poll shows the current state of the old item each time.
            before.onBindViewHolder(tapped, 0);
            return "6".equals(((TextView) tapped.itemView.findViewById(R.id.tv_like_count)).getText().toString());
        });
        // ... and the reloaded list shows its first post as the server sent it.
        waitFor(() -> list.getAdapter() != before && list.getLayoutManager().findViewByPosition(0) != null);
        // The reloaded first post shows the server's 5, so the like reached only the post that was
        // tapped.
        assertEquals("5", ((TextView) list.getLayoutManager().findViewByPosition(0).findViewById(R.id.tv_like_count)).getText().toString());
        // Exactly two list loads were made: one on open and one for the retry.
        assertEquals(2, sent(server, "comment_game_anli").size());
    }
}
