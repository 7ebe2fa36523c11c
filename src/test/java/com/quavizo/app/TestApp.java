package com.quavizo.app;

import android.support.v4.content.FileProvider;

import com.mvvm.base.LiveBus;
import com.quavizo.app.utils.rxbus.RxBus;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * Test-only application: Robolectric uses it in place of App for every test, found by its name
 * ("Test" + the manifest's application). All tests share one class loader, so before App starts
 * it drops the static state that an earlier test left behind.
 */
public class TestApp extends App {

    /**
     * Everything is cleared before super.onCreate(), so anything App registers while starting
     * lands in the fresh state.
     */
    @Override
    public void onCreate() {
        try {
            // Screens of activities an earlier test left open stay subscribed to the buses and answer
            // this test's events.
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            // With defaultInstance null, the next EventBus.getDefault() builds a new bus.
            bus.set(null, null);
            Field tags = RxBus.class.getDeclaredField("subjects");
            tags.setAccessible(true);
            ((Map<?, ?>) tags.get(RxBus.getDefault())).clear();
            Field channels = LiveBus.class.getDeclaredField("CHANNELS");
            channels.setAccessible(true);
            ((Map<?, ?>) channels.get(null)).clear();
            // FileProvider keeps the roots it read, which hold an earlier test's data folder.
            Field roots = FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            // A renamed field stops the run here, instead of letting one test's state leak into
            // the next.
            throw new IllegalStateException(e);
        }
        // Set for good once AopMainActivity has opened.
        AppConfig.aopFrontEnd = false;
        // Goes last, once the old state is gone.
        super.onCreate();
    }
}
