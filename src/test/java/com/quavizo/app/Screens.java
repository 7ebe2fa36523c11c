package com.quavizo.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quavizo.app.constant.ApiEndpoints;
import com.quavizo.app.core.data.model.user.UserInfoVo;
import com.quavizo.app.core.view.FragmentHolderActivity;
import com.quavizo.app.qiyu.UserManager;
import com.quavizo.backend.BackendServer;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** What the screens' tests share: the backend stand-in, the user, opening screens, waiting, reading views. */
public final class Screens {

    /**
     * Screens kept open, which closeScreens ends and clears. Being static, the list spans every
     * test in the same run.
     */
    private static final List<ActivityController<?>> OPENED = new ArrayList<>();

    private Screens() {
    }

    /** Starts the stand-in on a data file under /backend/ and points the app at it. */
    public static BackendServer startBackend(String dataFile) throws Exception {
        // The data file must be on the test classpath under /backend/. A missing one throws here.
        BackendServer server = BackendServer.start(new File(Screens.class.getResource("/backend/" + dataFile).toURI()), 0);
        // The app reads its base URL from this property, so it is set before any screen calls the
        // api.
        System.setProperty(ApiEndpoints.BASE_URL_PROPERTY, server.baseUrl());
        return server;
    }

    public static void stopBackend(BackendServer server) {
        server.stop();
        // The property and user are cleared so the next test starts with no server and no login.
        System.clearProperty(ApiEndpoints.BASE_URL_PROPERTY);
        UserManager.getInstance().logout();
    }

    /** Logs the core user in (uid 7, token "tk"), with a bound phone or none. */
    public static void login(String mobile) {
        // Without a mobile the field is left out of the JSON altogether. For example, "123" gives
        // {"uid":7,"token":"tk","mobile":"123"}.
        String phone = mobile == null ? "" : ",\"mobile\":\"" + mobile + "\"";
        UserManager.getInstance().setUserInfo(new Gson().fromJson("{\"uid\":7,\"token\":\"tk\"" + phone + "}", UserInfoVo.DataBean.class));
    }

    /** Opens the fragment the way the app does, in a FragmentHolderActivity. */
    public static FragmentHolderActivity open(Fragment fragment) {
        // setup() takes the activity through to resumed and visible. idle() then runs the work it
        // posted.
        FragmentHolderActivity holder = Robolectric.buildActivity(FragmentHolderActivity.class, holder(fragment)).setup().get();
        idle();
        return holder;
    }

    /** Opens the fragment like open(), and keeps the screen for closeScreens(). */
    public static FragmentHolderActivity openKept(Fragment fragment) {
        // Differs from open() only in that the controller is kept.
        return show(FragmentHolderActivity.class, holder(fragment));
    }

    private static Intent holder(Fragment fragment) {
        // A plain activity is started only to capture the intent startFragmentInActivity builds.
        // The intent is read back, not followed.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        FragmentHolderActivity.startFragmentInActivity(from, fragment);
        return shadowOf(from).getNextStartedActivity();
    }

    /** Starts the activity shown, and keeps it for closeScreens(). */
    public static <T extends Activity> T show(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        // Kept before idling, so a failure while idling still leaves the screen for closeScreens.
        OPENED.add(controller);
        idle();
        return controller.get();
    }

    /** Ends the screens kept, so that none of them hears a later test's events. */
    public static void closeScreens() {
        for (ActivityController<?> controller : OPENED) {
            // Ended in the order of a real close: pause, stop, destroy.
            controller.pause().stop().destroy();
        }
        OPENED.clear();
    }

    /** Lays the window of the view out on a 1080 x 1920 screen (lists and pagers fill so). */
    public static void layOut(View view) {
        // The whole window is measured and laid out, not only the view given.
        View window = view.getRootView();
        window.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        window.layout(0, 0, 1080, 1920);
    }

    /** Lays the list out tall enough to show all its rows. */
    public static void layOutTall(View list) {
        // Idles first so pending adapter updates are in before measuring. 20000px tall lets every
        // row be laid out at once.
        idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
    }

    /** The screen a FragmentHolderActivity started by the activity shows. */
    public static Fragment started(Activity from) {
        FragmentHolderActivity holder = Robolectric.buildActivity(FragmentHolderActivity.class,
                shadowOf(from).getNextStartedActivity()).create().get();
        idle();
        // The first fragment of the holder is the one started.
        return holder.getSupportFragmentManager().getFragments().get(0);
    }

    /** The screen on top of the holder's stack. */
    public static Fragment top(FragmentHolderActivity holder) {
        idle();
        List<Fragment> fragments = holder.getSupportFragmentManager().getFragments();
        // The last fragment in the manager's list counts as the top. An empty list throws.
        return fragments.get(fragments.size() - 1);
    }

    public static void idle() {
        // Moves the main looper's clock on by 50 ms and runs the tasks due by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Runs the main looper until done holds (10 s at most). */
    public static void waitFor(BooleanSupplier done) {
        // The deadline uses the wall clock because requests arrive on other threads. The main
        // looper runs between checks so callbacks land.
        long deadline = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            assertTrue("not in time", System.currentTimeMillis() < deadline);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            idle();
        }
    }

    /** The fields of each request of the api, in order, once there are count of them. */
    public static List<Map<String, String>> sent(BackendServer server, String api, int count) {
        // Waits for at least count requests and may return more.
        waitFor(() -> sent(server, api).size() >= count);
        return sent(server, api);
    }

    /** The fields of the requests of the api the stand-in got so far, in order. */
    public static List<Map<String, String>> sent(BackendServer server, String api) {
        List<Map<String, String>> fields = new ArrayList<>();
        for (BackendServer.Received received : server.requests()) {
            if (api.equals(received.api)) {
                fields.add(received.fields);
            }
        }
        return fields;
    }

    /** The fields of the stand-in's request at index, once it came, which must be of the api. */
    public static Map<String, String> request(BackendServer server, int index, String api) {
        // The index counts requests of every api, in the order they arrived.
        waitFor(() -> server.requests().size() > index);
        BackendServer.Received request = server.requests().get(index);
        assertEquals(api, request.api);
        return request.fields;
    }

    /** The texts of the shown text views under the view, in order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // A hidden view is skipped with all it holds.
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        // Empty texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** Waits until a shown view under root has the text (ends trimmed), and gives it. */
    public static TextView textView(View root, String text) {
        TextView[] found = new TextView[1];
        // Matches with the text trimmed, where find() compares exactly. The array carries the
        // result out of the lambda.
        waitFor(() -> (found[0] = find(root, text, true)) != null);
        return found[0];
    }

    /** The shown view under root whose text is the text, or null; ends trimmed when trim. */
    public static TextView find(View root, String text) {
        return find(root, text, false);
    }

    private static TextView find(View root, String text, boolean trim) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        String shown = root instanceof TextView ? ((TextView) root).getText().toString() : null;
        // A view is checked before its children, depth first, and the first match wins.
        if (shown != null && text.equals(trim ? shown.trim() : shown)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text, trim);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
