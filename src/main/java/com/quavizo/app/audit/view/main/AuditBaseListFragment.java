/*
 * Gives audit list screens the fragment_audit_list layout and, after the parent's view lookup,
 * also binds the fl_container frame; initView just defers to the parent.
 */
package com.quavizo.app.audit.view.main;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.mvvm.base.AbsViewModel;
import com.yqsy.yuanqi.R;
import com.quavizo.app.base.BaseListFragment;

public abstract class AuditBaseListFragment<T extends AbsViewModel> extends BaseListFragment<T> {

    private FrameLayout mFlContainer;

    @Override
    protected void findViews() {
        super.findViews();

        mFlContainer = findViewById(R.id.fl_container);
    }

    @Override
    public void initView(Bundle state) {
        super.initView(state);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_audit_list;
    }

}
