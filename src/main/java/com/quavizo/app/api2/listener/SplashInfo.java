package com.quavizo.app.api2.listener;

/**
 * How the app-init call of the splash ends: onSuccess when the server answered it, onFailure when
 * it could not be had.
 */
public interface SplashInfo {

    void onSuccess();

    void onFailure();
}
