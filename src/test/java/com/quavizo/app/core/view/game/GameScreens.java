package com.quavizo.app.core.view.game;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** What the game screens' tests share: the stand-in, opening screens, waiting, reading views. */
public final class GameScreens {

    private GameScreens() {
    }

    /** Starts the stand-in on a data file under /backend/games/ and points the app at it. */
    public static BackendServer startBackend(String dataFile) throws Exception {
        BackendServer server = BackendServer.start(new File(GameScreens.class.getResource("/backend/games/" + dataFile).toURI()), 0);
        System.setProperty(ApiEndpoints.BASE_URL_PROPERTY, server.baseUrl());
        return server;
    }

    public static void stopBackend(BackendServer server) {
        server.stop();
        System.clearProperty(ApiEndpoints.BASE_URL_PROPERTY);
        UserManager.getInstance().logout();
    }

    /** Logs the core user in (uid 7, token "tk"), with a bound phone or none. */
    public static void login(String mobile) {
        String phone = mobile == null ? "" : ",\"mobile\":\"" + mobile + "\"";
        UserManager.getInstance().setUserInfo(new Gson().fromJson("{\"uid\":7,\"token\":\"tk\"" + phone + "}", UserInfoVo.DataBean.class));
    }

    /** Opens the fragment the way the app does, in a FragmentHolderActivity. */
    public static FragmentHolderActivity open(Fragment fragment) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        FragmentHolderActivity.startFragmentInActivity(from, fragment);
        FragmentHolderActivity holder = Robolectric.buildActivity(FragmentHolderActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        idle();
        return holder;
    }

    /** The screen a FragmentHolderActivity started by the activity shows. */
    public static Fragment started(Activity from) {
        FragmentHolderActivity holder = Robolectric.buildActivity(FragmentHolderActivity.class,
                shadowOf(from).getNextStartedActivity()).create().get();
        idle();
        return holder.getSupportFragmentManager().getFragments().get(0);
    }

    /** The screen on top of the holder's stack. */
    public static Fragment top(FragmentHolderActivity holder) {
        idle();
        List<Fragment> fragments = holder.getSupportFragmentManager().getFragments();
        return fragments.get(fragments.size() - 1);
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

    /** The fields of each request of the api, in order, once there are count of them. */
    public static List<Map<String, String>> sent(BackendServer server, String api, int count) {
        List<Map<String, String>> fields = new ArrayList<>();
        waitFor(() -> {
            fields.clear();
            for (BackendServer.Received received : server.requests()) {
                if (api.equals(received.api)) {
                    fields.add(received.fields);
                }
            }
            return fields.size() >= count;
        });
        return fields;
    }

    /** The texts of the shown text views under the view, in order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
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
        waitFor(() -> (found[0] = find(root, text)) != null);
        return found[0];
    }

    private static TextView find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString().trim())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
