package com.quavizo.app.module;

/**
 * Mutable static switches, all on by default; any code may change them at runtime.
 */
public class FeatureFlags {

    public static boolean debugLogging = true;

    public static boolean analyticsEnabled = true;

    public static boolean crashReporting = true;

    /** Shows the privacy-policy link beside the user agreement on the register page. */
    public static boolean privacyEnabled = true;
}
