package com.quavizo.app;

import android.app.Application;
import android.content.Context;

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
    }
}
