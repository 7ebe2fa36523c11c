package com.quavizo.app.aprajna.view.other.message;

import android.os.Bundle;

import com.quavizo.app.base.BaseFragment;

/**
 * The user's messages in the Aop screens: a titled page; no message list reaches it.
 */
public class AopMessageMainFragment extends BaseFragment {

    @Override
    public void initView(Bundle state) {
        super.initView(state);
        initActionBackBarAndTitle("我的消息");
        showEmptyData("1");
    }

    @Override
    public int getLayoutResId() {
        return 0;
    }

    @Override
    public int getContentResId() {
        return com.yqsy.yuanqi.R.id.fl_base_content;
    }

    @Override
    public Object getStateEventKey() {
        return null;
    }
}
