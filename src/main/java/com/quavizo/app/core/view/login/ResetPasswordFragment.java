/*
 * Resets a forgotten password through LoginViewModel, using SmsCodeFragment's form. sendCode asks
 * for a CODE_TYPE_RESET SMS code, and its reply starts the countdown. submit checks the phone, the
 * code and the new password in that order and stops at the first failure, with each check warning
 * the user itself. A successful reset closes this screen with pop, leaving the user to log in with
 * the new password.
 */
package com.quavizo.app.core.view.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.util.ToastUtil;
import com.quavizo.app.core.vm.login.LoginViewModel;
import com.yqsy.yuanqi.R;

/**
 * Forgot password: an SMS code to the account's phone, then the code and a new password (6 to 18
 * characters, no Chinese, as at registration).
 */
public class ResetPasswordFragment extends SmsCodeFragment<LoginViewModel> {

    /** The type of SMS code asked for here (LoginRepository.sendCode). */
    private static final int CODE_TYPE_RESET = 3;

    private EditText mEtPhone;
    private EditText mEtCode;
    private EditText mEtPassword;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_reset_password;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Sets the title, the countdown and the button listeners that call sendCode and submit
        // below.
        initForm("找回密码");
        mEtPhone = findViewById(R.id.et_phone);
        mEtCode = findViewById(R.id.et_verification_code);
        mEtPassword = findViewById(R.id.et_new_password);
    }

    @Override
    protected void sendCode() {
        String phone = typedPhone(mEtPhone);
        // A bad phone has already been warned about by typedPhone; a null view model skips the
        // request without a message.
        if (phone == null || mViewModel == null) {
            return;
        }
        mViewModel.getVerificationCode(phone, CODE_TYPE_RESET, onCodeSent());
    }

    @Override
    protected void submit() {
        String phone = typedPhone(mEtPhone);
        if (phone == null) {
            return;
        }
        String code = mEtCode.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            // The code field's hint is shown as the warning.
            ToastUtil.warning(mEtCode.getHint());
            return;
        }
        String password = mEtPassword.getText().toString().trim();
        // isNewPassword warns on its own about Chinese characters or a length outside 6 to 18; for
        // example, a 5-character password stops here.
        if (!isNewPassword(password, mEtPassword) || mViewModel == null) {
            return;
        }
        // Submit shows 正在提交... while the request runs and hides it afterwards; the user stays on
        // this screen if the server refuses.
        mViewModel.resetPassword(phone, password, code, new Submit("正在提交...") {
            @Override
            public void onSuccess(BaseVo data) {
                if (data.isStateOK()) {
                    ToastUtil.success("密码已重置，请用新密码登录");
                    pop();
                } else {
                    ToastUtil.error(data.getMsg());
                }
            }
        });
    }
}
