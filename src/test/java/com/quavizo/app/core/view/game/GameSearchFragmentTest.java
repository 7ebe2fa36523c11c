/*
 * Tests the game search screen and the search history kept by SearchGameManager, using a backend
 * built from games/search.json. The first test types a word and searches. It checks the request,
 * the result list and the saved word, and that opening a result saves the game name as a second
 * record type. The second test calls the manager directly to check ordering, removal of
 * duplicates, the ten-item top list and deletion. Records are split by type, TYPE_WORD for
 * searched words and TYPE_GAME for opened games, and words() reads the top list of one type.
 */
package com.quavizo.app.core.view.game;

import static com.quavizo.app.Screens.open;
import static com.quavizo.app.Screens.sent;
import static com.quavizo.app.Screens.textView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;

import com.quavizo.app.Screens;
import com.quavizo.app.core.view.FragmentHolderActivity;
import com.quavizo.app.search.db.SearchGameManager;
import com.quavizo.app.search.db.SearchGameVo;
import com.quavizo.backend.BackendServer;
import com.yqsy.yuanqi.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class GameSearchFragmentTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = Screens.startBackend("games/search.json");
    }

    @After
    public void tearDown() {
        Screens.stopBackend(server);
    }

    /**
     * Collects the names of one type's top searches in the order getTopSearches returns them.
     */
    private static List<String> words(int type) {
        List<String> names = new ArrayList<>();
        for (SearchGameVo record : SearchGameManager.getInstance().getTopSearches(type)) {
            names.add(record.getGameName());
        }
        return names;
    }

    @Test
    public void searchesByNameShowsTheGamesAndKeepsTheWordInTheHistory() {
        FragmentHolderActivity holder = open(new GameSearchFragment());
        // The hot tags are requested on open; 仙侠 appears in fl_hot_tags once the reply has been
        // bound.
        sent(server, "search_tags", 1);
        textView(holder.findViewById(R.id.fl_hot_tags), "仙侠");

        ((EditText) holder.findViewById(R.id.et_search)).setText("三国");
        holder.findViewById(R.id.tv_search).performClick();
        // The typed word goes to gamelist as the kw field.
        assertEquals("三国", sent(server, "gamelist", 1).get(0).get("kw"));
        View results = holder.findViewById(R.id.rv_search_result);
        textView(results, "三国志战略");
        // Only the word itself is saved under TYPE_WORD, and it also shows in the history row.
        assertEquals(List.of("三国"), words(GameSearchFragment.TYPE_WORD));
        textView(holder.findViewById(R.id.fl_history), "三国");

        // The result opens the game, and the game is kept among the searched games.
        ((View) results.findViewById(R.id.ll_rootview)).performClick();
        Fragment detail = Screens.top(holder);
        assertTrue(detail instanceof GameDetailInfoFragment);
        assertEquals(71, detail.getArguments().getInt("gameid"));
        // Opening a result saves that game's name under TYPE_GAME.
        assertEquals(List.of("三国志战略"), words(GameSearchFragment.TYPE_GAME));
    }

    @Test
    public void theHistoryKeepsOneRowAWordNewestFirstTenAtMost() throws Exception {
        SearchGameManager history = SearchGameManager.getInstance();
        // Twelve words are saved in order, with a 2 ms sleep between saves so that every save gets
        // a distinct time.
        for (int i = 1; i <= 12; i++) {
            SearchGameVo record = new SearchGameVo();
            record.setGameName("词" + i);
            record.setSearchType(GameSearchFragment.TYPE_WORD);
            history.saveSearchRecord(record);
            Thread.sleep(2);
        }
        SearchGameVo again = new SearchGameVo();
        again.setGameName("词3");
        again.setSearchType(GameSearchFragment.TYPE_WORD);
        // Saving 词3 a second time moves it to the front instead of adding another row.
        history.saveSearchRecord(again);
        SearchGameVo game = new SearchGameVo();
        game.setGameName("词5");
        game.setSearchType(GameSearchFragment.TYPE_GAME);
        // The same name saved under TYPE_GAME is a separate record and leaves the word list
        // unchanged.
        history.saveSearchRecord(game);

        // Worked through: twelve words plus the repeated 词3 still leave twelve distinct words. The
        // top list holds ten of them, 词3 first and then 词12 down to 词4, so 词2 and 词1 fall off.
        assertEquals(List.of("词3", "词12", "词11", "词10", "词9", "词8", "词7", "词6", "词5", "词4"), words(GameSearchFragment.TYPE_WORD));
        // getRecentSearches has no ten-item cap, so all twelve word rows are still stored.
        assertEquals(12, history.getRecentSearches(GameSearchFragment.TYPE_WORD).size());

        // The newest row is 词3, so deleting it makes 词12 the first word.
        history.deleteRecord(history.getRecentSearches(GameSearchFragment.TYPE_WORD).get(0));
        assertEquals("词12", words(GameSearchFragment.TYPE_WORD).get(0));
        // deleteByType clears only the given type, and the TYPE_GAME record for 词5 survives.
        history.deleteByType(GameSearchFragment.TYPE_WORD);
        assertTrue(history.getRecentSearches(GameSearchFragment.TYPE_WORD).isEmpty());
        assertEquals(List.of("词5"), words(GameSearchFragment.TYPE_GAME));
    }
}
