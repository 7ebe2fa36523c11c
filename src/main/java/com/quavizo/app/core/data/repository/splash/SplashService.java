package com.quavizo.app.core.data.repository.splash;

import com.mvvm.base.LiveBus;
import com.quavizo.app.api2.listener.SplashInfo;
import com.quavizo.app.constant.EventKeys;
import com.quavizo.app.core.callback.DataCallback2;
import com.quavizo.app.core.data.model.InitDataVo;
import com.quavizo.app.core.data.model.splash.MarketInitVo;
import com.quavizo.app.core.data.model.splash.SplashVo;
import com.quavizo.app.core.repository.BaseRepository;

import static com.quavizo.app.core.source.repository.game.GameRepository.fields;
import static com.quavizo.app.core.source.repository.game.GameRepository.post;

/**
 * The start's calls (SplashViewModel): market init (market_init), app init (app_init) and the
 * splash ad (splash_ad). The ad reaches the splash on EventKeys.EVENT_KEY_SPLASH, together with
 * the app-init reply of showSplash.
 */
public class SplashService extends BaseRepository {

    /**
     * Set only by showSplash's reply and read by loadSplashAd, so the ad carries whatever was
     * stored last (null before any app_init reply).
     */
    private InitDataVo appInit;

    public void requestMarketInit(DataCallback2 callback) {
        post(fields("market_init"), MarketInitVo.class, callback);
    }

    /** App init: onSuccess when the server answered it, onFailure for any other reply or none. */
    public void showSplash(SplashInfo info) {
        post(fields("app_init"), InitDataVo.class, data -> {
            // Stored before the state check, so even a failed init reaches the ad's SplashVo.
            appInit = (InitDataVo) data;
            if (appInit.isStateOK()) {
                info.onSuccess();
            } else {
                info.onFailure();
            }
        });
    }

    public void loadSplashAd() {
        // Nothing is returned; the ad and appInit travel together in one SplashVo on
        // EVENT_KEY_SPLASH.
        loadSplashData(data -> LiveBus.post(EventKeys.EVENT_KEY_SPLASH,
                new SplashVo((SplashVo.SplashBeanVo) data, appInit)));
    }

    public void loadSplashData(DataCallback2 callback) {
        post(fields("splash_ad"), SplashVo.SplashBeanVo.class, callback);
    }
}
