package com.quavizo.app.widget;

import android.os.CountDownTimer;

/**
 * The app's countdown (the task dialog's close button, the splash's skip label): ticks every
 * interval until the time is up, on the main thread. Subclasses override onTick/onFinish, or
 * onTimerTick/onTimerFinish with startTimer/cancelTimer.
 */
public abstract class TaskCountDownTimer extends CountDownTimer {

    public TaskCountDownTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Subclasses may override either method; overriding onTick without calling super skips
        // onTimerTick.
        onTimerTick(millisUntilFinished);
    }

    @Override
    public void onFinish() {
        onTimerFinish();
    }

    public void onTimerTick(long millisUntilFinished) {
    }

    public void onTimerFinish() {
    }

    public void startTimer() {
        // The duration is fixed at construction; starting again after cancelTimer counts down the
        // full time.
        start();
    }

    public void cancelTimer() {
        cancel();
    }
}
