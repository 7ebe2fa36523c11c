/*
 * Wraps one TextView as its whole content; show sets the remark text and opens the window below
 * the anchor's bottom-left corner.
 */
package com.quavizo.app.widget.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/** A small pop-up with a remark under the view it is shown at; a tap outside closes it. */
public class RemarkPopup extends PopupWindow {

    private final TextView text;

    public RemarkPopup(Context context) {
        // The final true makes the window focusable; its size follows the text.
        super(new TextView(context), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // The content view is the TextView passed to super, so the cast holds.
        text = (TextView) getContentView();
        // 8dp of padding in pixels, e.g. 16px at density 2.
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        text.setPadding(pad, pad, pad, pad);
        text.setTextColor(Color.WHITE);
        text.setTextSize(12);
        text.setBackgroundColor(0xCC000000);
        // A background drawable, here transparent, is what lets setOutsideTouchable dismiss the
        // window on outside taps on older platform versions.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
    }

    public void show(View anchor, String remark) {
        text.setText(remark);
        showAsDropDown(anchor);
    }
}
