package com.quavizo.app.utils;

import android.content.Context;
import android.provider.Settings;

/** The device's id for the analytics reports: Android's id of this device, or "" when it has none. */
public class DeviceUtils {

    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Never returns null; a device without an id reports the empty string.
        return id == null ? "" : id;
    }
}
