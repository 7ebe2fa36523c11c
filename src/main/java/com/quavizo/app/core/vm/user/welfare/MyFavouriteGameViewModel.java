/*
 * Relays paged favourite-game list requests to the FavouriteGameApi repository held by
 * AbsViewModel, and results arrive only through the given DataCallback2. With a null repository,
 * the request is dropped silently.
 */
package com.quavizo.app.core.vm.user.welfare;

import android.app.Application;
import android.support.annotation.NonNull;

import com.mvvm.base.AbsViewModel;
import com.quavizo.app.core.repository.remote.user.welfare.FavouriteGameApi;
import com.quavizo.app.core.callback.DataCallback2;

/**
 * @Des:我的收藏游戏列表
 */
public class MyFavouriteGameViewModel extends AbsViewModel<FavouriteGameApi> {
    public MyFavouriteGameViewModel(@NonNull Application application) {
        super(application);
    }

    public void getFavouriteGameList(int page, DataCallback2 callback) {
        if (mRepository != null) {
            mRepository.getFavouriteGameList(page, callback);
        }
    }

    /**
     * This overload also passes a page size. The shorter overload leaves the size to the
     * repository.
     */
    public void getFavouriteGameList(int page, int pagecount, DataCallback2 callback) {
        if (mRepository != null) {
            mRepository.getFavouriteGameList(page, pagecount, callback);
        }
    }
}
