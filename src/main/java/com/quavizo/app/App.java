package com.quavizo.app;

import android.app.Application;
import android.content.Context;

import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFOptions;
import com.quavizo.app.analytics.TalkingDataTracker;
import com.quavizo.app.analytics.ToutiaoTracker;
import com.quavizo.app.cache.message.MessageVoAdapter;
import com.quavizo.app.constant.AppConstants;
import com.quavizo.app.glide.GlideUnicornImageLoader;
import com.quavizo.app.search.db.SearchGameVoAdapter;
import com.quavizo.app.utils.AppManager;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.FlowManager;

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
        // Set before any other start-up step: getInstance and getContext return null until here.
        instance = this;
        AppConstants.appStartTime = System.currentTimeMillis();
        // Registered in onCreate, before any activity starts, so AppManager sees each one.
        registerActivityLifecycleCallbacks(AppManager.getInstance());
        // The local database and the tables of its generated adapters (search history, messages).
        DatabaseDefinition database = FlowManager.init(this);
        new SearchGameVoAdapter(database);
        new MessageVoAdapter(database);
        // Customer-service chat, showing its pictures through Glide.
        Unicorn.init(this, "", new YSFOptions(), new GlideUnicornImageLoader(this));
        TalkingDataTracker.getInstance().init(this);
        ToutiaoTracker.getInstance().init(this);
    }
}
