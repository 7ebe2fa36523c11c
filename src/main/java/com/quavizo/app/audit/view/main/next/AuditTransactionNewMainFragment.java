package com.quavizo.app.audit.view.main.next;

import android.os.Bundle;
import android.view.View;

import com.yqsy.yuanqi.R;
import com.quavizo.app.audit.view.main.next.child.AuditTransactionNewFragment;

/**
 * The trading tab of the audit next main screen: the trading page without its back arrow.
 */
public class AuditTransactionNewMainFragment extends AuditTransactionNewFragment {

    @Override
    public void initView(Bundle state) {
        super.initView(state);
        // Only after super.initView has the bar been built, so the back arrow can be hidden.
        findViewById(R.id.iv_action_back).setVisibility(View.GONE);
    }
}
