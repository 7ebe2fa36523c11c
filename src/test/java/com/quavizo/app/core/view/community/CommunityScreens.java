package com.quavizo.app.core.view.community;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quavizo.app.core.data.model.user.UserInfoVo;
import com.quavizo.app.core.view.FragmentHolderActivity;
import com.quavizo.app.core.view.main.newtype.HomeScreens;
import com.quavizo.app.qiyu.UserManager;
import com.quavizo.backend.BackendServer;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** What the community tests share, beside HomeScreens: their data, the user, the screen on top. */
public final class CommunityScreens {

    private CommunityScreens() {
    }

    private static final List<ActivityController<FragmentHolderActivity>> OPENED = new ArrayList<>();

    public static BackendServer startBackend() throws Exception {
        return HomeScreens.startBackend("community.json");
    }

    /** Opens the fragment the way the app does (FragmentHolderActivity); close() ends it. */
    public static FragmentHolderActivity open(Fragment fragment) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        FragmentHolderActivity.startFragmentInActivity(from, fragment);
        ActivityController<FragmentHolderActivity> controller = Robolectric.buildActivity(FragmentHolderActivity.class,
                shadowOf(from).getNextStartedActivity()).setup();
        OPENED.add(controller);
        HomeScreens.idle();
        return controller.get();
    }

    /** Destroys the screens opened, so that none of them hears the next test's events, and stops the stand-in. */
    public static void close(BackendServer server) {
        for (ActivityController<FragmentHolderActivity> controller : OPENED) {
            controller.pause().stop().destroy();
        }
        OPENED.clear();
        server.stop();
    }

    /** Logs in user 7 (token tk7). */
    public static void login() {
        UserManager.getInstance().setUserInfo(new Gson().fromJson(
                "{\"uid\":7,\"token\":\"tk7\",\"username\":\"player7\"}", UserInfoVo.DataBean.class));
    }

    /** The shown text view with the text under root, after laying the window out (lists bind their rows so). */
    public static TextView find(View root, String text) {
        View window = root.getRootView();
        window.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        window.layout(0, 0, 1080, 1920);
        return HomeScreens.textView(root, text);
    }

    /** The screen the holder shows now: the last one started over the first. */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T top(FragmentHolderActivity holder, Class<T> type) {
        HomeScreens.idle();
        return (T) holder.getSupportFragmentManager().findFragmentByTag(type.getName());
    }
}
