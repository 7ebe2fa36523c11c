/*
 * Forwards a community user lookup for a uid to the loader repository, which reports back through
 * the given callback.
 */
package com.quavizo.app.aprajna.view.main;

import android.app.Application;
import android.support.annotation.NonNull;

import com.mvvm.base.AbsViewModel;
import com.quavizo.app.core.callback.DataCallback2;

public class AopCommunityViewModel extends AbsViewModel<CommunityUserLoader> {

    public AopCommunityViewModel(@NonNull Application application) {
        super(application);
    }

    public void getCommunityUserInfo(int uid, DataCallback2 callback) {
        // With no repository the call returns at once and the callback is never invoked.
        if (mRepository != null) {
            mRepository.getCommunityUser(uid, callback);
        }
    }
}
