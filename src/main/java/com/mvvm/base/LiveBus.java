package com.mvvm.base;

import android.arch.lifecycle.MutableLiveData;

import java.util.HashMap;
import java.util.Map;

/**
 * Keyed LiveData channels between repositories and screens. A repository posts data, or one of the
 * screen states below, under a key; a screen observes the key: BaseActivity.registerObserver for
 * data, and the base screens for the state under getStateEventKey() (plus getStateEventTag()).
 */
public final class LiveBus {

    public static final String LOADING = "loading";
    public static final String SUCCESS = "success";
    public static final String ERROR = "error";
    public static final String EMPTY = "empty";

    /**
     * One channel per key for the life of the process. Nothing here ever removes an entry.
     */
    private static final Map<Object, MutableLiveData<Object>> CHANNELS = new HashMap<>();

    private LiveBus() {
    }

    /**
     * Synchronized so two threads asking for a new key get the same channel. The cast is
     * unchecked, so posting two value types under one key reaches observers as the wrong type.
     */
    @SuppressWarnings("unchecked")
    public static synchronized <T> MutableLiveData<T> channel(Object key) {
        MutableLiveData<Object> channel = CHANNELS.get(key);
        if (channel == null) {
            channel = new MutableLiveData<>();
            CHANNELS.put(key, channel);
        }
        return (MutableLiveData<T>) (MutableLiveData<?>) channel;
    }

    /** Delivers the value on the main thread to the key's observers (from any thread). */
    public static void post(Object key, Object value) {
        channel(key).postValue(value);
    }
}
