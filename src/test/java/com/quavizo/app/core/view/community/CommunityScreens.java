package com.quavizo.app.core.view.community;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quavizo.app.Screens;
import com.quavizo.app.core.data.model.user.UserInfoVo;
import com.quavizo.app.core.view.FragmentHolderActivity;
import com.quavizo.app.qiyu.UserManager;
import com.quavizo.backend.BackendServer;

/** What the community tests share, beside Screens: their data, the user, the screen on top. */
public final class CommunityScreens {

    /**
     * Only static helpers; no instances.
     */
    private CommunityScreens() {
    }

    public static BackendServer startBackend() throws Exception {
        // Every community test is served from the same data file.
        return Screens.startBackend("community.json");
    }

    /** Destroys the screens opened, so that none of them hears the next test's events, and stops the stand-in. */
    public static void close(BackendServer server) {
        Screens.closeScreens();
        server.stop();
    }

    /** Logs in user 7 (token tk7). */
    public static void login() {
        // The tests assert this uid and token in the requests sent, as "7" and "tk7".
        UserManager.getInstance().setUserInfo(new Gson().fromJson(
                "{\"uid\":7,\"token\":\"tk7\",\"username\":\"player7\"}", UserInfoVo.DataBean.class));
    }

    /** The shown text view with the text under root, after laying the window out (lists bind their rows so). */
    public static TextView find(View root, String text) {
        Screens.layOut(root);
        return Screens.find(root, text);
    }

    /** The screen the holder shows now: the last one started over the first. */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T top(FragmentHolderActivity holder, Class<T> type) {
        // Pending fragment transactions run first, because findFragmentByTag sees only committed
        // fragments. The lookup finds a screen only if it was added with its class name as tag;
        // otherwise it returns null.
        Screens.idle();
        return (T) holder.getSupportFragmentManager().findFragmentByTag(type.getName());
    }
}
