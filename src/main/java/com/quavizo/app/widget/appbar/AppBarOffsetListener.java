package com.quavizo.app.widget.appbar;

import android.support.design.widget.AppBarLayout;

/**
 * Tells when an AppBarLayout becomes fully expanded, fully collapsed or in between (once per
 * change); subclasses that also override onOffsetChanged call it through super.
 */
public abstract class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {

    public enum OffsetState {
        EXPANDED, COLLAPSED, IDLE
    }

    /**
     * Starts at IDLE, so a first offset part way through is not reported, while a first offset of
     * 0 or of the full range is.
     */
    private OffsetState current = OffsetState.IDLE;

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // The offset is 0 when fully shown and negative while scrolled. For example, with a range
        // of 300, an offset of -300 gives COLLAPSED and -120 gives IDLE.
        OffsetState state = verticalOffset == 0 ? OffsetState.EXPANDED
                : Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange() ? OffsetState.COLLAPSED : OffsetState.IDLE;
        if (state != current) {
            current = state;
            onStateChanged(appBarLayout, state);
        }
    }

    public abstract void onStateChanged(AppBarLayout appBarLayout, OffsetState state);
}
