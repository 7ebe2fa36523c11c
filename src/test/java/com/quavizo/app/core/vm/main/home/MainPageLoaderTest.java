/*
 * Checks where MainPageLoader takes the main menu from across three loads in one test, sharing the
 * ConfigFileReader value under "BLANK_JSON". With nothing kept, the first load takes the server's
 * menu and stores its JSON there. The second load answers from the kept menu at once and still
 * asks the server, which overwrites the kept copy. The third load finds an unreadable kept value
 * and falls back to the server.
 */
package com.quavizo.app.core.vm.main.home;

import static com.quavizo.app.Screens.sent;
import static com.quavizo.app.Screens.waitFor;
import static org.junit.Assert.assertEquals;

import com.quavizo.app.Screens;
import com.quavizo.app.App;
import com.quavizo.app.core.vm.main.data.MainMenu;
import com.quavizo.app.utils.config.ConfigFileReader;
import com.quavizo.backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainPageLoaderTest {

    private BackendServer server;

    @Before
    public void startBackend() throws Exception {
        // The backend answers gamev2_index_kuozhan with containers 5 and 6.
        server = Screens.startBackend("home.json");
    }

    @After
    public void stopBackend() {
        // Stopped after each test so the next one starts a new server with an empty request log.
        server.stop();
    }

    /**
     * Joins id and title, as in "5:福利", so one list comparison checks both order and ids.
     */
    private static List<String> titles(List<MainMenu> menu) {
        List<String> titles = new ArrayList<>();
        for (MainMenu item : menu) {
            titles.add(item.container_id + ":" + item.title);
        }
        return titles;
    }

    /** Records what a load handed back. */
    private static class Menu implements MainPageLoader.MainMenuCallback {
        /**
         * Null until onSuccess runs, which is what the waits poll for.
         */
        List<MainMenu> list;

        @Override
        public void onSuccess(List<MainMenu> list) {
            this.list = list;
        }

        @Override
        public void onError(String msg) {
        }

        @Override
        public void onComplete() {
        }
    }

    @Test
    public void theMenuComesFromTheServerThenFromTheConfigFileWhichIsRefreshed() {
        Menu first = new Menu();
        new MainPageLoader().loadMainMenu(first);
        waitFor(() -> first.list != null);
        assertEquals(List.of("5:福利", "6:新游"), titles(first.list));
        // The stored value is the server's menu serialized back to JSON, with the same items in
        // the same order.
        assertEquals("[{\"container_id\":5,\"title\":\"福利\"},{\"container_id\":6,\"title\":\"新游\"}]",
                ConfigFileReader.get(App.getInstance()).get("BLANK_JSON"));

        // Next time the kept menu answers at once, and the server is asked again to keep it current.
        ConfigFileReader.get(App.getInstance()).put("BLANK_JSON", "[{\"container_id\":7,\"title\":\"旧菜单\"}]");
        Menu second = new Menu();
        new MainPageLoader().loadMainMenu(second);
        // Read with no wait, so the kept menu reached onSuccess during loadMainMenu itself.
        assertEquals(List.of("7:旧菜单"), titles(second.list));
        // Two server requests in all; the kept value now holds the server's menu again in place of
        // the one put in by hand.
        waitFor(() -> sent(server, "gamev2_index_kuozhan").size() == 2
                && ConfigFileReader.get(App.getInstance()).get("BLANK_JSON").contains("新游"));

        // A kept menu that does not read is dropped, and the server answers instead.
        ConfigFileReader.get(App.getInstance()).put("BLANK_JSON", "{broken");
        Menu third = new Menu();
        new MainPageLoader().loadMainMenu(third);
        waitFor(() -> third.list != null);
        // The broken kept value yields no items, and the server's two containers come back.
        assertEquals(List.of("5:福利", "6:新游"), titles(third.list));
    }
}
