/*
 * onStart tells the callback before items are requested, and each item goes to onSuccess. An error
 * is logged with the call's "api" parameter and passed to onFailure, which by default forwards to
 * onError(String). It then reaches the callback's onFailure and onAfter.
 */
package com.quavizo.app.api2.callback;

import com.quavizo.app.core.callback.DataCallback2;
import com.quavizo.app.crash.ErrorLogger;

import java.util.Map;

import io.reactivex.subscribers.DisposableSubscriber;

/**
 * Subscriber of one signed call: hands the reply to onSuccess and a failure to onFailure/onError;
 * a DataCallback2 set on it hears the start, the failure and the end.
 */
public abstract class JsonApiCallback<T> extends DisposableSubscriber<T> {

    private final Map<String, String> params;
    private DataCallback2 callback;

    public JsonApiCallback(Map<String, String> params) {
        this.params = params;
    }

    public void setCallback(DataCallback2 callback) {
        this.callback = callback;
    }

    public abstract void onSuccess(T data);

    public void onFailure(String msg) {
        onError(msg);
    }

    public void onError(String msg) {
    }

    @Override
    protected void onStart() {
        if (callback != null) {
            callback.onBefore();
        }
        // super.onStart() requests the items, so onBefore has to run before it.
        super.onStart();
    }

    @Override
    public void onNext(T data) {
        onSuccess(data);
    }

    @Override
    public void onError(Throwable throwable) {
        ErrorLogger.logError(new RuntimeException("api " + params.get("api") + " failed", throwable));
        onFailure(throwable.getMessage());
        if (callback != null) {
            callback.onFailure(throwable.getMessage());
            // onAfter is called here and in onComplete. A stream ends with only one of the two, so
            // the callback hears the end once.
            callback.onAfter();
        }
    }

    @Override
    public void onComplete() {
        if (callback != null) {
            callback.onAfter();
        }
    }
}
