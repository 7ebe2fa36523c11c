/*
 * Runs a forgotten-password form: the user enters a phone number, requests a verification code,
 * then submits the code with a new password. Taps reach onClick, which dispatches to the three
 * public actions, and each action checks the trimmed inputs before calling the view model. A
 * successful code request posts the shared runnable, which ticks through the handler once a
 * second, showing a countdown and recolouring the code frame via setCodeViewBg. A successful reset
 * shows a toast and pops the fragment.
 */
package com.quavizo.app.audit.view.login;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yqsy.yuanqi.R;
import com.quavizo.app.AppConfig;
import com.quavizo.app.aprajna.view.other.AopKefuCenterFragment;
import com.quavizo.app.audit.view.kefu.AuditKefuCenterFragment;
import com.quavizo.app.audit.vm.login.AuditLoginViewModel;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.data.model.user.VerificationCodeVo;
import com.quavizo.app.core.callback.DataCallback;
import com.quavizo.app.core.util.ToastUtil;
import com.quavizo.app.utils.resource.ResourceUtils;

public class AuditResetPasswordFragment extends BaseFragment<AuditLoginViewModel> implements View.OnClickListener {

    private LinearLayout mLlContentLayout;
    private EditText mEtAccount;
    private EditText mEtVerificationCode;
    private FrameLayout mFlCode;
    private TextView mTvSendCode;

    private LinearLayout mLlReSend;
    private TextView mTvSecond;

    private EditText mEtPassword;
    private CheckBox mCbPasswordVisible;
    private Button mBtnComplete;
    private TextView mTvNotAcceptCode;

    /**
     * The id check means only the password-visibility box can toggle the password field's input
     * type.
     */
    CompoundButton.OnCheckedChangeListener onCheckedChangeListener = (button, isChecked) -> {
        if (button.getId() == R.id.cb_password_visible) {
            CBCheckChange(mEtPassword, isChecked);
        }
    };

    /**
     * Switches between visible and masked password input, then puts the cursor after the last
     * character, e.g. at 8 for an eight-character password.
     */
    private void CBCheckChange(EditText editText, boolean isChecked) {
        if (isChecked) {
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        editText.setSelection(editText.getText().length());
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_audit_reset_password;
    }


    /**
     * Seconds left in the resend countdown; restored to 60 once it drops below zero, so every new
     * countdown starts from 60.
     */
    private int recLen = 60;
    Handler handler = new Handler();
    /**
     * Each run decrements recLen and either shows the number on a grey frame and reschedules
     * itself a second later, or restores the send view once recLen reaches -1. Trace: posting
     * shows 59, then 58 down to 0, and the run after 0 resets to 60 and stops.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            recLen--;
            if (recLen < 0) {
                mTvSendCode.setVisibility(View.VISIBLE);
                mLlReSend.setVisibility(View.GONE);

                setCodeViewBg(false);

                recLen = 60;
                handler.removeCallbacks(this);
            } else {
                // Hiding the send view while counting stops it being tapped, so a second request
                // cannot post the runnable again mid-countdown.
                mTvSendCode.setVisibility(View.GONE);
                mLlReSend.setVisibility(View.VISIBLE);

                setCodeViewBg(true);

                mTvSecond.setText(String.valueOf(recLen));
                handler.postDelayed(this, 1000);
            }
        }
    };


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any pending tick so the runnable does not touch this fragment's views after it is
        // destroyed.
        handler.removeCallbacks(runnable);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tv_send_code:
                sendCode();
                break;
            case R.id.tv_not_accept_code:
                notAcceptCode();
                break;
            case R.id.btn_complete:
                complete();
                break;
        }
    }

    /**
     * 发送验证码
     */
    public void sendCode() {
        // An empty or whitespace-only number shows a warning toast and sends no request.
        String phoneNumber = mEtAccount.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNumber)) {
            ToastUtil.warning(ResourceUtils.getString(R.string.string_phone_number_tips));
            return;
        }

