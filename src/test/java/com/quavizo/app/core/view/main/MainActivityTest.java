/*
 * Drives the main screen against a backend started from main.json, with the first startup dialogs
 * skipped. One test writes a style config and two pictures for the server tab into the config
 * directory before launch. It then checks each tab's colours and which file its picture was
 * decoded from, that switching tabs hides the fragment found under the previous main_tab_ tag, and
 * that Back must be pressed twice to finish. A second test uses native graphics to check real
 * pixels of a themed picture. The last launches with splash and SDK extras, checking the jump's
 * game page, the SDK sign-in, and the switch prompt shown when another user is logged in.
 */
package com.quavizo.app.core.view.main;

import static com.quavizo.app.core.view.main.MainScreens.launch;
import static com.quavizo.app.Screens.sent;
import static com.quavizo.app.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.app.Fragment;
import android.widget.RadioButton;
import android.widget.TextView;

import com.quavizo.app.core.view.classification.GameClassificationFragment;
import com.quavizo.app.core.view.game.GameDetailInfoFragment;
import com.quavizo.app.core.view.main.newtype.NewTypeMainFragment;
import com.quavizo.app.core.view.server.ServerChildFragment;
import com.quavizo.app.core.view.user.UserMainFragment;
import com.quavizo.app.qiyu.UserManager;
import com.quavizo.app.utils.config.ConfigFileReader;
import com.quavizo.app.utils.storage.StorageManager;
import com.quavizo.backend.BackendServer;
import com.yqsy.yuanqi.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Each test starts its own server, and stop shuts it down.
     */
    private BackendServer server;

    @Before
    public void start() throws Exception {
        server = MainScreens.startBackend("main.json");
        MainScreens.skipFirstDialogs();
    }

    @After
    public void stop() {
        MainScreens.closeScreens();
        server.stop();
    }

    /**
     * Writes a 4x4 PNG filled with one colour, so pictures can be told apart by file name and,
     * under native graphics, by pixel; the directory must already exist.
     */
    private static void savePicture(File dir, String name, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static Drawable tabPicture(MainActivity main, int id) {
        // Index 1 of getCompoundDrawables is the top drawable. getCurrent picks, from a state
        // list, the drawable for the button's present checked state, which is why the selected
        // picture shows after a click.
        return ((RadioButton) main.findViewById(id)).getCompoundDrawables()[1].getCurrent();
    }

    /** The file the tab's shown picture was read from. */
    private static String tabPictureFile(MainActivity main, int id) {
        // The shown bitmap is a scaled copy, so two shadow steps are needed: from the scaled
        // bitmap to its source, then from the source to the path it was decoded from; the cast
        // fails for a picture that is not a bitmap.
        Bitmap scaled = ((BitmapDrawable) tabPicture(main, id)).getBitmap();
        return new File(shadowOf(shadowOf(scaled).getCreatedFromBitmap()).getCreatedFromPath()).getName();
    }

    private static Fragment tab(MainActivity main, int index) {
        // findFragmentByTag returns null for a tab whose fragment has not been added yet.
        return main.getSupportFragmentManager().findFragmentByTag("main_tab_" + index);
    }

    @Test
    public void tabsFollowTheSavedStyleSwitchAndBackTwiceExits() throws Exception {
        // The style the splash saved: the button colour and the server tab's two pictures.
        File dir = StorageManager.getConfigDir(RuntimeEnvironment.getApplication());
        // The config and both pictures are written into this directory, which a fresh test
        // environment may not have yet.
        dir.mkdirs();
        // Only the game button colour is set, to red. The assertions expect red as the server
        // tab's checked text colour, while its default colour stays the color_999999 resource.
        ConfigFileReader.get(dir).put("APP_STYLE_CONFIGS_JSON_KEY", "{\"game_button_color\":{\"color\":\"#FF0000\"}}");
        // Pictures exist only for tab 2, the server tab; the type tab gets none and keeps a
        // GradientDrawable.
        savePicture(dir, "ic_tab_main_2_normal.png", Color.GRAY);
        savePicture(dir, "ic_tab_main_2_select.png", Color.RED);
        MainActivity main = launch();

        assertTrue(tab(main, 0) instanceof NewTypeMainFragment);
        assertTrue(((RadioButton) main.findViewById(R.id.tab_index)).isChecked());
        RadioButton serverTab = main.findViewById(R.id.tab_server);
        // The checked and enabled state set selects the configured red; 0 is returned only if no
        // state matches.
        assertEquals(Color.RED, serverTab.getTextColors().getColorForState(
                new int[]{android.R.attr.state_checked, android.R.attr.state_enabled}, 0));
        assertEquals(main.getResources().getColor(R.color.color_999999), serverTab.getTextColors().getDefaultColor());
        // The server tab is unchecked at launch, so its normal picture is the one shown.
        assertEquals("ic_tab_main_2_normal.png", tabPictureFile(main, R.id.tab_server));
        assertTrue(tabPicture(main, R.id.tab_type) instanceof GradientDrawable);

        // Clicking a tab adds or shows its fragment and hides the previous one; the home fragment
        // stays added but hidden.
        serverTab.performClick();
        assertTrue(tab(main, 1) instanceof ServerChildFragment);
        assertFalse(tab(main, 1).isHidden());
        assertTrue(tab(main, 0).isHidden());
        assertEquals("ic_tab_main_2_select.png", tabPictureFile(main, R.id.tab_server));
        main.findViewById(R.id.tab_type).performClick();
        assertTrue(tab(main, 2) instanceof GameClassificationFragment);
        main.findViewById(R.id.tab_service).performClick();
        assertTrue(tab(main, 3) instanceof UserMainFragment);
        assertTrue(tab(main, 2).isHidden());
        main.findViewById(R.id.tab_index).performClick();
        assertFalse(tab(main, 0).isHidden());

        // The first Back only shows a toast joining the expected text with the app name; the
        // second Back finishes the screen.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        assertEquals("再按一次退出" + main.getString(R.string.app_name), ShadowToast.getTextOfLatestToast());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void themedTabPicturesAreDecodedUnderNativeGraphics() throws Exception {
        // Only tab 1's pictures are written here. With native decoding, reading a pixel checks the
        // picture's content and not just its file.
        File dir = StorageManager.getConfigDir(RuntimeEnvironment.getApplication());
        dir.mkdirs();
        savePicture(dir, "ic_tab_main_1_normal.png", Color.GRAY);
        savePicture(dir, "ic_tab_main_1_select.png", Color.RED);
        MainActivity main = launch();
        // The home tab is checked at launch, so its selected picture, filled red, is the one
        // drawn.
        assertEquals(Color.RED, ((BitmapDrawable) tabPicture(main, R.id.tab_index)).getBitmap().getPixel(0, 0));
    }

    @Test
    public void launchExtrasFollowTheSplashAdAndSignInTheGamesUser() {
        // Logged out: the splash ad's jump opens its game, the SDK's user is signed in at once.
        MainActivity main = launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("splash_jump", "{\"pic\":\"p\",\"page_type\":\"game_detail\",\"param\":{\"gameid\":101,\"game_type\":1}}")
                .putExtra("json", "{\"uid\":8,\"token\":\"sdk\",\"username\":\"sdk8\"}"));
        // The splash_jump extra has page_type game_detail and gameid 101, and it becomes a game
        // page handed to a holder screen.
        Fragment detail = MainScreens.startedPage(main);
        assertTrue(detail instanceof GameDetailInfoFragment);
        assertEquals(101, detail.getArguments().getInt("gameid"));
        // With nobody logged in, the json extra's token is used at once to fetch user info. The
        // nickname comes from the backend's reply, while the token stays the one that was passed
        // in.
        waitFor(() -> UserManager.getInstance().isLogin());
        assertEquals("sdk", sent(server, "user_info").get(0).get("token"));
        assertEquals("sdk", UserManager.getInstance().getUserInfo().getToken());
        assertEquals("新昵称", UserManager.getInstance().getUserInfo().getUser_nickname());
        // The first screen is closed before the second launch so it does not react to that
        // launch's events.
        MainScreens.closeScreens();

        // Another user is logged in: the switch is asked first, and done on "switch".
        MainScreens.login(7, "player7", null);
        MainActivity again = launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("json", "{\"uid\":8,\"token\":\"sdk\",\"username\":\"sdk8\"}"));
        // The prompt names both the logged-in user and the incoming SDK user.
        TextView question = MainScreens.showing(R.id.tv_switch_user).findViewById(R.id.tv_switch_user);
        assertTrue(question.getText().toString().contains("player7"));
        assertTrue(question.getText().toString().contains("sdk8"));
        MainScreens.showing(R.id.tv_switch_user).findViewById(R.id.tv_switch).performClick();
        // The switch completes asynchronously after the click, so the wait runs until the stored
        // uid is 8.
        waitFor(() -> UserManager.getInstance().getUserInfo().getUid() == 8);
        assertEquals("sdk8", UserManager.getInstance().getUserInfo().getUsername());
        // Switching users keeps the main screen open.
        assertFalse(again.isFinishing());
    }
}
