package com.quavizo.app.core.view.community.integral;

import android.os.Bundle;

import com.quavizo.app.base.BaseFragment;

/** 积分商城: the points mall's screen; nothing in the app fills it yet, so it shows its title. */
public class CommunityIntegralMallFragment extends BaseFragment {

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
        initActionBackBarAndTitle("积分商城");
    }
}
