/*
 * Hosts the audit login screen: sets the layout, applies the activity style, then loads the login
 * fragment into the container as its root fragment.
 */
package com.quavizo.app.audit.view.login;

import android.os.Bundle;

import com.yqsy.yuanqi.R;
import com.quavizo.app.base.BaseActivity;

public class AuditLoginActivity extends BaseActivity {


    @Override
    public void initView(Bundle state) {
        super.initView(state);
        initActivityStyle();
        loadRootFragment(R.id.fl_container, AuditLoginFragment.newInstance());
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_audit_login;
    }

    @Override
    public Object getStateEventKey() {
        return null;
    }
}
