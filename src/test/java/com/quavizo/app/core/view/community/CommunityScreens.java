package com.quavizo.app.core.view.community;

import android.support.v4.app.Fragment;

import com.google.gson.Gson;
import com.quavizo.app.core.data.model.user.UserInfoVo;
import com.quavizo.app.core.view.FragmentHolderActivity;
import com.quavizo.app.core.view.main.newtype.HomeScreens;
import com.quavizo.app.qiyu.UserManager;
import com.quavizo.backend.BackendServer;

/** What the community tests share, beside HomeScreens: their data, the user, the screen on top. */
public final class CommunityScreens {

    private CommunityScreens() {
    }

    public static BackendServer startBackend() throws Exception {
        return HomeScreens.startBackend("community.json");
    }

    /** Logs in user 7 (token tk7). */
    public static void login() {
        UserManager.getInstance().setUserInfo(new Gson().fromJson(
                "{\"uid\":7,\"token\":\"tk7\",\"username\":\"player7\"}", UserInfoVo.DataBean.class));
    }

    /** The screen the holder shows now: the last one started over the first. */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T top(FragmentHolderActivity holder, Class<T> type) {
        HomeScreens.idle();
        return (T) holder.getSupportFragmentManager().findFragmentByTag(type.getName());
    }
}
