/*
 * View model for the user profile, built on BaseViewModel. It fetches info for a uid, changes the
 * nickname and uploads an avatar file, forwarding each call with its DataCallback2 and skipping it
 * when mRepository is null.
 */
package com.quavizo.app.core.vm.user;

import android.app.Application;
import android.support.annotation.NonNull;

import com.quavizo.app.core.source.repository.user.UserView;
import com.quavizo.app.core.callback.DataCallback2;
import com.quavizo.app.core.vm.BaseViewModel;

import java.io.File;

public class UserViewModel extends BaseViewModel<UserView> {
    public UserViewModel(@NonNull Application application) {
        super(application);
    }

    public void fetchUserInfo(int uid,DataCallback2 dataCallback) {
        if (mRepository != null) {
            mRepository.fetchUserInfo(uid,dataCallback);
        }
    }

    public void updateNickname(String nickname, DataCallback2 dataCallback){
        if (mRepository != null){
            mRepository.updateNickname(nickname,dataCallback);
        }
    }

    public void uploadAvatar(File file,DataCallback2 dataCallback){
        if (mRepository != null){
            mRepository.uploadAvatar(file,dataCallback);
        }
    }
}
