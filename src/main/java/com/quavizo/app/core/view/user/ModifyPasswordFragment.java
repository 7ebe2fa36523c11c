package com.quavizo.app.core.view.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.core.callback.DataCallback;
import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.data.model.user.UserInfoVo;
import com.quavizo.app.core.data.model.user.VerificationCodeVo;
import com.quavizo.app.core.util.ToastUtil;
import com.quavizo.app.core.view.login.CodeCountDown;
import com.quavizo.app.core.vm.user.ModifyPasswordViewModel;
import com.quavizo.app.qiyu.UserManager;
import com.quavizo.app.utils.DateUtils;
import com.quavizo.app.utils.resource.ResourceUtils;
import com.yqsy.yuanqi.R;

/**
 * Changes the logged-in user's password: the old one, the new one (6 to 18 characters, no
 * Chinese) and an SMS code sent to the bound phone.
 */
public class ModifyPasswordFragment extends BaseFragment<ModifyPasswordViewModel> {

    /** The type of SMS code asked for here (LoginRepository.sendCode). */
    private static final int CODE_TYPE_PASSWORD = 5;

    private EditText mEtOldPassword;
    private EditText mEtNewPassword;
    private EditText mEtCode;
    private CodeCountDown countDown;
    private String mobile;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_modify_password;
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
        initActionBackBarAndTitle("修改密码");
        showSuccess();
        mEtOldPassword = findViewById(R.id.et_old_password);
        mEtNewPassword = findViewById(R.id.et_new_password);
        mEtCode = findViewById(R.id.et_verification_code);
        countDown = new CodeCountDown(getView());
        UserInfoVo.DataBean user = UserManager.getInstance().getUserInfo();
        mobile = user == null ? null : user.getMobile();
        ((TextView) findViewById(R.id.tv_mobile)).setText(TextUtils.isEmpty(mobile) ? "未绑定手机" : DateUtils.maskMobile(mobile));
        findViewById(R.id.tv_send_code).setOnClickListener(v -> sendCode());
        findViewById(R.id.btn_submit).setOnClickListener(v -> submit());
    }

    private void sendCode() {
        if (TextUtils.isEmpty(mobile)) {
            ToastUtil.warning("请先绑定手机");
            return;
        }
        if (mViewModel == null) {
            return;
        }
        mViewModel.sendCode(mobile, CODE_TYPE_PASSWORD, new DataCallback<VerificationCodeVo>() {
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
        String oldPassword = mEtOldPassword.getText().toString().trim();
        String newPassword = mEtNewPassword.getText().toString().trim();
        String code = mEtCode.getText().toString().trim();
        if (TextUtils.isEmpty(oldPassword)) {
            ToastUtil.warning(mEtOldPassword.getHint());
            return;
        }
        if (DateUtils.containsChinese(newPassword)) {
            ToastUtil.warning("密码不支持中文");
            return;
        }
        if (newPassword.length() < 6 || newPassword.length() > 18) {
            ToastUtil.warning(mEtNewPassword.getHint());
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtil.warning(ResourceUtils.getString(R.string.string_verification_code_tips));
            return;
        }
        if (mViewModel == null) {
            return;
        }
        mViewModel.modifyPassword(oldPassword, newPassword, code, new DataCallback<BaseVo>() {
            @Override
            public void onBefore() {
                super.onBefore();
                loading();
            }

            @Override
            public void onAfter() {
                super.onAfter();
                loadingComplete();
            }

            @Override
            public void onSuccess(BaseVo data) {
                if (data.isStateOK()) {
                    ToastUtil.success("密码修改成功");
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
