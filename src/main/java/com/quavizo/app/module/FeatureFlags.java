package com.quavizo.app.module;

/**
 * Mutable static switches, all on by default; any code may change them at runtime.
 */
public class FeatureFlags {

    public static boolean allowComment = true;

    public static boolean allowDownload = true;

    public static boolean allowTrading = true;

    /** Shows the privacy-policy link beside the user agreement on the register page. */
    public static boolean privacyEnabled = true;
}
