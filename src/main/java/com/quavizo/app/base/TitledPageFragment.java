package com.quavizo.app.base;

import android.os.Bundle;

/** A screen that shows only its title bar, with no content of its own. */
public class TitledPageFragment extends BaseFragment {

    private final String title;

    /**
     * The title is fixed at construction and shown in initView.
     */
    protected TitledPageFragment(String title) {
        this.title = title;
    }

    @Override
    public int getLayoutResId() {
        // 0 for both layout and content: this screen has no view of its own.
        return 0;
    }

    @Override
    public int getContentResId() {
        return 0;
    }

    @Override
    public Object getStateEventKey() {
        return null;
    }

    @Override
    public void initView(Bundle state) {
        super.initView(state);
        // Set after super.initView, once the bar's views exist.
        initActionBackBarAndTitle(title);
    }
}
