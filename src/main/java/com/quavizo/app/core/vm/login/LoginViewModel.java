/*
 * Drives sign in and sign up by forwarding password, code and third party login, registration,
 * verification codes, password reset and phone binding to the LoginRepository. saveLoginUser then
 * records a successful login in three steps, in order. The username goes to UserManager, the
 * username and password go to the local user database with a timestamp, and the repository is told
 * the uid, token and username.
 */
package com.quavizo.app.core.vm.login;

import android.app.Application;
import android.support.annotation.NonNull;

import com.mvvm.base.AbsViewModel;
import com.quavizo.app.qiyu.UserManager;
import com.quavizo.app.core.callback.DataCallback2;
import com.quavizo.app.core.data.model.user.UserInfoVo;
import com.quavizo.app.core.source.repository.login.LoginRepository;
import com.quavizo.sdk.db.UserBean;
import com.quavizo.sdk.db.UserDbManager;

public class LoginViewModel extends AbsViewModel<LoginRepository> {

    public LoginViewModel(@NonNull Application application) {
        super(application);
    }

    public void loginByPassword(String username,String password, DataCallback2 callBack) {
        if (mRepository != null) {
            mRepository.loginByPassword(username, password, callBack);
        }
    }

    public void registerAccount(String username,String password, DataCallback2 callBack) {
        if (mRepository != null) {
            mRepository.registerAccount(username, password, callBack);
        }
    }

    public void registerByMobile(String phone, String code, String password, DataCallback2 callBack) {
        if (mRepository != null) {
            mRepository.registerByMobile(phone, code, password, callBack);
        }
    }

    /**
     * The names differ here: this forwards to the repository's sendCode with the phone and type
     * unchanged.
     */
    public void getVerificationCode(String phone, int type, DataCallback2 callBack) {
        if (mRepository != null) {
            mRepository.sendCode(phone, type, callBack);
        }
    }

    public void resetPassword(String username,String password, String code, DataCallback2 callBack) {
        if (mRepository != null) {
            mRepository.resetPassword(username, password, code, callBack);
        }
    }

    public void loginByCode(String username,String code, DataCallback2 callBack) {
        if (mRepository != null) {
            mRepository.loginByCode(username, code, callBack);
        }
    }

    public void bindPhone(String username, String password, String code, DataCallback2 callBack) {
        if (mRepository != null) {
            mRepository.bindPhone(username,password,code,callBack);
        }
    }


    public void loginByThirdParty(String type, String openId, String token, DataCallback2 callback) {
        if (mRepository != null) {
            mRepository.loginByThirdParty(type, openId, token, callback);
        }
    }

    /**
     * 保存登录信息
     */
    public void saveLoginUser(String username,UserInfoVo.DataBean data) {
        // A null result saves nothing, and the repository is not told of the login.
        if (data == null) {
            return;
        }
        UserManager.getInstance().saveUsername(username);
        // The password stored comes from the login result, and this write happens even when no
        // repository is attached.
        saveUserToDb(username,data.getPassword());
        if (mRepository != null) {
            // The repository gets the username from the login result, a separate value from the
            // username parameter stored above.
            mRepository.onLoginSuccess(data.getUid(), data.getToken(), data.getUsername());
        }
    }

    /**
     * 保存用户信息到数据库
     *
     * @param username 用户名
     * @param password 密码
     */
    private void saveUserToDb(String username, String password) {
        // Each save stamps the entry with the current time in milliseconds.
        UserBean user = new UserBean(username, password, System.currentTimeMillis());
        UserDbManager.getInstance().save(user, "quanquan");
    }
}
