/*
 * Shows a centred, full-width popup built from one jump-info record. The record's picture is
 * loaded into the image view, and the image and the close button share one click handler. That
 * handler dismisses the dialog before it passes the tapped view's id to the listener given at
 * construction, so the listener always runs after the dialog is gone.
 */
package com.quavizo.app.core.view.main.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quavizo.app.core.data.model.jump.AppJumpInfoBean;
import com.quavizo.app.core.ui.dialog.CenterDialog;
import com.quavizo.app.glide.GlideUtils;
import com.yqsy.yuanqi.R;

/**
 * The main screen's activity popup: its picture and a close button. A tap on either closes it and
 * tells the listener which (R.id.image or R.id.close).
 */
public class AppPopupDialog {

    private final Activity activity;
    private final IdClickListener listener;

    public AppPopupDialog(Activity activity, IdClickListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void show(AppJumpInfoBean data) {
        // Null data shows nothing, and the listener is never called.
        if (data == null) {
            return;
        }
        CenterDialog dialog = new CenterDialog(activity, LayoutInflater.from(activity).inflate(R.layout.layout_dialog_app_pop, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        ImageView image = dialog.findViewById(R.id.image);
        // The placeholder is shown until the picture loads, and stays if the load fails.
        GlideUtils.loadImage(activity, data.pic, image, R.mipmap.img_placeholder_v_2);
        View.OnClickListener click = v -> {
            dialog.dismiss();
            listener.onIdClick(v.getId());
        };
        image.setOnClickListener(click);
        dialog.findViewById(R.id.close).setOnClickListener(click);
        dialog.show();
    }
}
