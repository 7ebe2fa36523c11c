package com.quavizo.app.base;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.mvvm.base.AbsViewModel;

/** A BaseListFragment in one column that follows no state events. */
public abstract class LinearListFragment<T extends AbsViewModel> extends BaseListFragment<T> {

    @Override
    public Object getStateEventKey() {
        // No key: this screen follows no state events.
        return null;
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        // Rows stack in one vertical column.
        return new LinearLayoutManager(_mActivity);
    }
}
