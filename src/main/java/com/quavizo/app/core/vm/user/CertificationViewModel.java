/*
 * Forwards a real name and ID card number to the repository, which reports back through the
 * DataCallback2. Nothing happens, and the callback is not called, when mRepository is null.
 */
package com.quavizo.app.core.vm.user;

import android.app.Application;
import android.support.annotation.NonNull;

import com.mvvm.base.AbsViewModel;
import com.quavizo.app.core.source.repository.user.CertificationView;
import com.quavizo.app.core.callback.DataCallback2;

public class CertificationViewModel extends AbsViewModel<CertificationView> {
    public CertificationViewModel(@NonNull Application application) {
        super(application);
    }

    public void submitCertification(String realName,String cardNo, DataCallback2 dataCallback) {
        if (mRepository != null) {
            mRepository.submitCertification(realName,cardNo, dataCallback);
        }
    }
}
