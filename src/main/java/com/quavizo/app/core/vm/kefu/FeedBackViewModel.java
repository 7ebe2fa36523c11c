/*
 * Sends user feedback through the FeedBackRepository from the base class, either plain or with a
 * contact type, a contact value and an app id. When no repository is attached, both methods return
 * without calling it, so the callback never runs.
 */
package com.quavizo.app.core.vm.kefu;

import android.app.Application;
import android.support.annotation.NonNull;

import com.mvvm.base.AbsViewModel;
import com.quavizo.app.core.callback.DataCallback2;
import com.quavizo.app.core.source.repository.kefu.FeedBackRepository;

public class FeedBackViewModel extends AbsViewModel<FeedBackRepository> {
    public FeedBackViewModel(@NonNull Application application) {
        super(application);
    }

    public void submitFeedback(DataCallback2 callBack) {
        if (mRepository != null) {
            mRepository.submitFeedback(callBack);
        }
    }

    public void submitFeedbackWithContact(String contactType, String contact, String bgkd_appid, DataCallback2 callBack) {
        if (mRepository != null) {
            mRepository.submitFeedbackWithContact(contactType, contact, bgkd_appid, callBack);
        }
    }
}
