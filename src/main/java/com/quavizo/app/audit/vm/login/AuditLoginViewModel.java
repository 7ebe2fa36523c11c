/*
 * Forwards three login calls (password, code and extra token) and two registration calls to the
 * AuditLoginApi repository. The only check is the null test on mRepository, and when it fails the
 * callback is never invoked.
 */
package com.quavizo.app.audit.vm.login;

import android.app.Application;
import android.support.annotation.NonNull;

import com.mvvm.base.AbsViewModel;
import com.quavizo.app.core.callback.DataCallback2;
import com.quavizo.app.data.repository.audit.login.AuditLoginApi;

public class AuditLoginViewModel extends AbsViewModel<AuditLoginApi> {
    public AuditLoginViewModel(@NonNull Application application) {
        super(application);
    }

    public void login(String username, String password, DataCallback2 callback) {
        if (mRepository != null) {
            mRepository.login(username,password,callback);
        }
    }

    public void register(String username, String password, DataCallback2 callback) {
        if (mRepository != null) {
            mRepository.register(username,password,callback);
        }
    }

    /**
     * This path carries the code as an int, while registerByCode takes its verifyCode as a String.
     */
    public void loginByCode(String username, int code, DataCallback2 callback) {
        if (mRepository != null) {
            mRepository.loginByCode(username,code,callback);
        }
    }

    public void registerByCode(String phone, String verifyCode, String password, DataCallback2 callback) {
        if (mRepository != null) {
            mRepository.registerByCode(phone, verifyCode, password, callback);
        }
    }

    /**
     * token is sent as a third credential alongside phone and password.
     */
    public void loginWithExtra(String phone, String password, String token, DataCallback2 callback) {
        if (mRepository != null) {
            mRepository.loginWithExtra(phone, password, token, callback);
        }
    }
}
