package com.quavizo.app.core.callback;

/**
 * What a view model hands to its repository for one request: the repository reports the start,
 * the parsed reply (onData), a failure that brought no reply, and the end.
 */
public interface DataCallback2 {

    void onData(Object data);

    /**
     * The other hooks default to no-ops, so only onData must be implemented.
     */
    default void onBefore() {
    }

    default void onFailure(String msg) {
    }

    default void onAfter() {
    }
}
