package com.quavizo.app.core.callback;

/**
 * The outcome of a payment: success, cancel, or a failure with the payer's status text.
 */
public interface PayCallback {

    void onSuccess();

    void onCancel();

    /**
     * onFail forwards to onFailure, and overriding onFail instead bypasses onFailure.
     */
    default void onFail(String msg) {
        onFailure(msg);
    }

    default void onFailure(String msg) {
    }
}
