package com.quavizo.app.core.view.sub;

import com.quavizo.app.core.util.ToastUtil;
import com.quavizo.app.permission.PermissionHelper;

/**
 * Storage permission result for downloading. Any open dialog is closed first. On allow the
 * download starts; on deny the app settings open, where the permission can be turned on.
 */
class StorePermissionCallback implements PermissionHelper.PermissionListener {
    final GameDetailSubFragment fragment;

    StorePermissionCallback(GameDetailSubFragment _fragment) {
        fragment = _fragment;
    }

    @Override
    public void onGranted() {
        if (fragment.dialog != null && fragment.dialog.isShowing()) {
            fragment.dialog.dismiss();
        }
        fragment.download();
    }

    @Override
    public void onDenied() {
        if (fragment.dialog != null && fragment.dialog.isShowing()) {
            fragment.dialog.dismiss();
        }
        ToastUtil.showToast("前往应用信息界面，请开启存储空间权限，后再进行下载");
        fragment.storeCheck.openAppSettings();
    }

    /**
     * A permanent denial is handled the same way as a single denial.
     */
    @Override
    public void onDeniedForever() {
        if (fragment.dialog != null && fragment.dialog.isShowing()) {
            fragment.dialog.dismiss();
        }
        ToastUtil.showToast("前往应用信息界面，请开启存储空间权限，后再进行下载");
        fragment.storeCheck.openAppSettings();
    }
}
