/*
 * Shows a fixed list of views as pages. The object the pager tracks for a page is the view itself,
 * which is why isViewFromObject compares identity.
 */
package com.quavizo.app.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * A pager over ready-made views, one page each.
 */
public class ViewListPagerAdapter extends PagerAdapter {

    protected final List<View> pages;

    public ViewListPagerAdapter(List<View> pages) {
        this.pages = pages;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = pages.get(position);
        // Adding a view that already has a parent throws, so a view that is still attached is just
        // returned.
        if (page.getParent() == null) {
            container.addView(page);
        }
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removal only detaches the view; it stays in pages and is added back when the page
        // returns.
        container.removeView((View) object);
    }
}
