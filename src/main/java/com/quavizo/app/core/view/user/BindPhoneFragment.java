package com.quavizo.app.core.view.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import com.quavizo.app.core.callback.DataCallback;
import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.util.ToastUtil;
import com.quavizo.app.core.view.login.SmsCodeFragment;
import com.quavizo.app.core.vm.user.BindPhoneViewModel;
import com.quavizo.app.core.vm.user.presenter.AccountStatePresenter;
import com.quavizo.app.utils.DateUtils;
import com.quavizo.app.utils.resource.ResourceUtils;
import com.yqsy.yuanqi.R;

/**
 * Binds a phone to the logged-in user with an SMS code. A user who has a phone already
 * (isSetBindPhone) first proves it with a code sent to that phone (verifyCode), then binds the
 * new one. Success reloads the user's profile and hands RESULT_OK back.
 */
public class BindPhoneFragment extends SmsCodeFragment<BindPhoneViewModel> {

    /** The type of SMS code asked for here (LoginRepository.sendCode). */
    private static final int CODE_TYPE_BIND = 4;

    private EditText mEtPhone;
    private EditText mEtCode;
    private Button mBtnSubmit;
    /** The phone bound now, while it still has to be proved; null once it is (or when there is none). */
    private String oldPhone;

    /**
     * With isSetBindPhone and a non-empty mob, the bound phone is proved first. Otherwise the
     * screen goes straight to binding, and mob may be null.
     */
    public static BindPhoneFragment newInstance(boolean isSetBindPhone, String mob) {
        BindPhoneFragment fragment = new BindPhoneFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isSetBindPhone", isSetBindPhone);
        bundle.putString("mob", mob);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_bind_phone;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        boolean isSetBindPhone = getArguments() != null && getArguments().getBoolean("isSetBindPhone");
        initForm(isSetBindPhone ? "更换手机" : "绑定手机");
        mEtPhone = findViewById(R.id.et_phone);
        mEtCode = findViewById(R.id.et_verification_code);
        mBtnSubmit = findViewById(R.id.btn_submit);
        // getArguments() is non-null here, since isSetBindPhone is true. A user said to have a
        // phone but given no number skips the proof.
        if (isSetBindPhone && !TextUtils.isEmpty(getArguments().getString("mob"))) {
            oldPhone = getArguments().getString("mob");
            // The field shows the masked number and is disabled. phone() returns oldPhone, not the
            // field's text, so the masked text is never sent.
            mEtPhone.setText(DateUtils.maskMobile(oldPhone));
            mEtPhone.setEnabled(false);
            mBtnSubmit.setText("下一步");
        }
    }

    /** The phone the code goes to: the bound one while it is proved, else the valid one typed. */
    private String phone() {
        if (oldPhone != null) {
            return oldPhone;
        }
        // Returns null when typedPhone finds no valid phone, and then nothing is sent.
        return typedPhone(mEtPhone);
    }

    @Override
    protected void sendCode() {
        String phone = phone();
        if (phone == null || mViewModel == null) {
            return;
        }
        mViewModel.sendCode(phone, CODE_TYPE_BIND, onCodeSent());
    }

    @Override
    protected void submit() {
        String phone = phone();
        String code = mEtCode.getText().toString().trim();
        if (phone == null || mViewModel == null) {
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtil.warning(ResourceUtils.getString(R.string.string_verification_code_tips));
            return;
        }
        // One callback serves both steps. oldPhone is cleared only inside it, so its value at the
        // reply still names the step that was sent.
        DataCallback<BaseVo> callback = new Submit(null) {
            @Override
            public void onSuccess(BaseVo data) {
                if (!data.isStateOK()) {
                    ToastUtil.error(data.getMsg());
                } else if (oldPhone != null) {
                    // The bound phone is proved: the new one is typed next.
                    oldPhone = null;
                    mEtPhone.setText("");
                    mEtPhone.setEnabled(true);
                    mEtCode.setText("");
                    // The countdown is cancelled so that a code for the new phone can be asked for
                    // at once.
                    countDown.cancel();
                    mBtnSubmit.setText("绑定");
                } else {
                    ToastUtil.success("绑定成功");
                    // The profile is refreshed, and RESULT_OK makes UserInfoFragment reload it.
                    new AccountStatePresenter().refresh();
                    setFragmentResult(RESULT_OK, null);
                    pop();
                }
            }
        };
        // While the old phone is still unproved, the code only verifies it; otherwise it binds the
        // phone.
        if (oldPhone != null) {
            mViewModel.verifyCode(phone, code, callback);
        } else {
            mViewModel.bindPhone(phone, code, callback);
        }
    }
}
