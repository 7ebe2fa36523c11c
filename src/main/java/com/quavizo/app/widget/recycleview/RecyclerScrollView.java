/*
 * Extends NestedScrollView with one optional listener that hears, on each scroll change, the
 * vertical distance moved.
 */
package com.quavizo.app.widget.recycleview;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;

/**
 * A NestedScrollView that reports how far each scroll moved it.
 */
public class RecyclerScrollView extends NestedScrollView {

    public interface OnScrollListener {
        void onScroll(int dy);
    }

    private OnScrollListener onScrollListener;

    public RecyclerScrollView(Context context) {
        super(context);
    }

    public RecyclerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollListener(OnScrollListener listener) {
        onScrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollListener != null) {
            // The change in vertical position, positive when scrolling down: from 100 to 130 gives
            // 30, and going back up gives a negative value. Horizontal change is not passed on.
            onScrollListener.onScroll(t - oldt);
        }
    }
}
