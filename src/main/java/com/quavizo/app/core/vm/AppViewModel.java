/*
 * Binds AbsViewModel to AppRepository and adds nothing beyond a constructor that passes the
 * Application up.
 */
package com.quavizo.app.core.vm;

import android.app.Application;
import android.support.annotation.NonNull;

import com.mvvm.base.AbsViewModel;
import com.quavizo.app.core.repository.main.AppRepository;

public class AppViewModel extends AbsViewModel<AppRepository> {
    public AppViewModel(@NonNull Application application) {
        super(application);
    }
}
