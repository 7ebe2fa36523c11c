/*
 * Passes paged gift-card list requests, made up of a page number and a page size, to the
 * GiftCardApi repository from AbsViewModel. With no repository, the call returns without invoking
 * the callback.
 */
package com.quavizo.app.core.vm.user.welfare;

import android.app.Application;
import android.support.annotation.NonNull;

import com.mvvm.base.AbsViewModel;
import com.quavizo.app.core.repository.remote.user.welfare.GiftCardApi;
import com.quavizo.app.core.callback.DataCallback2;

/**
 * @Des:我的礼包Viewmodel
 */
public class MyGiftCardViewModel extends AbsViewModel<GiftCardApi> {

    public MyGiftCardViewModel(@NonNull Application application) {
        super(application);
    }

    public void getGiftCardList(int page, int pagecount, DataCallback2 callback) {
        if (mRepository != null) {
            mRepository.getGiftCardList(page, pagecount, callback);
        }
    }
}
