package com.quavizo.app.session;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavizo.app.App;
import com.quavizo.app.audit.data.model.user.LhhUserInfoVo;
import com.quavizo.app.core.event.model.EventMessage;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The audit and Aop screens' logged-in user (LhhUserInfoVo) and the accounts used on this device,
 * kept in SharedPreferences. The last login (username, uid, auth code) is also kept under the keys
 * AuditMainViewModel reads to log the user in again at start. A login or logout is posted on
 * EventBus as EventMessage.AUDIT_USER_LOGIN_CHANGED.
 */
public class UserSession {

    private static final String SP_NAME = "LHH_SP_USER_INFO_MODEL";
    private static final String KEY_USER_INFO = "LHH_KEY_USER_INFO";
    private static final String KEY_ACCOUNT_LIST = "LHH_KEY_ACCOUNT_LIST";
    private static final String KEY_LAST_USERNAME = "LHH_KEY_USER_LAST_LOGIN_USERNAME";
    private static final String KEY_LAST_UID = "LHH_KEY_USER_LAST_LOGIN_UID";
    private static final String KEY_LAST_AUTH = "LHH_KEY_USER_LAST_LOGIN_AUTH";

    private static final UserSession INSTANCE = new UserSession();

    private final Gson gson = new Gson();

    public static UserSession getInstance() {
        return INSTANCE;
    }

    private SharedPreferences sp() {
        return App.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /** The logged-in user, or null. */
    public LhhUserInfoVo.DataBean getUserInfo() {
        String json = sp().getString(KEY_USER_INFO, null);
        return json == null ? null : gson.fromJson(json, LhhUserInfoVo.DataBean.class);
    }

    /** Stores the user after a login or a profile refresh, and remembers it as the last login. */
    public void updateUserInfo(LhhUserInfoVo.DataBean userInfo) {
        LhhUserInfoVo.DataBean old = getUserInfo();
        SharedPreferences.Editor editor = sp().edit()
                .putString(KEY_USER_INFO, gson.toJson(userInfo))
                .putString(KEY_LAST_USERNAME, userInfo.getUsername())
                .putInt(KEY_LAST_UID, userInfo.getUid());
        // A profile reply without the auth code keeps the one of the login.
        if (userInfo.getAuth() != null && !userInfo.getAuth().isEmpty()) {
            editor.putString(KEY_LAST_AUTH, userInfo.getAuth());
        }
        editor.apply();
        if (old == null || old.getUid() != userInfo.getUid()) {
            EventBus.getDefault().post(new EventMessage<>(EventMessage.AUDIT_USER_LOGIN_CHANGED));
        }
    }

    public boolean isLoggedIn() {
        return getUserInfo() != null;
    }

    /** Forgets the user and the last login; the account history stays. */
    public void logout() {
        boolean wasLoggedIn = isLoggedIn();
        sp().edit().remove(KEY_USER_INFO).remove(KEY_LAST_USERNAME).remove(KEY_LAST_UID)
                .remove(KEY_LAST_AUTH).apply();
        if (wasLoggedIn) {
            EventBus.getDefault().post(new EventMessage<>(EventMessage.AUDIT_USER_LOGIN_CHANGED));
        }
    }

    public void setMobile(String mobile) {
        LhhUserInfoVo.DataBean user = getUserInfo();
        if (user != null) {
            user.setMobile(mobile);
            updateUserInfo(user);
        }
    }

    public void clearMobile() {
        setMobile(null);
    }

    public void setRealNameAndIdCard(String realName, String idCard) {
        LhhUserInfoVo.DataBean user = getUserInfo();
        if (user != null) {
            user.setReal_name(realName);
            user.setIdcard(idCard);
            updateUserInfo(user);
        }
    }

    /** Puts the account first in the history of accounts used on this device. */
    public void saveAccount(String account) {
        List<String> accounts = getAccountList();
        accounts.remove(account);
        accounts.add(0, account);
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
}
