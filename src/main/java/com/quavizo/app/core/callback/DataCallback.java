package com.quavizo.app.core.callback;

import com.quavizo.app.core.data.model.BaseVo;

/**
 * The screens' callback: every hook is a no-op, a screen overrides the ones it needs. A reply
 * reaches onSuccess/onResult/onData whatever its state (the screen checks isStateOK); the start
 * reaches onBefore/onStart and the end onAfter/onComplete/onFinish.
 */
public abstract class DataCallback<T extends BaseVo> implements DataCallback2 {

    @Override
    public void onBefore() {
        onStart();
    }

    public void onStart() {
    }

    /**
     * The cast is unchecked. T erases to BaseVo, so a reply that is not a BaseVo fails here with a
     * ClassCastException.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void onData(Object data) {
        T vo = (T) data;
        // All three hooks receive the same object in this order, so a screen that overrides
        // several of them sees it several times.
        onSuccess(vo);
        onResult(vo);
        // Overload resolution picks onData(T) here, not this method, so this does not recurse.
        onData(vo);
    }

    public void onSuccess(T data) {
    }

    public void onResult(T data) {
    }

    public void onData(T data) {
    }

    @Override
    public void onFailure(String msg) {
    }

    @Override
    public void onAfter() {
        onComplete();
        onFinish();
    }

    public void onComplete() {
    }

    public void onFinish() {
    }
}
