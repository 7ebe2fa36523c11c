package com.quavizo.app.audit.view.main.next.child;

import com.quavizo.app.base.TitledPageFragment;

/**
 * The trading page the recommended tab's "more" links open: a titled page.
 */
public class AuditTransactionNewFragment extends TitledPageFragment {

    public AuditTransactionNewFragment() {
        super("交易");
    }
}
