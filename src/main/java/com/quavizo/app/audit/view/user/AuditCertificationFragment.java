/*
 * Shows a real-name certification form with a name field and an ID card number field, each
 * prefilled and locked when the matching argument is non-empty. When both arguments arrive, the
 * tips and commit button are hidden and the form becomes read-only. Otherwise the commit button
 * checks each field and sends both through the view model's userCertification. On success it sets
 * RESULT_OK, stores the pair in UserSession and pops the screen.
 */
package com.quavizo.app.audit.view.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.yqsy.yuanqi.R;
import com.quavizo.app.audit.vm.login.AuditUserViewModel;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.callback.DataCallback;
import com.quavizo.app.core.util.ToastUtil;
import com.quavizo.app.session.UserSession;

/**
 * @description: 实名认证
 */
public class AuditCertificationFragment extends BaseFragment<AuditUserViewModel> implements View.OnClickListener {

    /**
     * These are filled from the arguments in initView and decide in bindView which fields are
     * locked.
     */
    private String name;
    private String id_card_number;

    private TextView mTvTips;
    private EditText mEditRealName;
    private EditText mEditIdCardNumber;
    private Button mBtnCommit;

    @Override
    public int getContentResId() {
        return R.id.ll_content_layout;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_audit_certification;
    }

    @Override
    public Object getStateEventKey() {
        return null;
    }

    /**
     * Either value may be null or empty, and that field is then left editable.
     */
    public static AuditCertificationFragment newInstance(String name,String id_card_number) {
        AuditCertificationFragment fragment = new AuditCertificationFragment();
        Bundle bundle = new Bundle();
        bundle.putString("name", name);
        bundle.putString("id_card_number", id_card_number);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The arguments are read before bindView, which prefills and locks the fields from these
        // values.
        if (getArguments() != null) {
            name = getArguments().getString("name");
            id_card_number = getArguments().getString("id_card_number");
        }
        super.initView(savedInstanceState);
        initActionBackBarAndTitle("实名认证");
        showSuccess();
        bindView();
    }

    private void bindView() {
        mTvTips = findViewById(R.id.tv_tips);
        mEditRealName = findViewById(R.id.edit_real_name);
        mEditIdCardNumber = findViewById(R.id.edit_id_card_number);
        mBtnCommit = findViewById(R.id.btn_commit);

        mBtnCommit.setOnClickListener(this);

        // setSelection puts the cursor after the prefilled text, and disabling the field stops the
        // known value from being edited.
        if (!TextUtils.isEmpty(name)) {
            mEditRealName.setText(name);
            mEditRealName.setSelection(name.length());
            mEditRealName.setEnabled(false);
        }
        if (!TextUtils.isEmpty(id_card_number)) {
            mEditIdCardNumber.setText(id_card_number);
            mEditIdCardNumber.setSelection(id_card_number.length());
            mEditIdCardNumber.setEnabled(false);
        }
        // With both values known there is nothing to submit, so the tips and commit button are
        // hidden.
        if (!TextUtils.isEmpty(name)&&!TextUtils.isEmpty(id_card_number)){
            mTvTips.setVisibility(View.GONE);
            mBtnCommit.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_commit:
                // The field's own hint is reused as the warning text. The name is checked before
                // the ID number, so only the first empty field is reported.
                String realName = mEditRealName.getText().toString().trim();
                if (TextUtils.isEmpty(realName)) {
                    ToastUtil.showWarning(mEditRealName.getHint());
                    return;
                }

                String idCardNumber = mEditIdCardNumber.getText().toString().trim();
                if (TextUtils.isEmpty(idCardNumber)) {
                    ToastUtil.showWarning(mEditIdCardNumber.getHint());
                    return;
                }
                userCertification(realName, idCardNumber);
                break;
            default:
                break;
        }
    }

    /**
     * The parameters shadow the fields name and id_card_number and hold the trimmed field text.
     * They are final so the callback can capture them and store them in the session on success.
     */
    private void userCertification(final String name, final String idCard) {
        if (mViewModel != null) {
            mViewModel.userCertification(name, idCard,new DataCallback<BaseVo>() {
                        @Override
                        public void onStart() {
                            super.onStart();
                            loading("正在实名认证...");
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            loadingComplete();
                        }

                        @Override
                        public void onSuccess(BaseVo data) {
                            if (data != null) {
                                // The result is set before pop; a rejected response shows the
                                // server message and keeps the form open for another try.
                                if (data.isStateOK()) {
                                    ToastUtil.showSuccess("实名认证成功");
                                    setFragmentResult(RESULT_OK, null);
                                    UserSession.getInstance().setRealNameAndIdCard(name, idCard);
                                    pop();
                                } else {
                                    ToastUtil.showError(data.getMsg());
                                }
                            }
                        }
                    });
        }
    }
}
