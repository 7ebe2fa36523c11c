// Stand-in for the Qiyu customer-service chat SDK's entry point (com.qiyukf.unicorn): no chat
// service here; it keeps what the app set up and asked for, so a run shows it.
package com.qiyukf.unicorn.api;

import android.content.Context;
import android.util.Log;

public final class Unicorn {

    private static final String TAG = "Unicorn";

    private static boolean initialized;
    private static UnicornImageLoader imageLoader;
    private static YSFUserInfo userInfo;
    private static String lastTitle;

    private Unicorn() {
    }

    public static boolean init(Context context, String appKey, YSFOptions options, UnicornImageLoader loader) {
        initialized = true;
        imageLoader = loader;
        Log.i(TAG, "init");
        return true;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static UnicornImageLoader getImageLoader() {
        return imageLoader;
    }

    /** Records the request to open a service chat with this title. */
    public static void openServiceActivity(Context context, String title, ConsultSource source) {
        lastTitle = title;
        Log.i(TAG, "openServiceActivity: " + title);
    }

    public static String getLastTitle() {
        return lastTitle;
    }

    public static boolean setUserInfo(YSFUserInfo info, RequestCallback<Void> callback) {
        userInfo = info;
        if (callback != null) {
            callback.onSuccess(null);
        }
        return true;
    }

    public static YSFUserInfo getUserInfo() {
        return userInfo;
    }

    public static void logout() {
        userInfo = null;
    }
}
