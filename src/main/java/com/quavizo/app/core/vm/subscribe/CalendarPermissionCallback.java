/*
 * Reacts to the result of the calendar permission request started from SubscribeManager's dialog.
 * Each outcome first dismisses that dialog if it is still showing. A grant then runs the caller's
 * GrantedCallback. A denial, whether once or forever, shows a toast and opens the app settings
 * screen through the same PermissionHelper that made the request.
 */
package com.quavizo.app.core.vm.subscribe;

import com.quavizo.app.core.util.ToastUtil;
import com.quavizo.app.core.ui.dialog.CenterDialog;
import com.quavizo.app.permission.PermissionHelper;

class CalendarPermissionCallback implements PermissionHelper.PermissionListener {
    final CenterDialog dialog;
    final SubscribeManager.GrantedCallback grantedCallback;
    final PermissionHelper permissionHelper;

    CalendarPermissionCallback(SubscribeManager subscribeManager, CenterDialog centerDialog, SubscribeManager.GrantedCallback grantedCallback, PermissionHelper permissionHelper) {
        this.dialog = centerDialog;
        this.grantedCallback = grantedCallback;
        this.permissionHelper = permissionHelper;
    }

    @Override
    public void onGranted() {
        if (this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
        // This runs after the dismiss, so the dialog is gone before the caller's follow-up work
        // starts.
        this.grantedCallback.onGranted();
    }

    @Override
    public void onDenied() {
        if (this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
        ToastUtil.showToast("前往应用信息界面，请开启日历权限，后再进行操作");
        this.permissionHelper.openAppSettings();
    }

    @Override
    public void onDeniedForever() {
        if (this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
        ToastUtil.showToast("前往应用信息界面，请开启日历权限，后再进行操作");
        this.permissionHelper.openAppSettings();
    }
}
