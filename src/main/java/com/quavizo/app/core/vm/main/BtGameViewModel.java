/*
 * Declares a view model for BT games that has no members beyond its constructor and uses the raw
 * AbsViewModel type.
 */
package com.quavizo.app.core.vm.main;

import android.app.Application;
import android.support.annotation.NonNull;

import com.mvvm.base.AbsViewModel;

/**
 * bt游戏
 */
public class BtGameViewModel extends AbsViewModel{

    public BtGameViewModel(@NonNull Application application) {
        super(application);
    }

}
