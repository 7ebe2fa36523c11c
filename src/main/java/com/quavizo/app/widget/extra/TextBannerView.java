package com.quavizo.app.widget.extra;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.List;

/**
 * A one-line text banner: shows its lines one after another, a new one every three seconds while
 * it plays (startFlipping / startAutoPlay, stopAutoPlay).
 */
public class TextBannerView extends ViewFlipper {

    public TextBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The interval is 3000 ms, three seconds between lines while flipping.
        setFlipInterval(3000);
        setInAnimation(context, android.R.anim.fade_in);
        setOutAnimation(context, android.R.anim.fade_out);
    }

    /** Replaces the lines. */
    public void setDatas(List<? extends CharSequence> lines) {
        // Old lines are dropped first, so an empty list leaves nothing to show. Whether it is
        // flipping is left as it was.
        removeAllViews();
        for (CharSequence line : lines) {
            TextView text = new TextView(getContext());
            // Single line with an end ellipsis, so every line keeps the banner one line high.
            text.setSingleLine();
            text.setEllipsize(TextUtils.TruncateAt.END);
            text.setTextSize(13);
            text.setText(line);
            addView(text);
        }
    }

    public void startAutoPlay() {
        startFlipping();
    }

    public void stopAutoPlay() {
        stopFlipping();
    }
}
