package com.quavizo.app;

import android.app.Application;
import android.content.Context;

import com.quavizo.app.constant.AppConstants;
import com.quavizo.app.utils.AppManager;

/**
 * The application: holds the app-wide context and runs the start-up work.
 */
public class App extends Application {

    private static App instance;

    public static App getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        AppConstants.lastActionTime = System.currentTimeMillis();
        registerActivityLifecycleCallbacks(AppManager.getInstance());
    }
}
