package com.quavizo.app.qiyu;

import android.view.View;
import android.widget.TextView;

import com.quavizo.app.core.data.model.user.UserInfoVo;
import com.quavizo.app.core.event.model.EventMessage;
import com.quavizo.app.session.AccountStore;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * The main app's logged-in user (UserInfoVo) and the accounts used on this device, kept in
 * SharedPreferences so they outlive the process. A login or logout is posted on EventBus as
 * EventMessage.USER_LOGIN_CHANGED; a refresh of the same user's profile is not.
 */
public class UserManager {

    private static final UserManager INSTANCE = new UserManager();

    /**
     * These preference and key names locate the stored user. Changing them loses the saved login
     * and account history.
     */
    private final AccountStore<UserInfoVo.DataBean> store = new AccountStore<>("SP_USER_INFO_MODEL",
            "KEY_USER_INFO", "KEY_ACCOUNT_LIST", UserInfoVo.DataBean.class);

    public static UserManager getInstance() {
        return INSTANCE;
    }

    /** The logged-in user, or null. */
    public UserInfoVo.DataBean getUserInfo() {
        return store.getUser();
    }

    /** Stores the user after a login or a profile refresh. */
    public void setUserInfo(UserInfoVo.DataBean userInfo) {
        UserInfoVo.DataBean old = getUserInfo();
        store.putUser(userInfo).apply();
        // The event is posted only when there was no user before or the uid differs. A refresh of
        // the same uid stays silent.
        if (old == null || old.getUid() != userInfo.getUid()) {
            EventBus.getDefault().post(new EventMessage<>(EventMessage.USER_LOGIN_CHANGED));
        }
    }

    public boolean isLogin() {
        return getUserInfo() != null;
    }

    public boolean isBindPhone() {
        UserInfoVo.DataBean user = getUserInfo();
        return user != null && user.getMobile() != null && !user.getMobile().isEmpty();
    }

    public boolean isCurrentUser(int uid) {
        UserInfoVo.DataBean user = getUserInfo();
        return user != null && user.getUid() == uid;
    }

    /** Forgets the user; the account history stays for the next login. */
    public void logout() {
        // This is read before removing, so a logout with no user posts nothing.
        boolean wasLoggedIn = isLogin();
        store.removeUser().apply();
        if (wasLoggedIn) {
            EventBus.getDefault().post(new EventMessage<>(EventMessage.USER_LOGIN_CHANGED));
        }
    }

    /** Puts the account first in the history of accounts used on this device. */
    public void saveUsername(String username) {
        store.saveAccount(username);
    }

    /** Accounts used on this device, the latest first. */
    public List<String> getAccountList() {
        return store.getAccountList();
    }

    /** The account used last, or null. */
    public String getLastAccount() {
        return store.getLastAccount();
    }

    /**
     * Shows a user's level ("Lv" and the number) when the server says to show it, and the VIP
     * mark while the logged-in user's VIP card runs.
     */
    public static void setUserLevel(boolean show, int level, View levelBg, TextView levelText, View vipMark) {
        int visibility = show ? View.VISIBLE : View.GONE;
        levelBg.setVisibility(visibility);
        levelText.setVisibility(visibility);
        // The text is set even while hidden, so it is right when shown.
        levelText.setText("Lv" + level);
        // vipMark may be null when the screen has no VIP mark.
        if (vipMark != null) {
            UserInfoVo.DataBean user = getInstance().getUserInfo();
            // A VIP status of 1 means the card runs. A missing vip counts as no VIP.
            boolean vip = user != null && user.vip != null && user.vip.status == 1;
            vipMark.setVisibility(vip ? View.VISIBLE : View.GONE);
        }
    }
}
