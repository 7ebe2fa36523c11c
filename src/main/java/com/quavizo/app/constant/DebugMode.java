package com.quavizo.app.constant;

/**
 * Debug switch of the build; off in a release.
 */
public class DebugMode {

    /**
     * Public and writable. isEnabled reads it anew on each call.
     */
    public static boolean enabled = false;

    public static boolean isEnabled() {
        return enabled;
    }
}
