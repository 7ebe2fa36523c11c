package com.quavizo.app;

/**
 * Settings the splash screen takes from the server's market-init reply (SplashActivity), read by
 * the Aop screens. The names are the ones the screens use; the comments say what each holds.
 */
public class AppConfig {

    /** center_module: 1 picks the first user-centre and comment pages, others the second. */
    public static int mode;
    /** trading_module: which trading page the Aop main screen shows. */
    public static int version;
    /** center_show: 0 hides the comment block of the user centre. */
    public static int count;
    /** index_hello: the greeting of the Aop main screen. */
    public static String deviceName;
    /** appurl: where the update is downloaded from. */
    public static String token;
    /** downpic: the image of the update dialog. */
    public static String userId;
    public static boolean isDebug;
}
