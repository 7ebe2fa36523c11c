/*
 * Shows a newer version in a full-width, centred dialog that only its close button can close; that
 * button dismisses it and then runs onClose. The update button hands the version's URL to
 * ApkUpdater and leaves the dialog open, so the user can tap again or close.
 */
package com.quavizo.app.core.update;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavizo.app.core.data.model.version.VersionVo;
import com.quavizo.app.core.ui.dialog.CenterDialog;
import com.quavizo.app.update.ApkUpdater;
import com.yqsy.yuanqi.R;

/**
 * The newer version's dialog: its number and notes; "update" downloads the version's file and
 * asks to install it (ApkUpdater), the close button closes it and tells the owner (onClose).
 */
public class UpdateDialog {

    private final Activity activity;
    private final Runnable onClose;

    public UpdateDialog(Activity activity, Runnable onClose) {
        this.activity = activity;
        this.onClose = onClose;
    }

    public void show(VersionVo.DataBean version) {
        CenterDialog dialog = new CenterDialog(activity, LayoutInflater.from(activity).inflate(R.layout.layout_dialog_update, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        // With back and outside taps both off, closing always goes through the close button, so
        // onClose is never skipped.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        ((TextView) dialog.findViewById(R.id.tv_version)).setText("发现新版本 " + version.getVersion());
        ((TextView) dialog.findViewById(R.id.tv_content)).setText(version.getContent());
        dialog.findViewById(R.id.btn_update).setOnClickListener(v -> {
            // TextUtils.isEmpty is true for null and for "", so a version with no URL makes the
            // tap do nothing.
            if (!TextUtils.isEmpty(version.getUrl())) {
                new ApkUpdater(activity).downloadApk(version.getUrl());
            }
        });
        dialog.findViewById(R.id.close).setOnClickListener(v -> {
            dialog.dismiss();
            // With no onClose given, closing only dismisses the dialog.
            if (onClose != null) {
                onClose.run();
            }
        });
        dialog.show();
    }
}
