/*
 * Runs one screen in two modes chosen by the isSetBindPhone argument: binding a phone number the
 * user types, or unbinding the mobile held in UserSession. A tap on the send-code text asks the
 * view model for a verification code. When binding, the request uses the typed number; when
 * unbinding, it uses the session's mobile. A successful request starts a countdown driven by
 * handler and runnable, which hides the send text until it ends. The confirm button checks the
 * fields and calls bindMobile or unbindMobile; on success it sets RESULT_OK, updates the session's
 * mobile and pops the screen.
 */
package com.quavizo.app.audit.view.user;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yqsy.yuanqi.R;
import com.quavizo.app.AppConfig;
import com.quavizo.app.aprajna.view.other.AopKefuCenterFragment;
import com.quavizo.app.audit.data.model.user.LhhUserInfoVo;
import com.quavizo.app.audit.view.kefu.AuditKefuCenterFragment;
import com.quavizo.app.audit.vm.login.AuditUserViewModel;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.data.model.user.BindPhoneTempVo;
import com.quavizo.app.core.data.model.user.VerificationCodeVo;
import com.quavizo.app.core.callback.DataCallback;
import com.quavizo.app.core.util.ToastUtil;
import com.quavizo.app.session.UserSession;
import com.quavizo.app.utils.DateUtils;
import com.quavizo.app.utils.resource.ResourceUtils;

public class AuditBindPhoneFragment extends BaseFragment<AuditUserViewModel> implements View.OnClickListener {
    private LinearLayout mLlContentLayout;
    private LinearLayout mFlUnbind;
    private TextView mTvUnbindTips;
    private LinearLayout mLlBindPhone;
    private LinearLayout mLlBindCode;
    private EditText mEtBindPhoneUnbind;
    private EditText mEtVerificationCodeUnbind;
    private TextView mTvSendCodeUnbind;
    private LinearLayout mLlReSendUnbind;
    private TextView mTvSecondUnbind;
    private Button mBtnBindPhone;
    private TextView mTvUnablePhone;

    /**
     * False means bind mode and true means unbind mode; initView fills it from the arguments, and
     * bindView and the send and confirm click branches branch on it.
     */
    private boolean isSetBindPhone;
    private String mob;

    /**
     * Counts the seconds left before a code can be resent. runnable decrements it before showing
     * it and sets it back to 60 once it drops below zero, so each countdown starts from the same
     * value.
     */
    private int recLen = 60;
    /**
     * The no-argument constructor binds to the Looper of the thread that constructs the fragment,
     * so runnable's view updates run on that thread.
     */
    Handler handler = new Handler();

    /**
     * Each run is one countdown tick. The first run after handler.post shows 59, then each later
     * run comes about a second after the last, down to 0. The run after that takes recLen to -1
     * and brings the send text back, so the resend wait is about 60 seconds.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            recLen--;
            // Below zero the countdown is over: the send text comes back, the counter resets for
            // the next request, and removeCallbacks drops any pending step.
            if (recLen < 0) {
                mTvSendCodeUnbind.setVisibility(View.VISIBLE);
                mLlReSendUnbind.setVisibility(View.GONE);
                recLen = 60;
                handler.removeCallbacks(this);
            } else {
                mTvSendCodeUnbind.setVisibility(View.GONE);
                mLlReSendUnbind.setVisibility(View.VISIBLE);
                mTvSecondUnbind.setText(String.valueOf(recLen));
                // Reposting itself one second later is what keeps the countdown ticking; without
                // it the counter would stop after one step.
                handler.postDelayed(this, 1000);
            }
        }
    };

    @Override
    public int getContentResId() {
        return R.id.ll_content_layout;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_audit_user_bind_phone;
    }

    @Override
    public Object getStateEventKey() {
        return null;
    }

    /**
     * Passes the mode and number in a Bundle so they live in the fragment's arguments, which
     * initView reads back under the same keys.
     */
    public static AuditBindPhoneFragment newInstance(boolean isSetBindPhone, String mob) {
        AuditBindPhoneFragment fragment = new AuditBindPhoneFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isSetBindPhone", isSetBindPhone);
        bundle.putString("mob", mob);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The arguments must be read before bindView, which chooses texts and visibility from
        // isSetBindPhone. With no arguments the flag stays false and the screen runs in bind mode.
        if (getArguments() != null) {
            isSetBindPhone = getArguments().getBoolean("isSetBindPhone");
            mob = getArguments().getString("mob");
        }
        super.initView(savedInstanceState);

        showSuccess();
        // The title follows the mode: the bind text when isSetBindPhone is false and the unbind
        // text when it is true.
        initActionBackBarAndTitle(!isSetBindPhone ? "绑定手机" : "解绑手机");
        bindView();
    }