        getVerificationCode(phoneNumber);
    }

    /**
     * 没有收到验证码
     */
    public void notAcceptCode() {
        // Once the Aop front end has opened, its customer-service screen opens; otherwise the audit
        // one.
        if (AppConfig.aopFrontEnd) {
            start(new AopKefuCenterFragment());
        } else {
            start(new AuditKefuCenterFragment());
        }
    }

    /**
     * 完成按钮点击
     */
    public void complete() {
        // Fields are checked in the order phone, new password, code, and the first empty one warns
        // and stops; with password and code both blank, only the password warning appears.
        String phoneNumber = mEtAccount.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNumber)) {
            ToastUtil.warning(ResourceUtils.getString(R.string.string_phone_number_tips));
            return;
        }
        String newPassword = mEtPassword.getText().toString().trim();
        if (TextUtils.isEmpty(newPassword)) {
            ToastUtil.warning("请输入新密码");
            return;
        }
        String verificationCode = mEtVerificationCode.getText().toString().trim();
        if (TextUtils.isEmpty(verificationCode)) {
            ToastUtil.warning(ResourceUtils.getString(R.string.string_verification_code_tips));
            return;
        }

        resetLoginPassword(phoneNumber, verificationCode, newPassword);
    }


    /**
     * 获取验证码
     */
    private void getVerificationCode(String phoneNumber) {

        // With no view model nothing happens. Loading shows in onStart and clears in onAfter; an
        // OK state toasts and starts the countdown, any other state toasts the server message, and
        // null data is ignored.
        if (mViewModel != null) {
            mViewModel.loginByCode(phoneNumber, 2, new DataCallback<VerificationCodeVo>() {
                @Override
                public void onAfter() {
                    super.onAfter();
                    loadingComplete();
                }

                @Override
                public void onStart() {
                    super.onStart();
                    loading("正在发送验证码");
                }

                @Override
                public void onSuccess(VerificationCodeVo data) {
                    if (data != null) {
                        if (data.isStateOK()) {
                            ToastUtil.success(ResourceUtils.getString(R.string.string_verification_code_sent));
                            handler.post(runnable);
                        } else {
                            ToastUtil.error(data.getMsg());
                        }
                    }
                }
            });
        }

    }

    /**
     * Sends phone, code and new password through registerByCode; an OK response toasts success and
     * pops back, other states toast the returned message.
     */
    private void resetLoginPassword(String phoneNumber, String verificationCode, String newPassword) {
        if (mViewModel != null) {
            mViewModel.registerByCode(phoneNumber, verificationCode, newPassword, new DataCallback() {
                @Override
                public void onStart() {
                    super.onStart();
                    loading();
                }

                @Override
                public void onAfter() {
                    super.onAfter();
                    loadingComplete();
                }

                @Override
                public void onSuccess(BaseVo data) {
                    if (data != null) {
                        if (data.isStateOK()) {
                            ToastUtil.success("修改成功");
                            pop();
                        } else {
                            ToastUtil.error(data.getMsg());
                        }
                    }
                }
            });
        }
    }

    /**
     * Returns the same root layout that bindViews stores in mLlContentLayout.
     */
    @Override
    public int getContentResId() {
        return R.id.ll_content_layout;
    }


    @Override
    public Object getStateEventKey() {
        return null;
    }

    @Override
    public void initView(Bundle state) {
        super.initView(state);
        // The page is marked loaded before views are bound, as the form needs no fetched data.
        showSuccess();

        bindViews();

        initActionBackBarAndTitle("忘记密码");
    }


    private void bindViews() {
        mLlContentLayout = findViewById(R.id.ll_content_layout);
        mEtAccount = findViewById(R.id.et_account);
        mEtVerificationCode = findViewById(R.id.et_verification_code);
        mFlCode = findViewById(R.id.fl_code);
        mTvSendCode = findViewById(R.id.tv_send_code);
        mLlReSend = findViewById(R.id.ll_re_send);
        mTvSecond = findViewById(R.id.tv_second);
        mEtPassword = findViewById(R.id.et_password);
        mCbPasswordVisible = findViewById(R.id.cb_password_visible);
        mBtnComplete = findViewById(R.id.btn_complete);
        mTvNotAcceptCode = findViewById(R.id.tv_not_accept_code);

        setCodeViewBg(false);

        //密码显示
        mCbPasswordVisible.setOnCheckedChangeListener(onCheckedChangeListener);
        // The listener is attached before this call, so if the box was unchecked, checking it
        // makes the password start as visible text.
        mCbPasswordVisible.setChecked(true);

        mTvSendCode.setOnClickListener(this);
        mTvNotAcceptCode.setOnClickListener(this);

        mTvNotAcceptCode.setVisibility(View.GONE);

        mBtnComplete.setOnClickListener(this);


        // Both gradient stops share one colour, giving the complete button a flat main-colour fill
        // with 5 dp corners scaled by density.
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(5 * density);
        gradientDrawable.setOrientation(GradientDrawable.Orientation.BOTTOM_TOP);
        gradientDrawable.setColors(new int[]{
                ContextCompat.getColor(_mActivity, R.color.audit_main_color),
                ContextCompat.getColor(_mActivity, R.color.audit_main_color),
        });
        mBtnComplete.setBackground(gradientDrawable);

    }


    /**
     * Builds a fresh rounded background on each call: light grey while a countdown runs (true),
     * main colour when a code can be requested (false).
     */
    private void setCodeViewBg(boolean isCodeSended) {

        GradientDrawable reSendDrawable = new GradientDrawable();
        reSendDrawable.setCornerRadius(13 * density);
        if (isCodeSended) {
            reSendDrawable.setColor(ContextCompat.getColor(_mActivity, R.color.color_eaeaea));
        } else {
            reSendDrawable.setColor(ContextCompat.getColor(_mActivity, R.color.audit_main_color));
        }
        mFlCode.setBackground(reSendDrawable);
    }

}
