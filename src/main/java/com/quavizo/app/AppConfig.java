package com.quavizo.app;

/**
 * Settings the splash screen takes from the server's market-init reply (SplashActivity), read by
 * the Aop screens. The comments name the reply field each one holds.
 */
public class AppConfig {

    /** center_module: 1 picks the first user-centre and comment pages, others the second. */
    public static int centerModule;
    /** trading_module: which trading page the Aop main screen shows. */
    public static int tradingModule;
    /** center_show: 0 hides the comment block of the user centre. */
    public static int centerShow;
    /** index_hello: the greeting of the Aop main screen. */
    public static String indexHello;
    /** appurl: where the update is downloaded from. */
    public static String updateApkUrl;
    /** downpic: the image of the update dialog. */
    public static String updateImageUrl;
    /** Set once the Aop main screen has opened; the shared audit screens then open Aop pages. */
    public static boolean aopFrontEnd;
}
