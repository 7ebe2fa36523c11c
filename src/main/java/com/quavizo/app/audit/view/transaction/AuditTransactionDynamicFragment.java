package com.quavizo.app.audit.view.transaction;

/**
 * The latest deals: the market's sold accounts, newest first.
 */
public class AuditTransactionDynamicFragment extends AuditTransactionMainFragment {

    public AuditTransactionDynamicFragment() {
        // Set in the constructor so the very first request already asks for sold items.
        scene = "trends";
    }

    @Override
    protected void initTop() {
        // Does not call super.initTop, so this page has no search, sell or trades bar.
        initActionBackBarAndTitle("最新成交");
    }
}
