/*
 * Reads display metrics from the context's resources. dp2px rounds to the nearest pixel, so 3 dp
 * at density 1.5 gives (int)(4.5 + 0.5) = 5.
 */
package com.quavizo.app.core.util;

import android.content.Context;

/**
 * Screen size and density helpers.
 */
public class ScreenUtil {

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * getDensity(context) + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
