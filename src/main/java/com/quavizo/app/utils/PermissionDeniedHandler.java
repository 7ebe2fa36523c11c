package com.quavizo.app.utils;

import android.app.Activity;

import com.quavizo.app.core.util.ToastUtil;
import com.quavizo.app.permission.PermissionHelper;

/**
 * What follows when the user denies the start's permissions in the system dialog: a hint, and this
 * app's page of the system settings, where they can be turned on.
 */
public class PermissionDeniedHandler {

    private final Activity activity;

    public PermissionDeniedHandler(Activity activity) {
        this.activity = activity;
    }

    public void handle() {
        ToastUtil.showToast("前往应用信息界面，请开启存储空间和电话权限，后再使用");
        // The hint is shown first so the user knows which permissions to turn on in the settings
        // page.
        new PermissionHelper(activity).openAppSettings();
    }
}
