package com.quavizo.app.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Pull-to-refresh that leaves sideways drags (banners, pagers) to its children, and that asks the
 * given scrolling child whether the content can still scroll up.
 */
public class VerticalSwipeRefreshLayout extends SwipeRefreshLayout {

    private final int touchSlop;
    private View scrollUpChild;
    private float startX;
    private float startY;
    private boolean sideways;

    public VerticalSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public VerticalSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Slop in pixels for this display; a smaller move decides no direction.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** The view (a scroll view nested deeper than the direct child) that decides canChildScrollUp. */
    public void setScrollUpChild(View view) {
        scrollUpChild = view;
    }

    @Override
    public boolean canChildScrollUp() {
        // -1 asks whether the content can still scroll toward the top; a refresh can start only
        // when it cannot.
        return scrollUpChild != null ? scrollUpChild.canScrollVertically(-1) : super.canChildScrollUp();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startX = ev.getX();
                startY = ev.getY();
                // The direction is decided anew on every gesture.
                sideways = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - startX);
                // Sideways once the horizontal move passes the slop and exceeds the vertical one
                // (dx 30, dy 10, slop 8); it stays so until the next down.
                if (sideways || (dx > touchSlop && dx > Math.abs(ev.getY() - startY))) {
                    sideways = true;
                    // Not intercepting leaves the rest of the gesture with the child, so it never
                    // starts a refresh.
                    return false;
                }
                break;
            default:
                break;
        }
        // Vertical and undecided moves go to the normal pull handling.
        return super.onInterceptTouchEvent(ev);
    }
}
