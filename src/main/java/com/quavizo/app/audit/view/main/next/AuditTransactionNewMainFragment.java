package com.quavizo.app.audit.view.main.next;

import android.os.Bundle;
import android.view.View;

import com.yqsy.yuanqi.R;
import com.quavizo.app.base.BaseFragment;

/**
 * The trading tab of the audit next main screen: a titled page.
 */
public class AuditTransactionNewMainFragment extends BaseFragment {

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
        findViewById(R.id.iv_action_back).setVisibility(View.GONE);
    }
}
