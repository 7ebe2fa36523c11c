/*
 * Splash-screen view model that delegates four calls to the SplashService repository held in
 * mRepository. Each call returns quietly when the repository is null, and in that case a callback
 * given to requestMarketInit or loadSplashData never fires.
 */
package com.quavizo.app.core.vm.splash;

import android.app.Application;
import android.support.annotation.NonNull;

import com.mvvm.base.AbsViewModel;
import com.quavizo.app.api2.listener.SplashInfo;
import com.quavizo.app.core.data.repository.splash.SplashService;
import com.quavizo.app.core.callback.DataCallback;
import com.quavizo.app.core.callback.DataCallback2;
import com.quavizo.app.core.data.model.splash.MarketInitVo;

/**
 * @Description 闪屏页
 */
public class SplashViewModel extends AbsViewModel<SplashService> {
    public SplashViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Market init: its reply picks the front end (SplashActivity).
     */
    public void requestMarketInit(DataCallback<MarketInitVo> callback) {
        if (this.mRepository == null) {
            return;
        }
        this.mRepository.requestMarketInit(callback);
    }

    /**
     * 闪屏广告
     */
    public void showSplash(final SplashInfo info) {
        if (this.mRepository == null) {
            return;
        }
        // showSplash and loadSplashAd take no callback, so nothing here reports whether the ad was
        // shown or refreshed; the SplashInfo is handed over as received.
        this.mRepository.showSplash(info);
    }

    /**
     * 更新闪屏广告
     */
    public void loadSplashAd() {
        if (this.mRepository == null) {
            return;
        }

        this.mRepository.loadSplashAd();

    }

    /**
     * 获取闪屏广告
     */
    public void loadSplashData(DataCallback2 callback) {
        if (this.mRepository == null) {
            return;
        }

        // Unlike requestMarketInit, which gets a typed DataCallback, this call reports its result
        // through the untyped DataCallback2.
        this.mRepository.loadSplashData(callback);

    }
}
