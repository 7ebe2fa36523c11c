/*
 * Robolectric test of the new-server screen against a local backend loaded from games/search.json.
 * The screen loads a list of servers per tab. The test checks the first tab's request, switches
 * tabs and checks the new request's server_type, then taps a row and expects the game detail page
 * with that row's game id.
 */
package com.quavizo.app.core.view.server;

import static com.quavizo.app.Screens.open;
import static com.quavizo.app.Screens.sent;
import static com.quavizo.app.Screens.textView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;

import com.quavizo.app.Screens;
import com.quavizo.app.core.view.FragmentHolderActivity;
import com.quavizo.app.core.view.game.GameDetailInfoFragment;
import com.quavizo.backend.BackendServer;
import com.yqsy.yuanqi.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Map;

/**
 * The tall screen lets every row of the list be laid out, so textView finds them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ServerChildFragmentTest {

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
    public void eachTabListsItsNewServersAndATapOpensTheGame() {
        FragmentHolderActivity holder = open(new ServerChildFragment());
        // The first tab asks for server_type 1, starting at page 1.
        Map<String, String> first = sent(server, "serverlist", 1).get(0);
        assertEquals("1", first.get("server_type"));
        assertEquals("1", first.get("page"));
        View container = holder.findViewById(R.id.fl_container);
        textView(container, "双线88服");

        // Switching tabs sends a new request with server_type 2 and shows its rows in the same
        // container.
        holder.findViewById(R.id.rb_tab_2).performClick();
        assertEquals("2", sent(server, "serverlist", 2).get(1).get("server_type"));
        textView(container, "百战天下");
        ((View) textView(container, "百战天下").getParent().getParent()).performClick();
        // Screens.top gives the fragment now shown, expected to be the game detail.
        Fragment detail = Screens.top(holder);
        assertTrue(detail instanceof GameDetailInfoFragment);
        assertEquals(92, detail.getArguments().getInt("gameid"));
    }
}
