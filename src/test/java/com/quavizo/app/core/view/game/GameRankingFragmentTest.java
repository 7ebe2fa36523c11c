/*
 * Tests the ranking screen against games/ranking.json. Opened for type 1, the screen asks gamelist
 * for that type ordered by ranking. It places the first three games on a podium and the rest in a
 * list below it. A tap on a podium slot opens the detail screen for that game. Selecting another
 * tab loads the list again for that tab's type.
 */
package com.quavizo.app.core.view.game;

import static com.quavizo.app.Screens.open;
import static com.quavizo.app.Screens.sent;
import static com.quavizo.app.Screens.textView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.quavizo.app.Screens;
import com.quavizo.app.core.view.FragmentHolderActivity;
import com.quavizo.backend.BackendServer;
import com.yqsy.yuanqi.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class GameRankingFragmentTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = Screens.startBackend("games/ranking.json");
    }

    @After
    public void tearDown() {
        Screens.stopBackend(server);
    }

    @Test
    public void eachTabRanksItsTypeWithAPodiumAndATapOpensTheGame() {
        FragmentHolderActivity holder = open(GameRankingFragment.newInstance(1));

        Map<String, String> request = sent(server, "gamelist", 1).get(0);
        assertEquals("1", request.get("game_type"));
        assertEquals("ranking", request.get("order"));
        // No user signs in during this test, and the request carries no token field.
        assertFalse(request.containsKey("token"));
        // The first three stand on the podium, the fourth is the first row of the list.
        TextView first = textView(holder.findViewById(R.id.mViewPager), "一号游戏");
        // The first game sits in the rank-1 podium view; the view id tells podium slots and list
        // rows apart.
        assertEquals(R.id.tv_game_name_rank_1, first.getId());
        assertEquals("三号游戏", ((TextView) holder.findViewById(R.id.tv_game_name_rank_3)).getText().toString());
        TextView fourth = textView(holder.findViewById(R.id.mViewPager), "四号游戏");
        // The fourth game uses the plain row id tv_game_name, so it is the first row of the list.
        assertEquals(R.id.tv_game_name, fourth.getId());

        ((View) first.getParent()).performClick();
        // Screens.started returns the fragment the tap launched; gameid 11 is the id of the
        // first-ranked game in the reply.
        Fragment detail = Screens.started(holder);
        assertTrue(detail instanceof GameDetailInfoFragment);
        assertEquals(11, detail.getArguments().getInt("gameid"));

        ((TabLayout) holder.findViewById(R.id.tab_layout)).getTabAt(2).select();
        List<Map<String, String>> requests = sent(server, "gamelist", 2);
        assertEquals("3", requests.get(1).get("game_type"));
        textView(holder.findViewById(R.id.mViewPager), "网页游戏");
    }
}
