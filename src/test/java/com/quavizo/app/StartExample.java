package com.quavizo.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.quavizo.app.constant.ApiEndpoints;
import com.quavizo.backend.BackendServer;
import com.yqsy.yuanqi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

/**
 * The start command (README), not a test: starts the backend stand-in on stubs/server/sample.json,
 * points the app at it, launches the manifest's launcher under Robolectric, follows the screens
 * that open, saves a PNG of each (and of the launcher's dialogs) under the build folder's screens/
 * (-Dscreens.dir) and prints what it reached and what the app sent. On the launcher it acts as a
 * user: agrees in its dialogs and grants the permissions it asks for.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {

    @Test
    public void start() throws Exception {
        BackendServer server = BackendServer.start(new File("stubs/server/sample.json"), 0);
        System.setProperty(ApiEndpoints.BASE_URL_PROPERTY, server.baseUrl());
        File screens = new File(System.getProperty("screens.dir", "target/screens"));
        screens.mkdirs();
        try {
            Intent intent = launcherIntent();
            // Follows at most five screens, and stops sooner once a screen opens no other screen.
            for (int step = 1; intent != null && step <= 5; step++) {
                ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                        Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
                Activity activity = controller.setup().get();
                String name = activity.getClass().getSimpleName();
                // Only the launcher gets the user-like handling of dialogs and permissions; later
                // screens just settle.
                settle(activity, step == 1 ? new File(screens, step + "-" + name) : null);
                File png = new File(screens, step + "-" + name + ".png");
                save(activity.getWindow().getDecorView(), png);
                System.out.println("[start] reached " + name + ", picture " + png);
                intent = shadowOf(activity).getNextStartedActivity();
                // Intents that name no screen, such as a view or share request, are printed and
                // skipped; only one naming an activity is followed.
                while (intent != null && intent.getComponent() == null) {
                    System.out.println("[start] " + name + " asked for " + intent);
                    intent = shadowOf(activity).getNextStartedActivity();
                }
                // A screen that finished itself is taken through the rest of its lifecycle; a
                // screen still open stays up.
                if (activity.isFinishing()) {
                    controller.pause().stop().destroy();
                }
            }
            for (BackendServer.Received r : server.requests()) {
                System.out.println("[start] the app sent " + r.api + " " + r.fields);
            }
        } finally {
            server.stop();
        }
    }

    private static Intent launcherIntent() throws ClassNotFoundException {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(main, 0);
        // Falls back to MainActivity by name when the package manager resolves no launcher
        // activity.
        String name = found.isEmpty() ? "com.quavizo.app.core.view.main.MainActivity"
                : found.get(0).activityInfo.name;
        // The copy keeps the launcher action and category but names the class, which the loop
        // loads with Class.forName.
        return new Intent(main).setClassName(RuntimeEnvironment.getApplication(), name);
    }

    /**
     * Lets the app's posted work and the stand-in's replies run, for up to 15 s of app time or
     * until the activity opens another screen. With a picture prefix (the launcher) it acts as a
     * user: pictures and confirms each dialog that shows, and grants the permissions asked for.
     */
    private static void settle(Activity activity, File dialogPictures) throws Exception {
        Dialog tapped = null;
        ShadowActivity.PermissionsRequest granted = null;
        for (int i = 0; i < 60 && !openedAnother(activity); i++) {
            Thread.sleep(100);
            // Moves the main looper's clock forward, so delayed posts such as splash timers run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            if (dialogPictures == null) {
                continue;
            }
            Dialog dialog = ShadowDialog.getLatestDialog();
            // tapped holds the dialog already confirmed, so a dialog that stays showing is not
            // pictured and clicked every round.
            if (dialog != null && dialog != tapped && dialog.isShowing()) {
                tapped = dialog;
                File png = new File(dialogPictures + "-dialog-" + i + ".png");
                save(dialog.getWindow().getDecorView(), png);
                // Clicks btn_confirm when the dialog has one and tv_commit otherwise.
                View agree = dialog.findViewById(R.id.btn_confirm);
                (agree != null ? agree : dialog.findViewById(R.id.tv_commit)).performClick();
                System.out.println("[start] confirmed a dialog, picture " + png);
            }
            ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
            if (asked != null && asked != granted) {
                granted = asked;
                // Granted in the shadow application first, so permission checks made from the
                // callback already see the grant.
                shadowOf(activity.getApplication()).grantPermissions(asked.requestedPermissions);
                // A new int array is all zeros, and 0 is PackageManager.PERMISSION_GRANTED, so
                // every permission reports granted.
                int[] results = new int[asked.requestedPermissions.length];
                activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
                System.out.println("[start] granted " + String.join(", ", asked.requestedPermissions));
            }
        }
        // Runs what the last click or grant posted.
        ShadowLooper.idleMainLooper();
    }

    /** True when the activity started another screen; other intents it sent are printed and dropped. */
    private static boolean openedAnother(Activity activity) {
        Intent next;
        // Peeks rather than takes, so an intent that names a screen stays queued for the caller's
        // getNextStartedActivity.
        while ((next = shadowOf(activity).peekNextStartedActivity()) != null && next.getComponent() == null) {
            System.out.println("[start] " + activity.getClass().getSimpleName() + " asked for " + next);
            shadowOf(activity).getNextStartedActivity();
        }
        return next != null;
    }

    private static void save(View root, File png) throws Exception {
        // Every picture is 1080 by 1920 whatever size the window has.
        int width = 1080;
        int height = 1920;
        // The view has to be measured and laid out at the bitmap's size before it draws, or it
        // draws at size zero.
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
