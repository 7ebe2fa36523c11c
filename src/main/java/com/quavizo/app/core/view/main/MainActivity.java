package com.quavizo.app.core.view.main;

import com.yqsy.yuanqi.R;
import com.quavizo.app.base.BaseActivity;

/**
 * The core front end's main screen, in its plainest form until its tabs are joined to it: the
 * screen the audit front end's button opens.
 */
public class MainActivity extends BaseActivity {

    @Override
    public int getLayoutResId() {
        return R.layout.activity_fragment_holder;
    }

    @Override
    public Object getStateEventKey() {
        return null;
    }
}
