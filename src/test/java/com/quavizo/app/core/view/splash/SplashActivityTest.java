/*
 * Robolectric tests of the splash screen, where the market_init reply decides the way forward.
 * Status 0 opens an audit front end chosen by type, with the index modules passed along; status 1
 * runs app_init and the splash ad before opening the core main screen. Each test builds its
 * backend from a JSON string in a temporary file and points the app at it through a system
 * property. Launching then drives the agreement dialog, the permission dialog, the system
 * permission result and the main looper clock. The tests check which activity starts, when it
 * starts, and which apis were called.
 */
package com.quavizo.app.core.view.splash;

import static com.quavizo.app.Screens.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import com.mvvm.base.LiveBus;
import com.quavizo.app.aprajna.view.main.AopMainActivity;
import com.quavizo.app.audit.view.main.AuditMainActivity;
import com.quavizo.app.audit.view.main.next.AuditNextMainActivity;
import com.quavizo.app.constant.ApiEndpoints;
import com.quavizo.app.constant.EventKeys;
import com.quavizo.app.constant.ReleaseMode;
import com.quavizo.app.core.view.main.MainActivity;
import com.quavizo.app.utils.sp.SpHelper;
import com.quavizo.backend.BackendServer;
import com.yqsy.yuanqi.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The start: market init picks the front end, as a user launching the app meets it. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * The exact permissions and order the splash must request; answerPermissions compares the
     * requested array against it.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};
    /**
     * Starts with a comma so backend() can append it after market_init; it adds app_init with
     * wx_control 1 and a splash ad whose {base} picture reaches the app as the server's base URL,
     * as the tap test shows.
     */
    private static final String CORE_INIT = ",\"app_init\":{\"state\":\"\",\"data\":{\"wx_control\":1,\"need_cert\":0,\"frame\":[2,1]}},"
            + "\"splash_ad\":{\"state\":\"\",\"data\":{\"pic\":\"{base}files/ad.png\",\"page_type\":\"game_detail\",\"param\":{\"gameid\":7}}}";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Every server started in a test, so teardown stops them all even when a test starts two.
     */
    private final List<BackendServer> servers = new ArrayList<>();
    /**
     * The latest server; apis() reads only its requests.
     */
    private BackendServer server;

    @Before
    public void forgetTheLastSplashAd() {
        // Clears any value left on the splash channel, so no ad from an earlier test is seen.
        LiveBus.channel(EventKeys.EVENT_KEY_SPLASH).setValue(null);
    }

    @After
    public void stopBackend() {
        for (BackendServer s : servers) {
            s.stop();
        }
    }

    /** Starts the stand-in answering market_init with the data, plus the other replies given. */
    private void backend(String marketInit, String more) throws Exception {
        // For backend("{\"status\":1}", CORE_INIT) the file holds market_init with that data plus
        // the app_init and splash_ad entries; an empty more gives market_init alone.
        File data = folder.newFile();
        Files.write(data.toPath(), ("{\"market_init\":{\"state\":\"\",\"data\":" + marketInit + "}" + more + "}")
                .getBytes(StandardCharsets.UTF_8));
        server = BackendServer.start(data, 0);
        servers.add(server);
        // Later launches send their requests to this server until another backend call replaces
        // the property.
        System.setProperty(ApiEndpoints.BASE_URL_PROPERTY, server.baseUrl());
    }

    private static SplashActivity launch() {
        // setup() takes the activity through create, start and resume, so the dialogs and requests
        // begin at once.
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    private static Dialog shownDialog(int viewId) {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(viewId) != null);
        return ShadowDialog.getLatestDialog();
    }

    /** The permission dialog's "open", then the system dialog's answer (granted or not). */
    private static void answerPermissions(SplashActivity splash, boolean grant) {
        // Clicking open on the app's permission dialog triggers the system permission request
        // checked next.
        shownDialog(R.id.tv_commit).findViewById(R.id.tv_commit).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(splash).getLastRequestedPermission();
        assertArrayEquals(PERMISSIONS, asked.requestedPermissions);
        // The system dialog shows up as a started activity; taking it here keeps it from being
        // mistaken for the next screen.
        shadowOf(splash).getNextStartedActivity(); // the system's permission dialog
        // New int arrays hold 0, which is PERMISSION_GRANTED; setting -1 (PERMISSION_DENIED) on
        // index 2 denies READ_PHONE_STATE only.
        int[] results = new int[PERMISSIONS.length];
        if (!grant) {
            results[2] = -1;
        }
        splash.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
    }

    private static void grantedBefore() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        // With the agreement already accepted and the permissions granted, the splash goes
        // straight to its requests.
        new SpHelper("SP_COMMON_NAME").put("agreement_yes", true);
    }

    private static Intent startedAfter(SplashActivity splash, long millis) {
        // Moves the main looper clock forward, running only the posts that are due by then;
        // returns the activity started in that span, or null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        return shadowOf(splash).getNextStartedActivity();
    }

    private static Intent nextScreen(SplashActivity splash) {
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        return shadowOf(splash).getNextStartedActivity();
    }

    private List<String> apis() {
        List<String> apis = new ArrayList<>();
        for (BackendServer.Received r : server.requests()) {
            apis.add(r.api);
        }
        return apis;
    }

    @Test
    public void statusZeroAgreesAsksForThePermissionsAndOpensTheAuditMainWithTheModules() throws Exception {
        backend("{\"status\":0,\"type\":5,\"index_module\":[\"1\",\"4\"],\"index_hello\":\"你好\"}", "");
        SplashActivity splash = launch();

        Dialog agreement = shownDialog(R.id.btn_confirm);
        assertTrue(((TextView) agreement.findViewById(R.id.content)).getText().toString().contains("《隐私政策》"));
        agreement.findViewById(R.id.btn_confirm).performClick();
        answerPermissions(splash, true);

        // Nothing is started within 1900 ms, yet 200 ms later the audit main opens, so the delay
        // ends between 1900 and 2100 ms after permission.
        assertNull(startedAfter(splash, 1900));
        Intent main = startedAfter(splash, 200);
        assertEquals(AuditMainActivity.class.getName(), main.getComponent().getClassName());
        assertArrayEquals(new String[]{"1", "4"}, main.getStringArrayExtra("index_module"));
        assertTrue(splash.isFinishing());
        // Status 0 never calls app_init or the splash ad.
        assertEquals(List.of("market_init"), apis());
    }

    @Test
    public void typeOneOpensTheAuditNextMainAndTypeElevenTheAopMain() throws Exception {
        grantedBefore();
        backend("{\"status\":0,\"type\":1,\"index_module\":[\"1\"]}", "");
        SplashActivity splash = launch();
        assertEquals(AuditNextMainActivity.class.getName(), nextScreen(splash).getComponent().getClassName());

        // The second backend replaces the base URL; the first stays in servers for teardown.
        backend("{\"status\":0,\"type\":11,\"index_module\":[\"1\",\"3\"]}", "");
        splash = launch();
        Intent aop = nextScreen(splash);
        assertEquals(AopMainActivity.class.getName(), aop.getComponent().getClassName());
        assertArrayEquals(new String[]{"1", "3"}, aop.getStringArrayExtra("index_module"));
    }

    @Test
    public void theFirstStatusEverReceivedIsKept() throws Exception {
        new SpHelper("SP_COMMON_NAME").put("agreement_yes", true);
        backend("{\"status\":0,\"type\":5}", "");
        SplashActivity splash = launch();
        answerPermissions(splash, true);
        // No modules: the start still goes to the audit front end, with no tabs.
        Intent main = nextScreen(splash);
        assertEquals(AuditMainActivity.class.getName(), main.getComponent().getClassName());
        // With no index_module in the reply, an empty array is passed, not null.
        assertEquals(0, main.getStringArrayExtra("index_module").length);

        // The second reply says status 1 and adds app_init, yet the start stays on the audit front
        // end and calls only market_init, since the status from the first launch is kept.
        backend("{\"status\":1,\"type\":5,\"index_module\":[\"2\"]}", CORE_INIT);
        splash = launch();
        answerPermissions(splash, true);
        assertEquals(AuditMainActivity.class.getName(), nextScreen(splash).getComponent().getClassName());
        assertEquals(List.of("market_init"), apis());
    }

    @Test
    public void statusOneRunsAppInitShowsTheSplashAdWithItsCountdownAndOpensTheCoreMain() throws Exception {
        backend("{\"status\":1,\"type\":0}", CORE_INIT);
        SplashActivity splash = launch();
        answerPermissions(splash, true);

        TextView countDown = splash.findViewById(R.id.tv_count_down);
        waitFor(() -> countDown.getText().length() > 0);
        // The countdown shows 3 or 4 seconds, depending on how much time passed before it was
        // read.
        assertTrue(countDown.getText().toString().matches("跳过 [34]s"));
        assertEquals(List.of("market_init", "app_init", "splash_ad"), apis());
        assertEquals(1, ReleaseMode.wxControl);
        // A default of 1 is given, so reading 0 shows the value was written during this start.
        assertEquals(0, new SpHelper("SP_COMMON_NAME").getInt("SHOW_NEXT", 1));

        // After 3000 more ms nothing has started and the countdown reads 0 or 1; 1100 ms later the
        // core main opens.
        assertNull(startedAfter(splash, 3000));
        assertTrue(countDown.getText().toString().matches("跳过 [01]s"));
        Intent main = startedAfter(splash, 1100);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aTapOnTheSplashAdOpensTheCoreMainWithItsJumpAndStopsTheCountdown() throws Exception {
        grantedBefore();
        backend("{\"status\":1}", CORE_INIT);
        SplashActivity splash = launch();
        TextView countDown = splash.findViewById(R.id.tv_count_down);
        waitFor(() -> countDown.getText().length() > 0);

        // Tapping the ad image opens the main screen at once, instead of waiting for the
        // countdown.
        splash.findViewById(R.id.iv_splash).performClick();

        Intent main = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The jump passed on is the ad data with the picture resolved to the server's URL and
        // game_type 0 added to param.
        assertEquals("{\"pic\":\"" + server.baseUrl() + "files/ad.png\",\"page_type\":\"game_detail\",\"param\":{\"game_type\":0,\"gameid\":7}}",
                main.getStringExtra("splash_jump"));
        // Nothing starts within the following 4000 ms, so the countdown no longer opens a second
        // main screen.
        assertNull(startedAfter(splash, 4000));
    }

    @Test
    public void anAppInitFailureShowsTheNetworkMessageAndCloses() throws Exception {
        grantedBefore();
        // The backend holds no app_init entry, so that request fails after market_init succeeds.
        backend("{\"status\":1}", "");
        SplashActivity splash = launch();
        waitFor(() -> ShadowToast.getLatestToast() != null);

        assertEquals("当前网络不稳定，请稍后再试~~~", ShadowToast.getTextOfLatestToast());
        // The splash is not finished when the toast appears, only after 2000 ms of looper time.
        assertFalse(splash.isFinishing());
        startedAfter(splash, 2000);
        assertTrue(splash.isFinishing());
        assertEquals(List.of("market_init", "app_init"), apis());
    }

    @Test
    public void aMarketInitFailureShowsTheNetworkMessageAndCloses() throws Exception {
        // Built by hand because market_init itself has to be missing from the data.
        File data = folder.newFile();
        Files.write(data.toPath(), "{}".getBytes(StandardCharsets.UTF_8)); // market_init answers a failure
        server = BackendServer.start(data, 0);
        servers.add(server);
        System.setProperty(ApiEndpoints.BASE_URL_PROPERTY, server.baseUrl());
        SplashActivity splash = launch();
        waitFor(() -> ShadowToast.getLatestToast() != null);

        assertEquals("当前网络不稳定，请稍后再试~~~", ShadowToast.getTextOfLatestToast());
        // A market_init failure finishes the splash without starting any activity.
        assertNull(startedAfter(splash, 2000));
        assertTrue(splash.isFinishing());
        assertEquals(List.of("market_init"), apis());
    }

    @Test
    public void decliningTheAgreementExits() throws Exception {
        backend("{\"status\":0,\"type\":5,\"index_module\":[\"1\"]}", "");
        SplashActivity splash = launch();

        shownDialog(R.id.btn_cancel).findViewById(R.id.btn_cancel).performClick();

        assertTrue(splash.isFinishing());
        assertNull(startedAfter(splash, 3000));
        // Cancelling the agreement leaves the stored flag unset, so the agreement is offered again
        // on the next start.
        assertFalse(new SpHelper("SP_COMMON_NAME").getBoolean("agreement_yes", false));
    }

    @Test
    public void denyingAPermissionGoesThroughPermissionDeniedHandler() throws Exception {
        backend("{\"status\":1}", CORE_INIT);
        SplashActivity splash = launch();

        // Here the agreement dialog is never shown because status 1 is used without grantedBefore,
        // so the first dialog reached is the permission one.
        answerPermissions(splash, false);

        assertEquals("前往应用信息界面，请开启存储空间和电话权限，后再使用", ShadowToast.getTextOfLatestToast());
        // A denied permission sends the user to the app's system settings page, after the toast.
        Intent settings = shadowOf(splash).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertTrue(splash.isFinishing());
        assertEquals(List.of("market_init"), apis());
    }
}
