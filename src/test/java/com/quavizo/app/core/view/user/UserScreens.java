package com.quavizo.app.core.view.user;

import static com.quavizo.app.core.view.main.newtype.HomeScreens.idle;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.Gson;
import com.quavizo.app.constant.ApiEndpoints;
import com.quavizo.app.core.data.model.user.UserInfoVo;
import com.quavizo.app.core.view.FragmentHolderActivity;
import com.quavizo.app.core.view.main.newtype.HomeScreens;
import com.quavizo.app.qiyu.UserManager;
import com.quavizo.backend.BackendServer;

import java.util.List;

/** What the user centre's tests share: the stand-in on backend/user/user.json, the user, the top screen, list rows. */
public final class UserScreens {

    private UserScreens() {
    }

    public static BackendServer start() throws Exception {
        return HomeScreens.startBackend("user/user.json");
    }

    public static void stop(BackendServer server) {
        server.stop();
        System.clearProperty(ApiEndpoints.BASE_URL_PROPERTY);
        UserManager.getInstance().logout();
    }

    /** Logs in uid 7 (token tk7, player1, wallet 50, verified, bound phone, no VIP); extra JSON fields override. */
    public static void login(String extra) {
        UserManager.getInstance().setUserInfo(new Gson().fromJson("{\"uid\":7,\"token\":\"tk7\",\"username\":\"player1\","
                + "\"pingtaibi\":\"50\",\"real_name\":\"张三\",\"mobile\":\"13700137000\",\"vip\":{\"status\":0}" + extra + "}",
                UserInfoVo.DataBean.class));
    }

    /** The fragment shown last in the holder. */
    public static Fragment top(FragmentHolderActivity holder) {
        idle();
        List<Fragment> fragments = holder.getSupportFragmentManager().getFragments();
        return fragments.get(fragments.size() - 1);
    }

    /** The list's row at position, after laying the list out tall enough for all its rows. */
    public static View row(RecyclerView list, int position) {
        idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
