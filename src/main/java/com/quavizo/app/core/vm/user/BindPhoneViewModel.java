/*
 * View model for binding a phone number. It forwards sending a code, checking a code and binding
 * to the repository from AbsViewModel. Each call is dropped when mRepository is null, and then its
 * DataCallback2 is never called.
 */
package com.quavizo.app.core.vm.user;

import android.app.Application;
import android.support.annotation.NonNull;

import com.mvvm.base.AbsViewModel;
import com.quavizo.app.core.source.repository.user.BindPhoneView;
import com.quavizo.app.core.callback.DataCallback2;

public class BindPhoneViewModel extends AbsViewModel<BindPhoneView> {
    public BindPhoneViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * type is handed to the repository unchanged, and its meaning is set there.
     */
    public void sendCode(String phone,int type, DataCallback2 dataCallback) {
        if (mRepository != null) {
            mRepository.sendCode(phone,type, dataCallback);
        }
    }

    public void verifyCode(String phone,String code, DataCallback2 dataCallback) {
        if (mRepository != null) {
            mRepository.verifyCode(phone,code, dataCallback);
        }
    }

    public void bindPhone(String phone,String code, DataCallback2 dataCallback) {
        if (mRepository != null) {
            mRepository.bindPhone(phone,code, dataCallback);
        }
    }
}
