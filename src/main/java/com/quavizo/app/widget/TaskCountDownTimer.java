package com.quavizo.app.widget;

import android.os.CountDownTimer;

/**
 * The app's countdown (the task dialog's close button): ticks every interval until the time is
 * up, on the main thread.
 */
public abstract class TaskCountDownTimer extends CountDownTimer {

    public TaskCountDownTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }
}
