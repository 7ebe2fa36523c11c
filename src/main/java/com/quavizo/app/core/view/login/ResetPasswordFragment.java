package com.quavizo.app.core.view.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.core.callback.DataCallback;
import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.data.model.user.VerificationCodeVo;
import com.quavizo.app.core.util.ToastUtil;
import com.quavizo.app.core.vm.login.LoginViewModel;
import com.quavizo.app.utils.DateUtils;
import com.quavizo.app.utils.resource.ResourceUtils;
import com.yqsy.yuanqi.R;

/**
 * Forgot password: an SMS code to the account's phone, then the code and a new password (6 to 18
 * characters, no Chinese, as at registration).
 */
public class ResetPasswordFragment extends BaseFragment<LoginViewModel> {

    /** The type of SMS code asked for here (LoginRepository.sendCode). */
    private static final int CODE_TYPE_RESET = 3;

    private EditText mEtPhone;
    private EditText mEtCode;
    private EditText mEtPassword;
    private CodeCountDown countDown;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_reset_password;
    }

    @Override
    public int getContentResId() {
        return R.id.ll_content_layout;
    }

    @Override
    public Object getStateEventKey() {
        return null;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        initActionBackBarAndTitle("找回密码");
        showSuccess();
        mEtPhone = findViewById(R.id.et_phone);
        mEtCode = findViewById(R.id.et_verification_code);
        mEtPassword = findViewById(R.id.et_new_password);
        countDown = new CodeCountDown(getView());
        findViewById(R.id.tv_send_code).setOnClickListener(v -> sendCode());
        findViewById(R.id.btn_submit).setOnClickListener(v -> submit());
    }

    /** The phone when it is a valid one, else null after telling the user. */
    private String phone() {
        String phone = mEtPhone.getText().toString().trim();
        if (!DateUtils.isPhoneNumber(phone)) {
            ToastUtil.warning(ResourceUtils.getString(R.string.string_phone_number_tips));
            return null;
        }
        return phone;
    }

    private void sendCode() {
        String phone = phone();
        if (phone == null || mViewModel == null) {
            return;
        }
        mViewModel.getVerificationCode(phone, CODE_TYPE_RESET, new DataCallback<VerificationCodeVo>() {
            @Override
            public void onSuccess(VerificationCodeVo data) {
                if (data.isStateOK()) {
                    ToastUtil.success(ResourceUtils.getString(R.string.string_verification_code_sent));
                    countDown.start();
                } else {
                    ToastUtil.error(data.getMsg());
                }
            }
        });
    }

    private void submit() {
        String phone = phone();
        if (phone == null) {
            return;
        }
        String code = mEtCode.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            ToastUtil.warning(mEtCode.getHint());
            return;
        }
        String password = mEtPassword.getText().toString().trim();
        if (DateUtils.containsChinese(password)) {
            ToastUtil.warning("密码不支持中文");
            return;
        }
        if (password.length() < 6 || password.length() > 18) {
            ToastUtil.warning(mEtPassword.getHint());
            return;
        }
        if (mViewModel == null) {
            return;
        }
        mViewModel.resetPassword(phone, password, code, new DataCallback<BaseVo>() {
            @Override
            public void onBefore() {
                super.onBefore();
                loading("正在提交...");
            }

            @Override
            public void onAfter() {
                super.onAfter();
                loadingComplete();
            }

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

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countDown != null) {
            countDown.cancel();
        }
    }
}
