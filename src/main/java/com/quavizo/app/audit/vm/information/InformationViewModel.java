/*
 * Forwards a paged information request, chosen by type and page, to the InformationApi repository,
 * and does nothing when mRepository is null.
 */
package com.quavizo.app.audit.vm.information;

import android.app.Application;
import android.support.annotation.NonNull;

import com.mvvm.base.AbsViewModel;
import com.quavizo.app.core.callback.DataCallback2;
import com.quavizo.app.data.repository.audit.information.InformationApi;

public class InformationViewModel extends AbsViewModel<InformationApi> {

    public InformationViewModel(@NonNull Application application) {
        super(application);
    }

    public void loadInformation(int type, int page, DataCallback2 callback) {
        if (mRepository != null) {
            mRepository.loadInformation(type, page, callback);
        }
    }
}
