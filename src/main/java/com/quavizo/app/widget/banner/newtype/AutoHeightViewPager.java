/*
 * Extends ViewPager to size its height to its tallest page and to share touch gestures with a
 * scrolling parent. On touch down it blocks parent interception. On each move it lets the parent
 * take over only when vertical travel from the down point exceeds horizontal travel.
 */
package com.quavizo.app.widget.banner.newtype;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class AutoHeightViewPager extends ViewPager {
    //记录按下的位置
    int downX = -1;
    int downY = -1;

    public AutoHeightViewPager(@NonNull Context context) {
        super(context);
    }

    public AutoHeightViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try{
            int eventX = (int) ev.getRawX();
            int eventY = (int) ev.getRawY();
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = eventX;
                    downY = eventY;

                    getParent().requestDisallowInterceptTouchEvent(true);

                    break;
                case MotionEvent.ACTION_MOVE:
                    int moveX = 0;
                    int moveY = 0;
                    moveX = eventX - downX;
                    moveY = eventY - downY;
                    // 横向滑动

                    if (Math.abs(moveX) + 0 >= Math.abs(moveY) + 0) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    // 纵向滑动
                    else {
                        getParent().requestDisallowInterceptTouchEvent(false);
                    }
                    break;
                default:
                    break;
            }

            return super.dispatchTouchEvent(ev);
        }catch(Exception e){
            e.printStackTrace();
        }

        return false;
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each child is measured with unspecified height so it reports its natural size, and the
        // tallest becomes an exact height. For example, pages of 180 and 200 px give a 200 px
        // pager, and no children give 0.
        int height = 0;
        for(int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int h = child.getMeasuredHeight();
            if(h > height) height = h;
        }

        heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
