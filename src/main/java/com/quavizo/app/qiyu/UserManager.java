package com.quavizo.app.qiyu;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavizo.app.App;
import com.quavizo.app.core.data.model.user.UserInfoVo;
import com.quavizo.app.core.event.model.EventMessage;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The main app's logged-in user (UserInfoVo) and the accounts used on this device, kept in
 * SharedPreferences so they outlive the process. A login or logout is posted on EventBus as
 * EventMessage.USER_LOGIN_CHANGED; a refresh of the same user's profile is not.
 */
public class UserManager {

    private static final String SP_NAME = "SP_USER_INFO_MODEL";
    private static final String KEY_USER_INFO = "KEY_USER_INFO";
    private static final String KEY_ACCOUNT_LIST = "KEY_ACCOUNT_LIST";

    private static final UserManager INSTANCE = new UserManager();

    private final Gson gson = new Gson();

    public static UserManager getInstance() {
        return INSTANCE;
    }

    private SharedPreferences sp() {
        return App.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /** The logged-in user, or null. */
    public UserInfoVo.DataBean getUserInfo() {
        String json = sp().getString(KEY_USER_INFO, null);
        return json == null ? null : gson.fromJson(json, UserInfoVo.DataBean.class);
    }

    /** Stores the user after a login or a profile refresh. */
    public void setUserInfo(UserInfoVo.DataBean userInfo) {
        UserInfoVo.DataBean old = getUserInfo();
        sp().edit().putString(KEY_USER_INFO, gson.toJson(userInfo)).apply();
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
        boolean wasLoggedIn = isLogin();
        sp().edit().remove(KEY_USER_INFO).apply();
        if (wasLoggedIn) {
            EventBus.getDefault().post(new EventMessage<>(EventMessage.USER_LOGIN_CHANGED));
        }
    }

    /** Puts the account first in the history of accounts used on this device. */
    public void saveUsername(String username) {
        List<String> accounts = getAccountList();
        accounts.remove(username);
        accounts.add(0, username);
        sp().edit().putString(KEY_ACCOUNT_LIST, gson.toJson(accounts)).apply();
    }

    /** Accounts used on this device, the latest first. */
    public List<String> getAccountList() {
        String json = sp().getString(KEY_ACCOUNT_LIST, null);
        if (json == null) {
            return new ArrayList<>();
        }
        return gson.fromJson(json, new TypeToken<ArrayList<String>>() {}.getType());
    }

    /** The account used last, or null. */
    public String getLastAccount() {
        List<String> accounts = getAccountList();
        return accounts.isEmpty() ? null : accounts.get(0);
    }

    /**
     * Shows a user's level ("Lv" and the number) when the server says to show it, and the VIP
     * mark while the logged-in user's VIP card runs.
     */
    public static void setUserLevel(boolean show, int level, View levelBg, TextView levelText, View vipMark) {
        int visibility = show ? View.VISIBLE : View.GONE;
        levelBg.setVisibility(visibility);
        levelText.setVisibility(visibility);
        levelText.setText("Lv" + level);
        if (vipMark != null) {
            UserInfoVo.DataBean user = getInstance().getUserInfo();
            boolean vip = user != null && user.vip != null && user.vip.status == 1;
            vipMark.setVisibility(vip ? View.VISIBLE : View.GONE);
        }
    }
}
