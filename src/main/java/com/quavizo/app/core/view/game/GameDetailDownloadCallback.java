/*
 * Handles the outcome of a permission request made from GameDetailInfoFragment. Every outcome
 * first dismisses the fragment's dialog if it is showing. A grant starts the fragment's download,
 * and a denial shows a tip and opens the app settings screen.
 */
package com.quavizo.app.core.view.game;

import com.quavizo.app.core.util.ToastUtil;
import com.quavizo.app.permission.PermissionHelper;

class GameDetailDownloadCallback implements PermissionHelper.PermissionListener {
    final GameDetailInfoFragment fragment;

    GameDetailDownloadCallback(GameDetailInfoFragment fragment1) {
        this.fragment = fragment1;
    }

    @Override
    public void onGranted() {
        if (this.fragment.dialog != null && this.fragment.dialog.isShowing()) {
            this.fragment.dialog.dismiss();
        }
        this.fragment.download();
    }

    @Override
    public void onDenied() {
        if (this.fragment.dialog != null && this.fragment.dialog.isShowing()) {
            this.fragment.dialog.dismiss();
        }
        ToastUtil.showTip("前往应用信息界面，请开启存储空间权限，后再进行下载");
        // A denial and a permanent denial take the same path, so the user is sent to the system
        // settings screen through the fragment's storeCheck.
        this.fragment.storeCheck.openAppSettings();
    }

    @Override
    public void onDeniedForever() {
        if (this.fragment.dialog != null && this.fragment.dialog.isShowing()) {
            this.fragment.dialog.dismiss();
        }
        ToastUtil.showTip("前往应用信息界面，请开启存储空间权限，后再进行下载");
        this.fragment.storeCheck.openAppSettings();
    }
}
