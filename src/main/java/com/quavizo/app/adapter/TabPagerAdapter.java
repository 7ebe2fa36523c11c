package com.quavizo.app.adapter;

import android.view.View;

import java.util.List;

/**
 * A pager over ready-made views with a title per page.
 */
public class TabPagerAdapter extends ViewListPagerAdapter {

    /**
     * Matched to pages by index: one title per page.
     */
    private final String[] titles;

    public TabPagerAdapter(List<View> pages, String[] titles) {
        super(pages);
        this.titles = titles;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
