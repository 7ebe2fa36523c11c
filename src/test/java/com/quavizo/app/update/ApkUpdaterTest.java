/*
 * Checks the APK update flow end to end against a local BackendServer that serves fixture files.
 * The picture and APK URLs in AppConfig are pointed at that server, and the update dialog is shown
 * on a bare Activity. The test waits for the picture to load, confirms, and then waits on the
 * progress dialog until an install intent is started. Finally it compares the downloaded temp.apk
 * byte for byte with the fixture and checks that the progress bar ended full.
 */
package com.quavizo.app.update;

import static com.quavizo.app.Screens.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.quavizo.app.Screens;
import com.quavizo.app.AppConfig;
import com.quavizo.app.utils.storage.StorageManager;
import com.quavizo.backend.BackendServer;
import com.yqsy.yuanqi.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ApkUpdaterTest {

    /**
     * A fresh server is started before each test from the home.json fixture and stopped after it.
     */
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
    public void theDialogShowsThePictureThenDownloadsTheApkWithProgressAndInstallsIt() throws Exception {
        // These are static fields, so they stay pointed at this server after the test ends.
        AppConfig.updateImageUrl = server.baseUrl() + "files/theme.png";
        AppConfig.updateApkUrl = server.baseUrl() + "files/update.apk";
        // The expected bytes come from the same test resource the server serves under files/.
        byte[] apk = Files.readAllBytes(new File(getClass().getResource("/backend/files/update.apk").toURI()).toPath());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        new ApkUpdater(activity).showUpdateDialog();
        // getLatestDialog returns the most recently shown dialog, here the update dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ImageView picture = dialog.findViewById(R.id.count);
        // The picture loads off the main thread, so waitFor polls until the ImageView has a
        // drawable.
        waitFor(() -> picture.getDrawable() != null);

        dialog.findViewById(R.id.btn_confirm).performClick();
        // Confirming must close the update dialog first. Only then does getLatestDialog on the
        // next line return the progress dialog.
        assertFalse(dialog.isShowing());
        Dialog progressDialog = ShadowDialog.getLatestDialog();
        ProgressBar progress = progressDialog.findViewById(R.id.progress);
        // A one-element array lets the lambda keep the intent. getNextStartedActivity removes it
        // from the queue, so it must be captured on the call that finds it.
        Intent[] install = new Intent[1];
        waitFor(() -> (install[0] = shadowOf(activity).getNextStartedActivity()) != null);

        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // The download is written as temp.apk in the storage manager's download directory.
        File file = new File(StorageManager.getInstance().getDownloadDir(), "temp.apk");
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
        // The progress dialog may still be showing when the install intent starts, so the checks
        // on the bar wait until it closes.
        waitFor(() -> !progressDialog.isShowing());
        // Progress is counted in whole thousands of bytes by integer division, for example 123456
        // bytes gives a max of 123. The bar must end at its max.
        assertEquals(apk.length / 1000, progress.getMax());
        assertEquals(apk.length / 1000, progress.getProgress());
        assertNotNull(install[0].getData());
    }
}
