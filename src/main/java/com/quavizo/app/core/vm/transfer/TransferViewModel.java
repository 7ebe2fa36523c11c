/*
 * Declares only a constructor and binds AbsViewModel's repository type parameter to Object.
 */
package com.quavizo.app.core.vm.transfer;

import android.app.Application;
import android.support.annotation.NonNull;

import com.mvvm.base.AbsViewModel;

public class TransferViewModel extends AbsViewModel<Object> {

    public TransferViewModel(@NonNull Application application) {
        super(application);
    }
}
