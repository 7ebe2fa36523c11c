package com.quavizo.app.core.view.strategy;

import com.quavizo.app.base.TitledPageFragment;

/**
 * "省钱攻略", opened from the discover menu: nothing in the tree describes its content, so it is a
 * titled screen.
 */
public class DiscountStrategyFragment extends TitledPageFragment {

    /**
     * Only the title is given; the rest is TitledPageFragment's.
     */
    public DiscountStrategyFragment() {
        super("省钱攻略");
    }
}
