package com.quavizo.app.core.util.device;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

/** Phone calls from the customer-service screens. */
public class PhoneUtil {

    public static boolean hasPhoneFeature(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
    }

    /** True when an app can take a dial request. */
    public static boolean canCall(Context context) {
        // An empty tel: number is enough to learn whether any app takes ACTION_DIAL;
        // resolveActivity gives null when none does.
        return dial("").resolveActivity(context.getPackageManager()) != null;
    }

    /** Opens the dialler with the number; the user places the call. */
    public static void callPhone(Context context, String number) {
        // Without a dialler startActivity throws ActivityNotFoundException; canCall tells
        // beforehand. ACTION_DIAL needs no call permission.
        context.startActivity(dial(number).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    private static Intent dial(String number) {
        return new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
    }
}
