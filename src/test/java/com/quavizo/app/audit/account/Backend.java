package com.quavizo.app.audit.account;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.quavizo.app.constant.ApiEndpoints;
import com.quavizo.app.core.view.FragmentHolderActivity;
import com.quavizo.backend.BackendServer;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** The backend stand-in on a data file of the audit account tests, and the ways the screens open. */
public class Backend {

    public final BackendServer server;

    public Backend(String dataFile) throws Exception {
        server = BackendServer.start(new File(Backend.class.getResource("/backend/auditacct/" + dataFile).toURI()), 0);
        System.setProperty(ApiEndpoints.BASE_URL_PROPERTY, server.baseUrl());
    }

    /** Closes the screens the test opened (so none of them hears a later test's events), then the stand-in. */
    public void stop() {
        for (ActivityController<?> screen : OPENED) {
            screen.pause().stop().destroy();
        }
        OPENED.clear();
        server.stop();
        System.clearProperty(ApiEndpoints.BASE_URL_PROPERTY);
    }

    private static final List<ActivityController<?>> OPENED = new ArrayList<>();

    /** Starts the activity as the app does, shown. */
    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        OPENED.add(controller);
        idle();
        return controller.get();
    }

    /** The fields of the last request of that api, once it came. */
    public Map<String, String> sent(String api) {
        waitFor(() -> server.requests().stream().anyMatch(r -> api.equals(r.api)));
        Map<String, String> fields = null;
        for (BackendServer.Received r : server.requests()) {
            if (api.equals(r.api)) {
                fields = r.fields;
            }
        }
        return fields;
    }

    /** Opens the screen the way the app does, in a FragmentHolderActivity. */
    public static FragmentHolderActivity open(Fragment fragment) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        FragmentHolderActivity.startFragmentInActivity(from, fragment);
        Intent intent = shadowOf(from).getNextStartedActivity();
        return start(FragmentHolderActivity.class, intent);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main looper run the replies OkHttp's threads post to it until done holds. */
    public static void waitFor(BooleanSupplier done) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            assertTrue("not done in time", System.currentTimeMillis() < deadline);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            idle();
        }
    }
}
