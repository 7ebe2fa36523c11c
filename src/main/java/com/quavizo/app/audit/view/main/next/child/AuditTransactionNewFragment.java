package com.quavizo.app.audit.view.main.next.child;

import com.quavizo.app.audit.view.transaction.AuditTransactionMainFragment;

/**
 * The trading page the recommended tab's "more" links open: the trading market, titled 交易.
 */
public class AuditTransactionNewFragment extends AuditTransactionMainFragment {

    @Override
    protected void initTop() {
        // Title first, then the search, sell and trades bar from the parent.
        initActionBackBarAndTitle("交易");
        super.initTop();
    }
}
