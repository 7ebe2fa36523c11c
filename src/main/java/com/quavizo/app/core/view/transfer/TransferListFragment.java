/*
 * A bare BaseFragment subclass that returns null for its state key and 0 for both resource ids.
 */
package com.quavizo.app.core.view.transfer;

import com.quavizo.app.base.BaseFragment;

public class TransferListFragment extends BaseFragment {
    @Override
    public Object getStateEventKey() {
        return null;
    }

    @Override
    public int getLayoutResId() {
        return 0;
    }

    @Override
    public int getContentResId() {
        return 0;
    }
}
