/*
 * View model for changing the password. sendCode requests a verification code, and modifyPassword
 * sends the old password, the new one and that code to the repository. Both calls do nothing when
 * mRepository is null.
 */
package com.quavizo.app.core.vm.user;

import android.app.Application;
import android.support.annotation.NonNull;

import com.mvvm.base.AbsViewModel;
import com.quavizo.app.core.source.repository.user.ModifyPasswordView;
import com.quavizo.app.core.callback.DataCallback2;

public class ModifyPasswordViewModel extends AbsViewModel<ModifyPasswordView> {
    public ModifyPasswordViewModel(@NonNull Application application) {
        super(application);
    }

    public void sendCode(String phone,int type, DataCallback2 dataCallback) {
        if (mRepository != null) {
            mRepository.sendCode(phone,type, dataCallback);
        }
    }

    public void modifyPassword(String old_password,String new_password,String code, DataCallback2 dataCallback) {
        if (mRepository != null) {
            mRepository.modifyPassword(old_password,new_password,code, dataCallback);
        }
    }
}
