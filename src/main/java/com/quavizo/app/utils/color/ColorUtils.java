package com.quavizo.app.utils.color;

import android.graphics.Color;
import android.text.TextUtils;

import com.quavizo.app.utils.resource.ResourceUtils;

/**
 * Colours given as text by the server.
 */
public class ColorUtils {

    /** The colour of the text ("#rrggbb"), or of the colour resource when it is empty or not a colour. */
    public static int parseColor(String color, int defaultColorRes) {
        // Null and empty text skip parsing and use the resource.
        if (!TextUtils.isEmpty(color)) {
            try {
                // parseColor also accepts "#aarrggbb" and some colour names; anything else throws
                // IllegalArgumentException, caught below.
                return Color.parseColor(color);
            } catch (IllegalArgumentException e) {
                // falls back to the resource
            }
        }
        return ResourceUtils.getColor(defaultColorRes);
    }
}
