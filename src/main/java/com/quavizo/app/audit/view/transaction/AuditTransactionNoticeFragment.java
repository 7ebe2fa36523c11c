/*
 * Shows the static trading-rules layout under a back bar and title; nothing is loaded.
 */
package com.quavizo.app.audit.view.transaction;

import android.os.Bundle;

import com.quavizo.app.base.BaseFragment;
import com.yqsy.yuanqi.R;

/**
 * The trading rules.
 */
public class AuditTransactionNoticeFragment extends BaseFragment {

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_audit_transaction_notice;
    }

    @Override
    public int getContentResId() {
        return R.id.ll_content_layout;
    }

    @Override
    public Object getStateEventKey() {
        return null;
    }

    @Override
    public void initView(Bundle state) {
        super.initView(state);
        initActionBackBarAndTitle("交易须知");
        // BaseFragment.initView ends in showLoading and no state event will follow (null key), so
        // without this the rules stay hidden behind the loading state.
        showSuccess();
    }
}
