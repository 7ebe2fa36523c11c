/*
 * Pages a fixed list of caller-supplied views, using each view as its own page key, and narrows
 * every page except the last so the next one shows at the edge.
 */
package com.quavizo.app.core.view.main.newtype.adapter;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class BannerPagerAdapter extends PagerAdapter {

    private List<View> views;

    public BannerPagerAdapter(List<View> views) {
        this.views = views;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        try {
            // Exceptions while removing the view are printed and ignored.
            container.removeView((View) object);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public float getPageWidth(int position) {
        // Example: with three views, positions 0 and 1 take 0.9 of the pager width and position 2
        // takes the full width.
        if(position==views.size()-1){
            return 1.0f;
        }else {
            return 0.9f;
        }
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = views.get(position);
        container.addView(view);
        return view;

    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // A page matches its key only by identity, which holds because instantiateItem returns the
        // view itself.
        return view == o;
    }
}
