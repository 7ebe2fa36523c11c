package com.quavizo.app.core.source.repository.login;

import com.quavizo.app.core.callback.DataCallback2;
import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.data.model.user.BindPhoneTempVo;
import com.quavizo.app.core.data.model.user.UserInfoVo;
import com.quavizo.app.core.data.model.user.VerificationCodeVo;
import com.quavizo.app.core.vm.user.presenter.AccountStatePresenter;
import com.quavizo.app.network.request.UserRequest;
import com.quavizo.app.qiyu.UserManager;

/**
 * The login and register calls of LoginViewModel. A reply that logs a user in (UserInfoVo)
 * carries the account the user typed as its loginAccount.
 */
public class LoginRepository extends UserRequest {

    public void loginByPassword(String username, String password, DataCallback2 callBack) {
        // The typed username goes with the callback, so the reply carries it as loginAccount.
        post(fields("user_login", "username", username, "password", password), UserInfoVo.class, withAccount(username, callBack));
    }

    public void loginByCode(String mobile, String code, DataCallback2 callBack) {
        post(fields("user_login_mobile", "mobile", mobile, "code", code), UserInfoVo.class, withAccount(mobile, callBack));
    }

    public void registerAccount(String username, String password, DataCallback2 callBack) {
        post(fields("user_register", "username", username, "password", password), UserInfoVo.class, withAccount(username, callBack));
    }

    public void registerByMobile(String mobile, String code, String password, DataCallback2 callBack) {
        post(fields("user_register_mobile", "mobile", mobile, "code", code, "password", password), UserInfoVo.class, withAccount(mobile, callBack));
    }

    /** Sends an SMS code to the phone; type 1 for registering, 2 for logging in, 3 for a new password. */
    public void sendCode(String mobile, int type, DataCallback2 callBack) {
        post(fields("send_code", "mobile", mobile, "type", type), VerificationCodeVo.class, callBack);
    }

    public void resetPassword(String mobile, String password, String code, DataCallback2 callBack) {
        post(fields("user_reset_password", "mobile", mobile, "password", password, "code", code), BaseVo.class, callBack);
    }

    /** Binds a phone to the account given by name and password. */
    public void bindPhone(String username, String password, String code, DataCallback2 callBack) {
        // The reply is a BindPhoneTempVo, not a login, so no account is attached.
        post(fields("user_login_bind_phone", "username", username, "password", password, "code", code), BindPhoneTempVo.class, callBack);
    }

    public void loginByThirdParty(String type, String openId, String token, DataCallback2 callback) {
        // For a third-party login the openid stands as the login account.
        post(fields("user_login_third", "type", type, "openid", openId, "access_token", token), UserInfoVo.class, withAccount(openId, callback));
    }

    /**
     * Stores the user who just logged in, then loads the profile and stores it too, keeping the
     * uid, token and username of the login.
     */
    public void onLoginSuccess(int uid, String token, String username) {
        // The bare login is stored first, so a user is kept even if the profile load fails or
        // never answers.
        UserInfoVo.DataBean user = new UserInfoVo.DataBean();
        user.setUid(uid);
        user.setToken(token);
        user.setUsername(username);
        UserManager.getInstance().setUserInfo(user);
        AccountStatePresenter presenter = new AccountStatePresenter();
        presenter.loadUserInfo(uid, token, new AccountStatePresenter.Callback2() {
            @Override
            public void onSuccess(UserInfoVo.DataBean data) {
                // The loaded profile's uid, token and username are overwritten with the login's
                // before saving, so the stored user keeps the credentials just used.
                data.setUid(uid);
                data.setToken(token);
                data.setUsername(username);
                presenter.saveUserInfo(data);
            }
        });
    }

    /**
     * Wraps the callback: onBefore and onAfter pass through, and onData sets loginAccount before
     * the caller sees the reply.
     */
    private static DataCallback2 withAccount(String account, DataCallback2 callBack) {
        return new DataCallback2() {
            @Override
            public void onBefore() {
                callBack.onBefore();
            }

            // Every use passes UserInfoVo as the model, and this cast relies on that.
            @Override
            public void onData(Object data) {
                ((UserInfoVo) data).setLoginAccount(account);
                callBack.onData(data);
            }

            @Override
            public void onAfter() {
                callBack.onAfter();
            }
        };
    }
}
