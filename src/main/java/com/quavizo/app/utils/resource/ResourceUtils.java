/*
 * Reads resources through the application context, so callers need no Context of their own. Values
 * come from the app's own resources.
 */
package com.quavizo.app.utils.resource;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.quavizo.app.App;
import com.yqsy.yuanqi.R;

/**
 * Resources read through the app context.
 */
public class ResourceUtils {

    /**
     * ContextCompat picks the right framework call for the running API level.
     */
    public static int getColor(int colorRes) {
        return ContextCompat.getColor(App.getInstance(), colorRes);
    }

    public static String getString(int stringRes) {
        return App.getInstance().getString(stringRes);
    }

    public static String getAppName() {
        // The app name resolves through the R class of the com.yqsy.yuanqi package, not this
        // package.
        return getString(R.string.app_name);
    }

    public static Drawable getDrawable(int drawableRes) {
        return ContextCompat.getDrawable(App.getInstance(), drawableRes);
    }

    public static ColorStateList getColorStateList(int colorRes) {
        return ContextCompat.getColorStateList(App.getInstance(), colorRes);
    }
}
