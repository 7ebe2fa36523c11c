package com.quavizo.app.core.view.login;

import android.os.Handler;
import android.view.View;
import android.widget.TextView;

/**
 * The 60 s wait after an SMS code was sent, on a code row (layout_verification_code): the send
 * link gives way to the seconds left (59s down to 0s) and comes back when they run out.
 */
public class CodeCountDown implements Runnable {

    /**
     * new Handler() uses the looper of the thread that builds it, so this object must be created
     * on the main thread.
     */
    private final Handler handler = new Handler();
    private final View send;
    private final View resend;
    private final TextView second;
    private int left;

    public CodeCountDown(View root) {
        send = root.findViewById(com.yqsy.yuanqi.R.id.tv_send_code);
        resend = root.findViewById(com.yqsy.yuanqi.R.id.ll_re_send);
        second = root.findViewById(com.yqsy.yuanqi.R.id.tv_second);
    }

    public void start() {
        // Any pending tick is removed first, so a restart never runs two chains at once.
        handler.removeCallbacks(this);
        // run() takes one off before showing, so the first text is 59s and the last is 0s. The
        // next tick, 60 s after start, reaches -1 and brings back the send link.
        left = 60;
        run();
    }

    @Override
    public void run() {
        left--;
        boolean waiting = left >= 0;
        send.setVisibility(waiting ? View.GONE : View.VISIBLE);
        resend.setVisibility(waiting ? View.VISIBLE : View.GONE);
        if (waiting) {
            second.setText(left + "s");
            handler.postDelayed(this, 1000);
        }
    }

    /** Stops the countdown and shows the send link again. */
    public void cancel() {
        handler.removeCallbacks(this);
        send.setVisibility(View.VISIBLE);
        resend.setVisibility(View.GONE);
    }
}
