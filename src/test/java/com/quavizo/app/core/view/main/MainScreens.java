package com.quavizo.app.core.view.main;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.util.SparseArray;
import android.view.View;

import com.google.gson.Gson;
import com.quavizo.app.Screens;
import com.quavizo.app.core.data.model.user.UserInfoVo;
import com.quavizo.app.core.view.FragmentHolderActivity;
import com.quavizo.app.core.view.discover.WarnRewardDialog;
import com.quavizo.app.qiyu.UserManager;
import com.quavizo.app.utils.sp.SpHelper;
import com.quavizo.backend.BackendServer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.List;

/** What the main screen's tests share, beside Screens: launching it, the user, the dialogs shown. */
public final class MainScreens {

    private MainScreens() {
    }

    public static BackendServer startBackend(String dataFile) throws Exception {
        // The main screen's data files live under "coremain/".
        return Screens.startBackend("coremain/" + dataFile);
    }

    /** Starts MainActivity as the splash does, with the extras given. */
    public static MainActivity launch(Intent intent) {
        return Screens.show(MainActivity.class, intent);
    }

    public static MainActivity launch() {
        return launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    /** Shows the holder screen the activity started last. */
    public static FragmentHolderActivity openStarted(Activity from) {
        // Consumes the next started intent, so each started intent can be opened or read only
        // once.
        return Screens.show(FragmentHolderActivity.class, shadowOf(from).getNextStartedActivity());
    }

    /**
     * The page the activity handed to a new holder screen last, taken without opening that screen
     * (so the page loads nothing).
     */
    public static Fragment startedPage(Activity from) {
        // Reads FragmentHolderActivity's static PENDING map by reflection. The key is the intent's
        // "holder_fragment" extra, or 0 when it is missing. The entry is removed so it is not left
        // over for later reads or tests. This also consumes the started intent.
        try {
            Field pending = FragmentHolderActivity.class.getDeclaredField("PENDING");
            pending.setAccessible(true);
            SparseArray<?> pages = (SparseArray<?>) pending.get(null);
            int key = shadowOf(from).getNextStartedActivity().getIntExtra("holder_fragment", 0);
            Fragment page = (Fragment) pages.get(key);
            pages.remove(key);
            return page;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Ends the screens opened, so that none hears the next ones' events, and forgets a claimed reward. */
    public static void closeScreens() {
        // Replies still on their way are handled here, not in the next test.
        try {
            // 200 ms gives replies still arriving on other threads time to land; idle then runs
            // their callbacks.
            Thread.sleep(200);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        Screens.idle();
        Screens.closeScreens();
        // The flag is static, so it would otherwise carry a claimed reward into the next test.
        WarnRewardDialog.rewardClaimed = false;
    }

    public static void login(int uid, String username, String mobile) {
        // The JSON is built by concatenation with no escaping, so username and mobile must not
        // contain quotes. The token is always "tk" + uid, e.g. "tk7" for uid 7. A null mobile
        // becomes JSON null, meaning no phone is bound.
        UserManager.getInstance().setUserInfo(new Gson().fromJson("{\"uid\":" + uid + ",\"token\":\"tk" + uid
                + "\",\"username\":\"" + username + "\",\"mobile\":" + (mobile == null ? "null" : "\"" + mobile + "\"") + "}",
                UserInfoVo.DataBean.class));
    }

    /** The terms were accepted and the ticket dialog closed today: the startup goes on from the reward. */
    public static void skipFirstDialogs() {
        SpHelper sp = new SpHelper("SP_COMMON_NAME");
        sp.putBoolean("SP_MAIN_DIALOG", true);
        sp.saveToday("T_DATE_DIALOG");
    }

    /** The dialog shown last among those showing that hold the view id, or null. */
    public static Dialog showing(int id) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // Walks from the newest dialog back, so the most recently shown match wins.
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing() && dialogs.get(i).findViewById(id) != null) {
                return dialogs.get(i);
            }
        }
        return null;
    }

    /** How many dialogs holding the view id were shown. */
    public static long shownCount(int id) {
        // Unlike showing, this also counts dialogs that are already closed.
        return ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(id) != null).count();
    }

    /** The texts shown under the view, after laying its window out (lists and pagers fill so). */
    public static List<String> shown(View view) {
        Screens.layOut(view);
        return Screens.texts(view);
    }
}
