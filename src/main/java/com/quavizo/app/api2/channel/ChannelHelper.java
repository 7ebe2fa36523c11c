/*
 * Reads the manifest meta-data of the app's own package through the App instance, so App.onCreate
 * has to have run first.
 */
package com.quavizo.app.api2.channel;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.quavizo.app.App;

/**
 * The distribution channel the analytics report: the manifest's meta-data "CHANNEL", else
 * "official".
 */
public class ChannelHelper {

    public static String getChannel() {
        try {
            ApplicationInfo info = App.getInstance().getPackageManager()
                    .getApplicationInfo(App.getInstance().getPackageName(), PackageManager.GET_META_DATA);
            // Any value type is accepted and turned into text with String.valueOf. A missing entry
            // or a failed lookup falls through to the default.
            if (info.metaData != null && info.metaData.get("CHANNEL") != null) {
                return String.valueOf(info.metaData.get("CHANNEL"));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "official";
    }
}
