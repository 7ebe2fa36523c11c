/*
 * Forwards the single kefu center request, which takes no parameters, to KefuApi. When mRepository
 * is null the call is dropped and the callback never runs.
 */
package com.quavizo.app.audit.vm.kefu;

import android.app.Application;
import android.support.annotation.NonNull;

import com.mvvm.base.AbsViewModel;
import com.quavizo.app.core.callback.DataCallback2;
import com.quavizo.app.data.repository.audit.kefu.KefuApi;

public class KefuCenterViewModel extends AbsViewModel<KefuApi> {
    public KefuCenterViewModel(@NonNull Application application) {
        super(application);
    }

    public void loadKefuCenter(DataCallback2 callback) {
        if (mRepository != null) {
            mRepository.loadKefuCenter(callback);
        }
    }
}
