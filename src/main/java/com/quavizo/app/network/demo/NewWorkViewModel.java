/*
 * View model whose submit hands a post URL directly to the DemoRepository held in the inherited
 * mRepository field.
 */
package com.quavizo.app.network.demo;

import android.app.Application;
import android.support.annotation.NonNull;

import com.mvvm.base.AbsViewModel;

public class NewWorkViewModel extends AbsViewModel<DemoRepository> {

    public NewWorkViewModel(@NonNull Application application) {
        super(application);
    }

    public void submit(String postUrl) {
        mRepository.post(postUrl);
    }

}
