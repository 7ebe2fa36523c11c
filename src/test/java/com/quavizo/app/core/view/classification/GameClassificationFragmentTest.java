/*
 * Checks the game classification screen against a backend started with games/search.json. On
 * opening, the screen asks for the genre list and then loads the games of the first genre. Tapping
 * another genre loads that genre's games. The backend is stopped after each test.
 */
package com.quavizo.app.core.view.classification;

import static com.quavizo.app.Screens.open;
import static com.quavizo.app.Screens.sent;
import static com.quavizo.app.Screens.textView;
import static org.junit.Assert.assertEquals;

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

/**
 * The h2000dp qualifier gives a very tall screen, so the lists can lay out many rows at once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class GameClassificationFragmentTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = Screens.startBackend("games/search.json");
    }

    @After
    public void tearDown() {
        Screens.stopBackend(server);
    }

    @Test
    public void listsTheGenresAndTheGamesOfTheChosenOne() {
        FragmentHolderActivity holder = open(new GameClassificationFragment());
        // Exactly one game_genre_list request is expected once the screen opens.
        sent(server, "game_genre_list", 1);
        // The first genre is chosen at once.
        assertEquals("8", sent(server, "gamelist", 1).get(0).get("genre_id"));
        // textView finds the view under the given root that shows the text, so this line checks
        // that the game is listed.
        textView(holder.findViewById(R.id.rv_games), "仙侠奇缘");

        textView(holder.findViewById(R.id.ll_genres), "卡牌").performClick();
        // The second gamelist request, at index 1, carries the tapped genre's id, 9, and that
        // genre's list ends in the "暂无数据" state.
        assertEquals("9", sent(server, "gamelist", 2).get(1).get("genre_id"));
        textView(holder.findViewById(R.id.tv_state_text), "暂无数据");
    }
}
