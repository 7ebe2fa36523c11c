/*
 * Extends ViewPager with a flag, false by default, that decides whether the pager intercepts
 * touches from its children.
 */
package com.quavizo.app.widget.banner;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ViewPagerSlide extends ViewPager {

    private boolean slideEnabled = false;

    public ViewPagerSlide(Context context) {
        super(context);
    }

    public ViewPagerSlide(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returns the flag instead of running the pager's own intercept logic, so while it is false,
     * touch streams go to the child views.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return slideEnabled;

    }

    public void setSlide(boolean slide) {
        this.slideEnabled = slide;
    }
}
