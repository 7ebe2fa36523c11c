package com.quavizo.app.utils.lifecycle;

import android.app.Activity;

/**
 * Activity state checks.
 */
public class ActivityUtils {

    /** True while the activity is neither finishing nor destroyed, so its views may still be used. */
    public static boolean isActivityAlive(Activity activity) {
        // Null counts as not alive.
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }
}
