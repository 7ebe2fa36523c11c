/*
 * Sets up a horizontal ProgressBar; beyond that it behaves like the platform ProgressBar.
 */
package com.quavizo.app.widget.numberprogressbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * A horizontal progress bar (the download dialog's).
 */
public class NumberProgressBar extends ProgressBar {

    public NumberProgressBar(Context context, AttributeSet attrs) {
        // The horizontal style attribute is passed as the default style.
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }
}
