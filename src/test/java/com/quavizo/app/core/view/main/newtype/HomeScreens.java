package com.quavizo.app.core.view.main.newtype;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavizo.app.constant.ApiEndpoints;
import com.quavizo.app.core.view.FragmentHolderActivity;
import com.quavizo.backend.BackendServer;

import org.robolectric.Robolectric;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** What the home area's tests share: the backend stand-in, opening screens, waiting, reading views. */
public final class HomeScreens {

    private HomeScreens() {
    }

    /** Starts the stand-in with a data file under /backend/ and points the app at it. */
    public static BackendServer startBackend(String dataFile) throws Exception {
        BackendServer server = BackendServer.start(new File(HomeScreens.class.getResource("/backend/" + dataFile).toURI()), 0);
        System.setProperty(ApiEndpoints.BASE_URL_PROPERTY, server.baseUrl());
        return server;
    }

    /** Opens the fragment the way the app does (FragmentHolderActivity) and returns the screen. */
    public static FragmentHolderActivity open(Fragment fragment) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        FragmentHolderActivity.startFragmentInActivity(from, fragment);
        FragmentHolderActivity holder = Robolectric.buildActivity(FragmentHolderActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        idle();
        return holder;
    }

    /** The fragment of the holder screen the activity started last (created, not shown). */
    public static Fragment startedFragment(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        FragmentHolderActivity holder = Robolectric.buildActivity(FragmentHolderActivity.class, intent).create().get();
        idle();
        return holder.getSupportFragmentManager().getFragments().get(0);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Runs the main looper until done holds (10 s at most). */
    public static void waitFor(BooleanSupplier done) {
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

    /** The texts of the shown text views under the view, in order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** The shown view under root whose text is the text. */
    public static TextView textView(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = textView(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The fields of the requests of the api the stand-in got, in order. */
    public static List<java.util.Map<String, String>> sent(BackendServer server, String api) {
        List<java.util.Map<String, String>> fields = new ArrayList<>();
        for (BackendServer.Received received : server.requests()) {
            if (api.equals(received.api)) {
                fields.add(received.fields);
            }
        }
        return fields;
    }
}
