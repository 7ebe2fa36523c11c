// Stand-in for SuperButton (com.allen.library): a button drawn on a rounded shape
// (b = set the shape's fill colour, a = apply the shape as the background).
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

    public SuperButton b(int color) {
        shape.setColor(color);
        return this;
    }

    public void a() {
        setBackground(shape);
    }
}
