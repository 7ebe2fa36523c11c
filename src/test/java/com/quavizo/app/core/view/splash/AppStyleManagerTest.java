/*
 * Checks how AppStyleManager saves a theme parsed from the app-init reply: the raw JSON goes into
 * the config file, the game button color into AppStyleConfigs, and each picture URL is downloaded
 * from a local backend into the config directory. The backend is started with home.json before
 * each test and stopped after it. The first test also clears the saved theme; the second checks
 * that a new container icon replaces a URL set earlier and is still downloaded.
 */
package com.quavizo.app.core.view.splash;

import static com.quavizo.app.Screens.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.google.gson.Gson;
import com.quavizo.app.Screens;
import com.quavizo.app.core.data.model.splash.AppStyleConfigs;
import com.quavizo.app.core.data.model.splash.SplashVo;
import com.quavizo.app.utils.config.ConfigFileReader;
import com.quavizo.app.utils.storage.StorageManager;
import com.quavizo.backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class AppStyleManagerTest {

    /**
     * Files expected in the config directory once the header and bottom-bar pictures are
     * downloaded; in the first test all eleven come from the same theme.png.
     */
    private static final String[] TAB_FILES = {"img_main_page_top_bg.png", "down_load.png",
            "ic_tab_main_1_normal.png", "ic_tab_main_1_select.png", "ic_tab_main_2_normal.png", "ic_tab_main_2_select.png",
            "ic_tab_main_3_normal.png", "ic_tab_main_3_select.png", "ic_tab_main_4_normal.png", "ic_tab_main_4_select.png",
            "ic_main_center_tab.png"};

    private BackendServer server;

    @Before
    public void startBackend() throws Exception {
        server = Screens.startBackend("home.json");
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    @Test
    public void theThemeOfTheAppInitReplyIsSavedWithItsPicturesDownloaded() throws Exception {
        String pic = server.baseUrl() + "files/theme.png";
        String[] keys = {"index_button", "server_button", "type_button", "service_button"};
        // Each of the four buttons gets a default and a selected icon key, for example
        // index_button_default_icon and index_button_selected_icon, all pointing to pic, which
        // with the center icon makes the nine bottom-bar pictures.
        StringBuilder bottom = new StringBuilder("{\"center_button_icon\":\"" + pic + "\"");
        for (String key : keys) {
            bottom.append(",\"").append(key).append("_default_icon\":\"").append(pic)
                    .append("\",\"").append(key).append("_selected_icon\":\"").append(pic).append('"');
        }
        // The header adds a background and an icon picture, and game_button_color carries the
        // color checked below.
        String json = "{\"app_header_info\":{\"header_bg_v2\":\"" + pic + "\",\"header_icon_v2\":\"" + pic + "\"},"
                + "\"app_bottom_info\":" + bottom + "},\"game_button_color\":{\"color\":\"#3478F6\"}}";
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // As the splash does with the theme of the app-init reply.
        SplashVo.AppStyleVo.DataBean theme = new Gson().fromJson(json, SplashVo.AppStyleVo.DataBean.class);
        // The raw JSON and the parsed bean are passed together; the string is expected to be saved
        // unchanged and the bean used for color and pictures.
        AppStyleManager.getInstance().saveStyleConfig(activity, new Gson().toJson(theme), theme);

        File dir = StorageManager.getConfigDir(activity);
        assertEquals(new Gson().toJson(theme), ConfigFileReader.get(dir).get("APP_STYLE_CONFIGS_JSON_KEY"));
        assertEquals("#3478F6", AppStyleConfigs.BUTTON_GAME_COLOR);
        byte[] png = Files.readAllBytes(new File(getClass().getResource("/backend/files/theme.png").toURI()).toPath());
        // Downloads finish after saveStyleConfig returns, so the test waits until every file has
        // the size of theme.png.
        waitFor(() -> {
            for (String name : TAB_FILES) {
                if (new File(dir, name).length() != png.length) {
                    return false;
                }
            }
            return true;
        });
        // A full byte comparison of one file then checks the content, not only the size.
        assertArrayEquals(png, Files.readAllBytes(new File(dir, "ic_main_center_tab.png").toPath()));

        // No theme in the reply: the saved one is dropped.
        AppStyleManager.getInstance().clearStyleConfig(activity);
        assertNull(ConfigFileReader.get(dir).get("APP_STYLE_CONFIGS_JSON_KEY"));
    }

    @Test
    public void aContainerIconSavedAfterAnEarlierOneIsDownloadedToo() throws Exception {
        String pic = server.baseUrl() + "files/theme.png";
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A theme with a container icon was saved before in this run.
        AppStyleConfigs.BUTTON_GAME_LIST_URL = server.baseUrl() + "files/old.png";

        SplashVo.AppStyleVo.DataBean theme = new Gson().fromJson("{\"container_icon\":{\"icon\":\"" + pic + "\"}}",
                SplashVo.AppStyleVo.DataBean.class);
        // The icon is stored under the file name from its URL; deleting it first makes the length
        // check see a new download.
        File icon = new File(StorageManager.getConfigDir(activity), "theme.png");
        icon.delete();
        AppStyleManager.getInstance().saveStyleConfig(activity, new Gson().toJson(theme), theme);

        assertEquals(pic, AppStyleConfigs.BUTTON_GAME_LIST_URL);
        long size = new File(getClass().getResource("/backend/files/theme.png").toURI()).length();
        // The file reaching theme.png's size shows the download finished.
        waitFor(() -> icon.length() == size);
    }
}