    private void bindView() {
        mLlContentLayout = findViewById(R.id.ll_content_layout);
        mFlUnbind = findViewById(R.id.fl_unbind);
        mTvUnbindTips = findViewById(R.id.tv_unbind_tips);
        mLlBindPhone = findViewById(R.id.ll_bind_phone);
        mEtBindPhoneUnbind = findViewById(R.id.et_bind_phone_unbind);
        mLlBindCode = findViewById(R.id.ll_bind_code);
        mEtVerificationCodeUnbind = findViewById(R.id.et_verification_code_unbind);
        mTvSendCodeUnbind = findViewById(R.id.tv_send_code_unbind);
        mLlReSendUnbind = findViewById(R.id.ll_re_send_unbind);
        mTvSecondUnbind = findViewById(R.id.tv_second_unbind);
        mBtnBindPhone = findViewById(R.id.btn_bind_phone);
        mTvUnablePhone = findViewById(R.id.tv_unable_phone);

        setViewBackground();

        mTvSendCodeUnbind.setOnClickListener(this);
        mBtnBindPhone.setOnClickListener(this);
        mTvUnablePhone.setOnClickListener(this);

        // In bind mode the phone field stays editable for typing a new number and the unbind tips
        // are hidden.
        if (!isSetBindPhone) {
            mEtBindPhoneUnbind.setEnabled(true);
            mBtnBindPhone.setText("绑定手机");
            mTvUnablePhone.setVisibility(View.GONE);
            mTvUnbindTips.setVisibility(View.GONE);
        } else {
            // In unbind mode the field is locked and shows the session's mobile through
            // DateUtils.maskMobile. If the session has no user, the field keeps whatever state the
            // layout gives it.
            LhhUserInfoVo.DataBean userInfo = UserSession.getInstance().getUserInfo();
            if (userInfo != null) {
                mEtBindPhoneUnbind.setEnabled(false);
                mEtBindPhoneUnbind.setText(DateUtils.maskMobile(userInfo.getMobile()));
            }
            mTvUnablePhone.setVisibility(View.VISIBLE);
            mTvUnbindTips.setVisibility(View.VISIBLE);
            mBtnBindPhone.setText("确认解绑");
        }
        mTvUnablePhone.setVisibility(View.GONE);
    }

    private void setViewBackground() {
        GradientDrawable gradientDrawable = new GradientDrawable();
        // Sizes scale by density: at density 2 the corners are 6 px and the stroke is (int)(1 * 2)
        // = 2 px, while at density 1.5 the stroke truncates to 1 px.
        gradientDrawable.setCornerRadius(3 * density);
        gradientDrawable.setColor(ContextCompat.getColor(_mActivity, R.color.color_f5f5f5));
        gradientDrawable.setStroke((int) (1 * density), ContextCompat.getColor(_mActivity, R.color.color_e2e2e2));
        // Both rows share one drawable object, so any later change to it shows on both.
        mLlBindPhone.setBackground(gradientDrawable);
        mLlBindCode.setBackground(gradientDrawable);

        GradientDrawable gradientDrawable1 = new GradientDrawable();
        gradientDrawable1.setCornerRadius(5 * density);
        gradientDrawable1.setColor(ContextCompat.getColor(_mActivity, R.color.audit_main_color));
        mBtnBindPhone.setBackground(gradientDrawable1);
    }

    @Override
    public void onClick(View v) {
        // The send and confirm clicks each route to a bind or unbind handler by mode; the
        // unable-phone text opens a customer-service screen.
        switch (v.getId()) {
            case R.id.tv_send_code_unbind:
                if (!isSetBindPhone) {
                    bindingSendCode();
                } else {
                    unbindSendCode();
                }
                break;
            case R.id.btn_bind_phone:
                if (!isSetBindPhone) {
                    doBindPhone();
                } else {
                    doUnBindPhone();
                }
                break;
            case R.id.tv_unable_phone:
                // Once the Aop front end has opened, its customer-service screen opens instead of
                // the audit one.
                if (AppConfig.aopFrontEnd) {
                    start(new AopKefuCenterFragment());
                } else {
                    start(new AuditKefuCenterFragment());
                }
                break;
            default:
        }
    }

