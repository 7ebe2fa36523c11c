package com.quavizo.app.session;

import android.content.SharedPreferences;

import com.quavizo.app.audit.data.model.user.LhhUserInfoVo;
import com.quavizo.app.core.event.model.EventMessage;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * The audit and Aop screens' logged-in user (LhhUserInfoVo) and the accounts used on this device,
 * kept in SharedPreferences. The last login (username, uid, auth code) is also kept under the keys
 * AuditMainViewModel reads to log the user in again at start. A login or logout is posted on
 * EventBus as EventMessage.AUDIT_USER_LOGIN_CHANGED.
 */
public class UserSession {

    /**
     * AuditMainViewModel reads these keys to log in again at start, so their names and types must
     * stay as they are.
     */
    private static final String KEY_LAST_USERNAME = "LHH_KEY_USER_LAST_LOGIN_USERNAME";
    private static final String KEY_LAST_UID = "LHH_KEY_USER_LAST_LOGIN_UID";
    private static final String KEY_LAST_AUTH = "LHH_KEY_USER_LAST_LOGIN_AUTH";

    private static final UserSession INSTANCE = new UserSession();

    /**
     * File and key names of data already stored on devices; renaming them loses the saved user and
     * account history.
     */
    private final AccountStore<LhhUserInfoVo.DataBean> store = new AccountStore<>("LHH_SP_USER_INFO_MODEL",
            "LHH_KEY_USER_INFO", "LHH_KEY_ACCOUNT_LIST", LhhUserInfoVo.DataBean.class);

    public static UserSession getInstance() {
        return INSTANCE;
    }

    /** The logged-in user, or null. */
    public LhhUserInfoVo.DataBean getUserInfo() {
        return store.getUser();
    }

    /** Stores the user after a login or a profile refresh, and remembers it as the last login. */
    public void updateUserInfo(LhhUserInfoVo.DataBean userInfo) {
        // Read before the write so a change of uid can be detected; userInfo itself must not be
        // null.
        LhhUserInfoVo.DataBean old = getUserInfo();
        SharedPreferences.Editor editor = store.putUser(userInfo)
                .putString(KEY_LAST_USERNAME, userInfo.getUsername())
                .putInt(KEY_LAST_UID, userInfo.getUid());
        // A profile reply without the auth code keeps the one of the login.
        if (userInfo.getAuth() != null && !userInfo.getAuth().isEmpty()) {
            editor.putString(KEY_LAST_AUTH, userInfo.getAuth());
        }
        // The user and the last-login keys are written in one edit.
        editor.apply();
        // Only a first login or a switch to another uid is posted; a profile refresh of the same
        // uid is not.
        if (old == null || old.getUid() != userInfo.getUid()) {
            EventBus.getDefault().post(new EventMessage<>(EventMessage.AUDIT_USER_LOGIN_CHANGED));
        }
    }

    public boolean isLoggedIn() {
        return getUserInfo() != null;
    }

    /** Forgets the user and the last login; the account history stays. */
    public void logout() {
        // Checked before removing, so a logout when nobody is logged in posts nothing.
        boolean wasLoggedIn = isLoggedIn();
        store.removeUser().remove(KEY_LAST_USERNAME).remove(KEY_LAST_UID)
                .remove(KEY_LAST_AUTH).apply();
        if (wasLoggedIn) {
            EventBus.getDefault().post(new EventMessage<>(EventMessage.AUDIT_USER_LOGIN_CHANGED));
        }
    }

    public void setMobile(String mobile) {
        // Changes a copy read from storage and stores it back; with no user logged in nothing
        // happens.
        LhhUserInfoVo.DataBean user = getUserInfo();
        if (user != null) {
            user.setMobile(mobile);
            updateUserInfo(user);
        }
    }

    public void clearMobile() {
        // Stores null as the mobile; Gson leaves null fields out of the JSON by default.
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
        store.saveAccount(account);
    }

    /** Accounts used on this device, the latest first. */
    public List<String> getAccountList() {
        return store.getAccountList();
    }

    /** The account used last, or null. */
    public String getLastAccount() {
        return store.getLastAccount();
    }
}
