package com.quavizo.app.core.util;

import android.content.Context;

/**
 * Looks a resource up by its type and name, as a server reply names it.
 */
public class ResourceUtil {

    /** The id of the resource, or 0 if the app has none of that name. */
    public static int getResourceId(Context context, String type, String name) {
        // The name is looked up at run time, only in this app's package.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