    /**
     * 绑定页面验证码
     */
    private void bindingSendCode() {
        // Trimming makes a field that holds only spaces count as empty, so it is rejected before
        // any request is made.
        String phoneNum = mEtBindPhoneUnbind.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNum)) {
            ToastUtil.showError(ResourceUtils.getString(R.string.string_phone_number_tips));
            return;
        }
        getVerificationCodeByPhone(phoneNum);
    }

    /**
     * Loading shows on onStart and clears on onFinish. A response that passes isStateOK starts the
     * countdown, a rejected one shows the server message, and a null one shows nothing. Because
     * the countdown starts only on success, a failed request leaves the send text usable.
     */
    private void getVerificationCodeByPhone(String phone) {
        if (mViewModel != null) {
            mViewModel.getCodeByPhone(phone, 1, new DataCallback<VerificationCodeVo>() {
                @Override
                public void onStart() {
                    super.onStart();
                    loading("");
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    loadingComplete();
                }

                @Override
                public void onSuccess(VerificationCodeVo data) {
                    if (data != null) {
                        if (data.isStateOK()) {
                            ToastUtil.showSuccess(ResourceUtils.getString(R.string.string_verification_code_sent));
                            //倒计时
                            handler.post(runnable);
                        } else {
                            ToastUtil.showError(data.getMsg());
                        }
                    }
                }
            });
        }
    }

    /**
     * 解绑页面，发送验证码
     */
    private void unbindSendCode() {
        // Unbinding sends the code for the session's stored mobile rather than the field's text,
        // which holds the masked form; with no session user the tap does nothing.
        LhhUserInfoVo.DataBean userInfo = UserSession.getInstance().getUserInfo();
        if (userInfo == null) {
            return;
        }
        getVerificationCodeByName(userInfo.getMobile());
    }

    /**
     * The session's mobile is passed as the name argument of getCodeByName, and the response is
     * handled the same way as in the bind path.
     */
    private void getVerificationCodeByName(String name) {
        if (mViewModel != null) {
            mViewModel.getCodeByName(name, new DataCallback<BaseVo>() {
                @Override
                public void onStart() {
                    super.onStart();
                    loading("");
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    loadingComplete();
                }

                @Override
                public void onSuccess(BaseVo data) {
                    if (data != null) {
                        if (data.isStateOK()) {
                            ToastUtil.showSuccess(ResourceUtils.getString(R.string.string_verification_code_sent));
                            //倒计时
                            handler.post(runnable);
                        } else {
                            ToastUtil.showError(data.getMsg());
                        }
                    }
                }
            });

        }
    }

    /**
     * 绑定手机
     */
    private void doBindPhone() {
        // The phone is checked before the code, and only the first empty field is reported.
        String phoneNum = mEtBindPhoneUnbind.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNum)) {
            ToastUtil.showWarning(ResourceUtils.getString(R.string.string_phone_number_tips));
            return;
        }

        String code = mEtVerificationCodeUnbind.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            ToastUtil.showWarning(ResourceUtils.getString(R.string.string_verification_code_tips));
            return;
        }

        bindPhone(phoneNum, code);
    }

    /**
     * 解绑手机
     */
    private void doUnBindPhone() {
        // Unbinding needs only the code, because the phone comes from the session rather than from
        // the screen.
        String code = mEtVerificationCodeUnbind.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            ToastUtil.showWarning(ResourceUtils.getString(R.string.string_verification_code_tips));
            return;
        }
        LhhUserInfoVo.DataBean userInfo = UserSession.getInstance().getUserInfo();
        // With no session user an empty string is sent as the phone.
        String phone = userInfo != null ? userInfo.getMobile() : "";
        unBindPhone(phone, code);
    }


    private void unBindPhone(String phoneNum, String verificationCode) {
        if (mViewModel != null) {
            mViewModel.unbindMobile(phoneNum, verificationCode, new DataCallback<BaseVo>() {
                @Override
                public void onStart() {
                    super.onStart();
                    loading("");
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    loadingComplete();
                }

                @Override
                public void onSuccess(BaseVo data) {
                    if (data != null) {
                        // The result is set before pop so it is in place when this screen leaves;
                        // clearMobile keeps the session in line with the now-unbound account.
                        if (data.isStateOK()) {
                            ToastUtil.showSuccess("解绑成功");
                            setFragmentResult(RESULT_OK, null);
                            UserSession.getInstance().clearMobile();
                            pop();
                        } else {
                            ToastUtil.showError(data.getMsg());
                        }
                    }
                }
            });

        }
    }

    /**
     * phoneNum is final because the anonymous callback captures it, and on success it is written
     * to the session exactly as typed.
     */
    private void bindPhone(final String phoneNum, String verificationCode) {
        if (mViewModel != null) {
            mViewModel.bindMobile(phoneNum, verificationCode, new DataCallback<BindPhoneTempVo>() {
                @Override
                public void onStart() {
                    super.onStart();
                    loading("");
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    loadingComplete();
                }

                @Override
                public void onSuccess(BindPhoneTempVo data) {
                    if (data != null) {
                        if (data.isStateOK()) {
                            ToastUtil.showSuccess("绑定成功");
                            setFragmentResult(RESULT_OK, null);
                            UserSession.getInstance().setMobile(phoneNum);
                            pop();
                        } else {
                            ToastUtil.showError(data.getMsg());
                        }
                    }
                }
            });

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes any queued countdown step so runnable does not touch this fragment's views after
        // it is destroyed.
        handler.removeCallbacks(runnable);
    }
}
