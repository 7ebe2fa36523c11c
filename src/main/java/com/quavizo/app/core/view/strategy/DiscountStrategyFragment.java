package com.quavizo.app.core.view.strategy;

import android.os.Bundle;

import com.quavizo.app.base.BaseFragment;

/**
 * "省钱攻略", opened from the discover menu: nothing in the tree describes its content, so it is a
 * titled screen.
 */
public class DiscountStrategyFragment extends BaseFragment {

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
        initActionBackBarAndTitle("省钱攻略");
    }
}
