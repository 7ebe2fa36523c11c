package com.quavizo.app.core.view.user;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.Gson;
import com.quavizo.app.Screens;
import com.quavizo.app.core.data.model.user.UserInfoVo;
import com.quavizo.app.qiyu.UserManager;
import com.quavizo.backend.BackendServer;

/** What the user centre's tests share: the stand-in on backend/user/user.json, the user, list rows. */
public final class UserScreens {

    /**
     * Holds only static helpers and is never instantiated.
     */
    private UserScreens() {
    }

    public static BackendServer start() throws Exception {
        return Screens.startBackend("user/user.json");
    }

    /** Logs in uid 7 (token tk7, player1, wallet 50, verified, bound phone, no VIP); extra JSON fields override. */
    public static void login(String extra) {
        // Extra is spliced in just before the closing brace, so it must be empty or begin with a
        // comma.
        UserManager.getInstance().setUserInfo(new Gson().fromJson("{\"uid\":7,\"token\":\"tk7\",\"username\":\"player1\","
                + "\"pingtaibi\":\"50\",\"real_name\":\"张三\",\"mobile\":\"13700137000\",\"vip\":{\"status\":0}" + extra + "}",
                UserInfoVo.DataBean.class));
    }

    /** The list's row at position, after laying the list out tall enough for all its rows. */
    public static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for a position that is not laid out; the
        // tall layout gives every row a holder.
        Screens.layOutTall(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
