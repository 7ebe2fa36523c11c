/*
 * Shows the account cancellation screen. Its single cancel button opens a customer service
 * fragment, choosing between two screens by the AppConfig.aopFrontEnd flag.
 */
package com.quavizo.app.audit.view.user;

import android.os.Bundle;
import android.widget.TextView;

import com.yqsy.yuanqi.R;
import com.quavizo.app.AppConfig;
import com.quavizo.app.aprajna.view.other.AopKefuCenterFragment;
import com.quavizo.app.audit.view.kefu.AuditKefuCenterFragment;
import com.quavizo.app.base.BaseFragment;

public class AuditUserCancelFragment extends BaseFragment {

    private TextView cancel;

    private void bindViews() {
        cancel = (TextView) findViewById(R.id.btn_cancel);
        // The flag is read on each click, not at bind time, so a change to it after the view is
        // set up still decides which screen opens.
        cancel.setOnClickListener(view -> {
            // Once the Aop front end has opened, its customer service screen opens instead of the
            // audit one.
            if (AppConfig.aopFrontEnd){
                start(new AopKefuCenterFragment());
            }else {
                start(new AuditKefuCenterFragment());
            }
        });
    }

    @Override
    public int getContentResId() {
        return R.id.ll_content_layout;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_audit_user_cancel;
    }

    @Override
    public Object getStateEventKey() {
        return null;
    }

    @Override
    public void initView(Bundle state) {
        // The title bar is set up before bindViews, which only wires the cancel button.
        super.initView(state);
        showSuccess();
        initActionBackBarAndTitle("注销服务");
        bindViews();
    }

}
