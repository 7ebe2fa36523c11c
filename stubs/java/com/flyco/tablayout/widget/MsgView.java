// Stand-in for FlycoTabLayout's MsgView: a badge text on a rounded background whose fill colour
// and stroke width can be set.
package com.flyco.tablayout.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class MsgView extends TextView {

    private final GradientDrawable shape = new GradientDrawable();
    private final float density;

    public MsgView(Context context) {
        this(context, null);
    }

    public MsgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        setGravity(Gravity.CENTER);
        shape.setCornerRadius(9 * density);
        shape.setColor(Color.RED);
        setBackground(shape);
    }

    @Override
    public void setBackgroundColor(int color) {
        shape.setColor(color);
        invalidate();
    }

    /** Width of the badge's white border, in dp. */
    public void setStrokeWidth(int width) {
        shape.setStroke((int) (width * density), Color.WHITE);
        invalidate();
    }
}
