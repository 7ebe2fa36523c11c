/*
 * View model that forwards two upload calls, one with a title and one without, to the CommunityApi
 * repository together with the caller's files and callback. When mRepository is null, either call
 * does nothing and the callback is never invoked.
 */
package com.quavizo.app.audit.vm;

import android.app.Application;
import android.support.annotation.NonNull;

import com.mvvm.base.AbsViewModel;
import com.quavizo.app.core.callback.DataCallback2;
import com.quavizo.app.module.network.request.CommunityApi;

import java.io.File;
import java.util.List;

public class SubmitViewModel extends AbsViewModel<CommunityApi> {

    public SubmitViewModel(@NonNull Application application) {
        super(application);
    }

    public void submit(String title, String body, List<File> files, DataCallback2 callback) {
        if (mRepository != null) {
            mRepository.addComment(title,body,files,callback);
        }
    }

    public void submitFiles(String body, List<File> files, DataCallback2 callback) {
        if (mRepository != null) {
            mRepository.addUserContent(body,files,callback);
        }
    }
}
