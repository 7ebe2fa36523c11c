package com.quavizo.app.core.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * A dialog that shows the given view, with no title or frame, at the given size (pixels or
 * MATCH_PARENT / WRAP_CONTENT) and gravity of the screen.
 */
public class CenterDialog extends Dialog {

    public CenterDialog(Context context, View content, int width, int height, int gravity) {
        super(context);
        // This must come before setContentView; Android throws if a window feature is requested
        // after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(content);
        Window window = getWindow();
        if (window != null) {
            // A transparent background hides the default frame, so only the content view's own
            // shape shows.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams params = window.getAttributes();
            // Pixels or a LayoutParams constant such as MATCH_PARENT; they take effect through
            // setAttributes.
            params.width = width;
            params.height = height;
            params.gravity = gravity;
            window.setAttributes(params);
        }
    }
}
