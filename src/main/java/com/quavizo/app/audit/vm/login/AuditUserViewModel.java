/*
 * Forwards user profile reads and updates, verification-code requests, mobile binding and
 * unbinding, password change and real-name certification to the AuditUserApi repository. Every
 * method checks mRepository and does nothing when it is null, so no callback fires in that case.
 * No value is checked or changed here, and each method passes its arguments, in the same order, to
 * the repository method of the same name.
 */
package com.quavizo.app.audit.vm.login;

import android.app.Application;
import android.support.annotation.NonNull;

import com.mvvm.base.AbsViewModel;
import com.quavizo.app.core.callback.DataCallback2;
import com.quavizo.app.data.repository.audit.login.AuditUserApi;

public class AuditUserViewModel extends AbsViewModel<AuditUserApi> {
    public AuditUserViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * status is a plain int passed through, and its meaning is set by the repository.
     */
    public void updateUserStatus(String uid, int status, DataCallback2 callback) {
        if (mRepository != null) {
            mRepository.updateUserStatus(uid, status, callback);
        }
    }

    public void updateUserName(String uid, String username, DataCallback2 callback) {
        if (mRepository != null) {
            mRepository.updateUserName(uid, username, callback);
        }
    }

    public void updateUserAvatar(String uid, String imgUrl, DataCallback2 callback) {
        if (mRepository != null) {
            mRepository.updateUserAvatar(uid, imgUrl, callback);
        }
    }

    public void loadUserInfo(String uid, DataCallback2 callback) {
        if (mRepository != null) {
            mRepository.loadUserInfo(uid, callback);
        }
    }

    /**
     * Looks a user up with both username and password, so the password is also sent on this read
     * path.
     */
    public void loadUserByName(String username, String password, DataCallback2 callback) {
        if (mRepository != null) {
            mRepository.loadUserByName(username, password, callback);
        }
    }

    public void updateUserDetail(String uid, String nickname, String perfectInfo, DataCallback2 callback) {
        if (mRepository != null) {
            mRepository.updateUserDetail(uid, nickname, perfectInfo, callback);
        }
    }

    /**
     * type is sent along with the mobile number, whereas getCodeByName takes no type.
     */
    public void getCodeByPhone(String mobile, int type, DataCallback2 callback) {
        if (mRepository != null) {
            mRepository.getCodeByPhone(mobile, type, callback);
        }
    }

    /**
     * The single argument, named mobile here, is passed to getCodeByName.
     */
    public void getCodeByName(String mobile, DataCallback2 callback) {
        if (mRepository != null) {
            mRepository.getCodeByName(mobile, callback);
        }
    }

    public void bindMobile(String mobile, String code, DataCallback2 callback) {
        if (mRepository != null) {
            mRepository.bindMobile(mobile, code, callback);
        }
    }

    public void unbindMobile(String mobile, String code, DataCallback2 callback) {
        if (mRepository != null) {
            mRepository.unbindMobile(mobile, code, callback);
        }
    }

    /**
     * Sends mobile, code and the new password together in one request.
     */
    public void modifyPassword(String mobile, String code, String password, DataCallback2 callback) {
        if (mRepository != null) {
            mRepository.modifyPassword(mobile, code, password, callback);
        }
    }

    public void userCertification(String realName, String idCard, DataCallback2 callback) {
        if (mRepository != null) {
            mRepository.userCertification(realName, idCard, callback);
        }
    }
}
