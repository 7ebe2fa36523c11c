package com.quavizo.app.audit.view.main.next.child;

import android.os.Bundle;

import com.quavizo.app.base.BaseFragment;

/**
 * The trading page the recommended tab's "more" links open: a titled page.
 */
public class AuditTransactionNewFragment extends BaseFragment {

    @Override
    public int getLayoutResId() {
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
        initActionBackBarAndTitle("交易");
    }
}
