/*
 * Changes the password through SmsCodeFragment. initView reads the user's phone once. sendCode
 * sends a code to that phone, and submit checks the three fields before the view model's
 * modifyPassword runs. Success closes the screen, and a refusal shows the server's message and
 * leaves the screen open.
 */
package com.quavizo.app.core.view.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.data.model.user.UserInfoVo;
import com.quavizo.app.core.util.ToastUtil;
import com.quavizo.app.core.view.login.SmsCodeFragment;
import com.quavizo.app.core.vm.user.ModifyPasswordViewModel;
import com.quavizo.app.qiyu.UserManager;
import com.quavizo.app.utils.DateUtils;
import com.quavizo.app.utils.resource.ResourceUtils;
import com.yqsy.yuanqi.R;

/**
 * Changes the logged-in user's password: the old one, the new one (6 to 18 characters, no
 * Chinese) and an SMS code sent to the bound phone.
 */
public class ModifyPasswordFragment extends SmsCodeFragment<ModifyPasswordViewModel> {

    /** The type of SMS code asked for here (LoginRepository.sendCode). */
    private static final int CODE_TYPE_PASSWORD = 5;

    private EditText mEtOldPassword;
    private EditText mEtNewPassword;
    private EditText mEtCode;
    /**
     * The phone is read once in initView. Binding a phone while this screen is open does not
     * update it.
     */
    private String mobile;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_modify_password;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        initForm("修改密码");
        mEtOldPassword = findViewById(R.id.et_old_password);
        mEtNewPassword = findViewById(R.id.et_new_password);
        mEtCode = findViewById(R.id.et_verification_code);
        UserInfoVo.DataBean user = UserManager.getInstance().getUserInfo();
        // With no logged-in user the phone is null, and the label shows "未绑定手机".
        mobile = user == null ? null : user.getMobile();
        ((TextView) findViewById(R.id.tv_mobile)).setText(TextUtils.isEmpty(mobile) ? "未绑定手机" : DateUtils.maskMobile(mobile));
    }

    @Override
    protected void sendCode() {
        // Without a bound phone, no code is requested, and the user is told to bind one first.
        if (TextUtils.isEmpty(mobile)) {
            ToastUtil.warning("请先绑定手机");
            return;
        }
        // With no view model, both sendCode and submit return without any message.
        if (mViewModel == null) {
            return;
        }
        // The request uses code type 5, and onCodeSent from the base class handles the reply.
        mViewModel.sendCode(mobile, CODE_TYPE_PASSWORD, onCodeSent());
    }

    @Override
    protected void submit() {
        // All three fields are trimmed, so " abc123 " is checked and sent as "abc123".
        String oldPassword = mEtOldPassword.getText().toString().trim();
        String newPassword = mEtNewPassword.getText().toString().trim();
        String code = mEtCode.getText().toString().trim();
        // The checks run in order: old password, then new password, then code. The first one that
        // fails stops the submit.
        if (TextUtils.isEmpty(oldPassword)) {
            // The old-password field's hint is used as the warning text.
            ToastUtil.warning(mEtOldPassword.getHint());
            return;
        }
        // isNewPassword returns false to stop here. It is given the field along with the text.
        if (!isNewPassword(newPassword, mEtNewPassword)) {
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtil.warning(ResourceUtils.getString(R.string.string_verification_code_tips));
            return;
        }
        if (mViewModel == null) {
            return;
        }
        mViewModel.modifyPassword(oldPassword, newPassword, code, new Submit(null) {
            @Override
            public void onSuccess(BaseVo data) {
                // On success the screen pops. On failure it stays open, with its fields untouched,
                // for another try.
                if (data.isStateOK()) {
                    ToastUtil.success("密码修改成功");
                    pop();
                } else {
                    ToastUtil.error(data.getMsg());
                }
            }
        });
    }
}
