package com.quavizo.app.constant;

/**
 * App-wide values: the agreement pages (served beside the backend) and the start time of the app.
 */
public class AppConstants {

    /**
     * Built once, at class load. A later change of app.baseUrl does not reach these two.
     */
    public static String registerAgreementUrl = ApiEndpoints.getBaseUrl() + "agreement/register.html";
    public static String privacyAgreementUrl = ApiEndpoints.getBaseUrl() + "agreement/privacy.html";
    /** When the application started (App.onCreate); the splash logs the time since. */
    public static long appStartTime;
}
