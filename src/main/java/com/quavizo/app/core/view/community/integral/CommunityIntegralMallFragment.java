package com.quavizo.app.core.view.community.integral;

import com.quavizo.app.base.TitledPageFragment;

/** 积分商城: the points mall's screen; nothing in the app fills it yet, so it shows its title. */
public class CommunityIntegralMallFragment extends TitledPageFragment {

    /**
     * TitledPageFragment shows this title, which is the page's only content.
     */
    public CommunityIntegralMallFragment() {
        super("积分商城");
    }
}
