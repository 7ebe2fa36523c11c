// Stand-in for SuperButton (com.allen.library): a button drawn on a rounded shape
// (setShapeSolidColor = set the shape's fill colour, setUseShape = apply the shape as the
// background).
package com.allen.library;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.Button;

public class SuperButton extends Button {

    private final GradientDrawable shape = new GradientDrawable();

    public SuperButton(Context context) {
        this(context, null);
    }

    public SuperButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        shape.setCornerRadius(4 * context.getResources().getDisplayMetrics().density);
    }

    public SuperButton setShapeSolidColor(int color) {
        shape.setColor(color);
        return this;
    }

    public void setUseShape() {
        setBackground(shape);
    }
}
