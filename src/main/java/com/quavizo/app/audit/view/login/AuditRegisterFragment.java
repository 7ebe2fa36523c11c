/*
 * Registration screen with two modes held as children of a ViewAnimator: phone number plus SMS
 * code plus password, or user name plus password plus confirmation. initView calls bindViews,
 * which wires listeners and then setRegisterTips, so every view field is set before any click can
 * arrive. The agreement checkbox gates the register button, and a Handler-driven Runnable runs the
 * resend countdown after a code is sent. Both register paths validate input locally, then call the
 * view model and end in registerResponse. registerResponse saves the account and user data in
 * UserSession, refreshes the profile and finishes the host activity.
 */
package com.quavizo.app.audit.view.login;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import common.log.core.Logger;

import com.yqsy.yuanqi.R;
import com.quavizo.app.audit.data.model.user.LhhUserInfoVo;
import com.quavizo.app.audit.vm.login.AuditLoginViewModel;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.constant.AppConstants;
import com.quavizo.app.constant.EventKeys;
import com.quavizo.app.core.callback.DataCallback;
import com.quavizo.app.core.data.model.user.UserInfoVo;
import com.quavizo.app.core.data.model.user.VerificationCodeVo;
import com.quavizo.app.core.util.ToastUtil;
import com.quavizo.app.core.util.validation.UsernameValidator;
import com.quavizo.app.core.view.browser.WebPageRouter;
import com.quavizo.app.core.vm.user.presenter.AccountStatePresenter;
import com.quavizo.app.session.UserSession;
import com.quavizo.app.module.FeatureFlags;
import com.quavizo.app.utils.DateUtils;
import com.quavizo.app.utils.resource.ResourceUtils;

public class AuditRegisterFragment extends BaseFragment<AuditLoginViewModel> implements View.OnClickListener {

    /**
     * Request code shared by both the user agreement page and the privacy page; onFragmentResult
     * matches on it to tick the agreement box.
     */
    public static final int JUMP_USER_ARGEEMENT = 6000;
    private LinearLayout mLlContentLayout;
    private ViewAnimator mMViewAnimator;
    private LinearLayout mLlLayoutRegisterPhone;
    private EditText mEtRegisterPhone;
    private EditText mEtVerificationCode;
    private FrameLayout mFlCode;
    private TextView mTvSendCode;
    private LinearLayout mLlReSend;
    private TextView mTvSecond;
    private EditText mEtPhonePassword;
    private CheckBox mCbPasswordVisiblePhone;
    private LinearLayout mLlLayoutRegisterAccount;
    private EditText mEtRegisterAccount;
    private EditText mEtRegisterAccountPassword;
    private CheckBox mCbPasswordVisible;
    private EditText mEtRegisterAccountPasswordConfirm;
    private CheckBox mCbPasswordVisibleConfirm;
    private CheckBox mCbAgreement;
    private TextView mTvRegisterAgreement;
    private TextView mTvUserAgreement;
    private Button mBtnRegister;
    private TextView mTvRegisterAction;
    private TextView mTvUserPrivacy;

    /**
     * 显示/隐藏密码
     */
    CompoundButton.OnCheckedChangeListener onCheckedChangeListener = (buttonView, isChecked) -> {
        switch (buttonView.getId()) {
            case R.id.cb_password_visible:
                CBCheckChange(mEtRegisterAccountPassword, isChecked);
                break;
            case R.id.cb_password_visible_confirm:
                CBCheckChange(mEtRegisterAccountPasswordConfirm, isChecked);
                break;
            case R.id.cb_password_visible_phone:
                CBCheckChange(mEtPhonePassword, isChecked);
                break;
        }
    };

    /**
     * Switches the field between visible and masked password input while keeping the text.
     */
    private void CBCheckChange(EditText editText,boolean isChecked) {
        if (isChecked) {
            //如果选中，显示密码
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            //否则，隐藏密码
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        // Puts the cursor back at the end of the text after the input type changes, so typing
        // continues where the user left off.
        editText.setSelection(editText.getText().length());
    }

    @Override
    public void initView(Bundle state) {
        super.initView(state);
        showSuccess();
        initActionBackBarAndTitle("手机快速注册");
        // All view fields stay null until bindViews runs, so it must come before any listener or
        // callback can touch them.
        bindViews();
    }


    private void bindViews() {
        mLlContentLayout = findViewById(R.id.ll_content_layout);
        mMViewAnimator = findViewById(R.id.mViewAnimator);
        mLlLayoutRegisterPhone = findViewById(R.id.ll_layout_register_phone);
        mEtRegisterPhone = findViewById(R.id.et_register_phone);
        mEtVerificationCode = findViewById(R.id.et_verification_code);
        mFlCode = findViewById(R.id.fl_code);
        mTvSendCode = findViewById(R.id.tv_send_code);
        mLlReSend = findViewById(R.id.ll_re_send);
        mTvSecond = findViewById(R.id.tv_second);
        mEtPhonePassword = findViewById(R.id.et_phone_password);
        mCbPasswordVisiblePhone = findViewById(R.id.cb_password_visible_phone);
        mLlLayoutRegisterAccount = findViewById(R.id.ll_layout_register_account);
        mEtRegisterAccount = findViewById(R.id.et_register_account);
        mEtRegisterAccountPassword = findViewById(R.id.et_register_account_password);
        mCbPasswordVisible = findViewById(R.id.cb_password_visible);
        mEtRegisterAccountPasswordConfirm = findViewById(R.id.et_register_account_password_confirm);
        mCbPasswordVisibleConfirm = findViewById(R.id.cb_password_visible_confirm);
        mCbAgreement = findViewById(R.id.cb_agreement);
        mTvRegisterAgreement = findViewById(R.id.tv_register_agreement);
        mTvUserAgreement = findViewById(R.id.tv_user_agreement);
        mBtnRegister = findViewById(R.id.btn_register);
        mTvRegisterAction = findViewById(R.id.tv_register_action);
        mTvUserPrivacy = findViewById(R.id.tv_user_privacy);

        // Starts the code button in its clickable colour, which matches the resting countdown
        // state.
        setCodeViewBg(false);

        mTvRegisterAction.setOnClickListener(this);
        mBtnRegister.setOnClickListener(this);
        mTvSendCode.setOnClickListener(this);

        mCbPasswordVisible.setOnCheckedChangeListener(onCheckedChangeListener);
        mCbPasswordVisiblePhone.setOnCheckedChangeListener(onCheckedChangeListener);
        mCbPasswordVisibleConfirm.setOnCheckedChangeListener(onCheckedChangeListener);

        mMViewAnimator.setInAnimation(AnimationUtils.loadAnimation(_mActivity, R.anim.anim_in_slide_right));
        mMViewAnimator.setOutAnimation(AnimationUtils.loadAnimation(_mActivity, R.anim.anim_out_slide_left));

        // The listener is already attached, so checking this box fires it and the confirm field
        // starts out showing plain text.
        mCbPasswordVisibleConfirm.setChecked(true);

        // Runs last because cbCheck styles mBtnRegister, which must already be bound.
        setRegisterTips();
    }


    private void setRegisterTips() {
        mCbAgreement.setOnCheckedChangeListener((buttonView, isChecked) -> {
            cbCheck(buttonView, isChecked);
        });
        // setChecked(false) fires the listener only if the state actually changes, so when the box
        // already starts unchecked nothing would restyle the button; the explicit cbCheck call
        // below applies the disabled look either way.
        mCbAgreement.setChecked(false);
        cbCheck(mCbAgreement, false);
        // Tapping the agreement caption toggles the checkbox, which goes through the listener and
        // updates the button.
        mTvRegisterAgreement.setOnClickListener(v -> {
            mCbAgreement.setChecked(!mCbAgreement.isChecked());
        });
        mTvUserAgreement.setOnClickListener(v -> {
            Intent intent = new Intent(_mActivity, WebPageRouter.resolve(AppConstants.registerAgreementUrl));
            intent.putExtra("url", AppConstants.registerAgreementUrl);
            // Started from the activity with the shared request code; the result comes back
            // through onFragmentResult.
            _mActivity.startActivityForResult(intent, JUMP_USER_ARGEEMENT);
        });

        // The privacy link is set up only when the feature flag is on; otherwise the view keeps
        // whatever the layout gives it.
        if (FeatureFlags.privacyEnabled) {
            String userPrivacy = "和《隐私政策》";
            SpannableString userPrivacySpannable = new SpannableString(userPrivacy);
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(_mActivity, R.color.color_333333));
            // The span covers index 0 to 1, which is only the leading conjunction character. The
            // bracketed title keeps the view's own text colour.
            userPrivacySpannable.setSpan(foregroundColorSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            mTvUserPrivacy.setText(userPrivacySpannable);

            mTvUserPrivacy.setOnClickListener(v -> {
                Intent intent = new Intent(_mActivity, WebPageRouter.resolve(AppConstants.privacyAgreementUrl));
                intent.putExtra("url", AppConstants.privacyAgreementUrl);
                _mActivity.startActivityForResult(intent, JUMP_USER_ARGEEMENT);
            });
        }
    }


    /**
     * Applies the agreement state to the register button: main colour, dark text and enabled when
     * checked; grey, light text and disabled when not. It also swaps the checkbox's own icon. The
     * corner radius is scaled by the inherited density field.
     */
    private void cbCheck(CompoundButton cb, boolean isChecked) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(5 * density);
        if (isChecked) {
            // Both gradient stops use the same colour, so the checked button is a solid fill drawn
            // through the gradient path.
            gradientDrawable.setOrientation(GradientDrawable.Orientation.BOTTOM_TOP);
            gradientDrawable.setColors(new int[]{
                    ContextCompat.getColor(_mActivity, R.color.audit_main_color),
                    ContextCompat.getColor(_mActivity, R.color.audit_main_color),
            });
        } else {
            gradientDrawable.setColor(ContextCompat.getColor(_mActivity, R.color.color_cbcbcb));
        }
        mBtnRegister.setBackground(gradientDrawable);
        mBtnRegister.setTextColor(ContextCompat.getColor(_mActivity, isChecked ? R.color.color_333333 : R.color.color_e8e8e8));
        mBtnRegister.setEnabled(isChecked);
        cb.setButtonDrawable(isChecked ? R.mipmap.ic_login_check : R.mipmap.ic_login_un_check);
    }

    @Override
    public int getContentResId() {
        return R.id.ll_content_layout;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_audit_register;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_register_action) {
            // The label and title are set from whichever child is shown after the switch. Once the
            // phone form appears, the link offers the user name form, and the reverse.
            mMViewAnimator.showNext();
            if (isPhoneRegister()) {
                mTvRegisterAction.setText("用户名注册");
                setTitle("手机快速注册");
            } else {
                mTvRegisterAction.setText("手机快速注册");
                setTitle("用户名注册（不推荐）");
            }
        } else if (id == R.id.tv_send_code) {
            sendCode();
        } else if (id == R.id.btn_register) {
            // The visible ViewAnimator child decides which form is validated and submitted.
            if (isPhoneRegister()) {
                registerByPhone();
            } else {
                registerByUserName();
            }
        }
    }

    /**
     * 是否是手机注册
     */
    private boolean isPhoneRegister() {
        // True only while the phone layout is the animator's current child.
        return mMViewAnimator.getCurrentView().getId() == R.id.ll_layout_register_phone;
    }

    /**
     * 发送验证码
     */
    private void sendCode() {
        // The number is trimmed, and only emptiness is checked here before the request.
        String mobile = mEtRegisterPhone.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            ToastUtil.warning(ResourceUtils.getString(R.string.string_phone_number_tips));
            return;
        }
        getVerificationCode(mobile);
    }

    /**
     * 注册--手机快速注册
     */
    private void registerByPhone() {
        String mobile = mEtRegisterPhone.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            ToastUtil.warning(ResourceUtils.getString(R.string.string_phone_number_tips));
            return;
        }
        // Validation order is number, code, password characters, password presence, then password
        // length. The first failure shows a toast and stops.
        String verificationCode = mEtVerificationCode.getText().toString().trim();
        if (TextUtils.isEmpty(verificationCode)) {
            ToastUtil.warning(mEtVerificationCode.getHint());
            return;
        }
        String password = mEtPhonePassword.getText().toString().trim();
        // The Chinese-character check runs before the emptiness check, and an empty string passes
        // it. Emptiness is then caught on the next check.
        if (DateUtils.containsChinese(password)) {
            ToastUtil.warning("密码不支持中文");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtil.warning(mEtPhonePassword.getHint());
            return;
        }
        // Length must be 6 to 18 inclusive after trimming. For example, "abc12" with 5 characters
        // is rejected and an 18-character password is accepted. The field's hint is reused as the
        // error text.
        if (password.length() < 6 || password.length() > 18) {
            ToastUtil.warning(mEtPhonePassword.getHint());
            return;
        }
        mobileRegister(mobile, verificationCode, password);
    }

    /**
     * 注册--用户名密码注册
     */
    private void registerByUserName() {
        String username = mEtRegisterAccount.getText().toString().trim();
        // Format rules for the user name live in UsernameValidator. On failure the field hint is
        // shown as the message.
        if (!UsernameValidator.isValid(username)) {
            ToastUtil.warning(mEtRegisterAccount.getHint());
            return;
        }
        String password = mEtRegisterAccountPassword.getText().toString().trim();
        if (DateUtils.containsChinese(password)) {
            ToastUtil.warning("密码不支持中文");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtil.warning(mEtRegisterAccountPassword.getHint());
            return;
        }
        if (password.length() < 6 || password.length() > 18) {
            ToastUtil.warning(mEtRegisterAccountPassword.getHint());
            return;
        }
        // The confirmation is trimmed like the password, so trailing spaces in either field do not
        // cause a mismatch.
        String passwordConfirm = mEtRegisterAccountPasswordConfirm.getText().toString().trim();
        if (TextUtils.isEmpty(passwordConfirm)) {
            ToastUtil.warning(mEtRegisterAccountPasswordConfirm.getHint());
            return;
        }

        // TextUtils.equals compares contents. Length and character checks are applied only to the
        // first password, and equality then carries them to the confirmation.
        if (!TextUtils.equals(password, passwordConfirm)) {
            ToastUtil.warning("两次密码不一致");
            return;
        }

        // The user name, not the phone number, becomes the saved account in registerResponse.
        userNameRegister(username, password);
    }


    @Override
    public Object getStateEventKey() {
        return EventKeys.registerEventKey;
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Any return from either agreement page ticks the box, whatever the result code.
        if (requestCode == JUMP_USER_ARGEEMENT) {
            mCbAgreement.setChecked(true);
        }
    }


    /**
     * Seconds left on the resend countdown; 60 while idle, and reset to 60 when a countdown ends.
     */
    private int recLen = 60;

    /**
     * Created with no looper argument, so it posts to the looper of the thread that builds the
     * fragment.
     */
    Handler handler = new Handler();
    /**
     * Started by handler.post after a code is sent. The first run turns 60 into 59 and shows
     * "59s", and each run reposts itself one second later. The run that shows "0s" is followed by
     * one where recLen is -1, which restores the send button and resets the count. While counting,
     * the send text is GONE, so a second send cannot be tapped.
     */
    Runnable runnable = new Runnable() {

        @Override
        public void run() {
            // handler自带方法实现定时器
            recLen--;
            if (recLen < 0) {
                mTvSendCode.setVisibility(View.VISIBLE);
                mLlReSend.setVisibility(View.GONE);
                setCodeViewBg(false);

                recLen = 60;
                handler.removeCallbacks(runnable);
                return;
            }
            mTvSendCode.setVisibility(View.GONE);
            mLlReSend.setVisibility(View.VISIBLE);
            setCodeViewBg(true);
            mTvSecond.setText(String.valueOf(recLen) + "s");
            handler.postDelayed(this, 1000); //每隔1s执行
        }

    };

    /**
     * true gives the grey countdown background and false the main colour. The corner radius is 12
     * scaled by the inherited density field.
     */
    private void setCodeViewBg(boolean isUnclickable) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(12 * density);
        if (isUnclickable) {
            gradientDrawable.setColor(ContextCompat.getColor(_mActivity, R.color.color_eaeaea));
        } else {
            gradientDrawable.setColor(ContextCompat.getColor(_mActivity, R.color.audit_main_color));
        }
        mFlCode.setBackground(gradientDrawable);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //移除Handler
        handler.removeCallbacks(runnable);
    }


    /**
     * 获取验证码
     */
    private void getVerificationCode(String phone) {
        // With no view model the request is silently skipped and nothing is shown.
        if (mViewModel != null) {
            // onBefore shows the loading dialog and onAfter hides it. onSuccess starts the
            // countdown only when the response state is OK; otherwise it shows the server message,
            // and a null response is ignored.
            mViewModel.loginByCode(phone, 1, new DataCallback<VerificationCodeVo>() {

                @Override
                public void onAfter() {
                    super.onAfter();
                    loadingComplete();
                }

                @Override
                public void onBefore() {
                    super.onBefore();
                    loading("获取验证码...");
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
     * 用户名/密码注册
     */
    private void userNameRegister(String username, String password) {
        if (mViewModel != null) {
            // The typed user name is passed on to registerResponse so it can be saved as the
            // account.
            mViewModel.register(username, password, new DataCallback<LhhUserInfoVo>() {

                @Override
                public void onAfter() {
                    super.onAfter();
                    loadingComplete();
                }

                @Override
                public void onBefore() {
                    super.onBefore();
                    loading("正在注册...");
                }

                @Override
                public void onSuccess(LhhUserInfoVo data) {
                    registerResponse(username, data);
                }
            });
        }
    }

    /**
     * 手机号快速注册
     */
    private void mobileRegister(final String phone, String verificationCode, String password) {
        if (mViewModel != null) {
            // Phone registration is sent through loginWithExtra with number, code and password.
            // The phone number becomes the saved account.
            mViewModel.loginWithExtra(phone, verificationCode, password, new DataCallback<LhhUserInfoVo>() {

                @Override
                public void onAfter() {
                    super.onAfter();
                    loadingComplete();
                }


                @Override
                public void onBefore() {
                    super.onBefore();
                    loading("正在注册...");
                }

                @Override
                public void onSuccess(LhhUserInfoVo data) {
                    registerResponse(phone, data);

                }
            });
        }
    }

    /**
     * here is the account string to store: the phone number or the user name. A null response does
     * nothing, and a failed state or missing data shows the server message and keeps the screen
     * open.
     */
    private void registerResponse(String here, LhhUserInfoVo data) {
        loadingComplete();
        if (data != null) {
            if (data.isStateOK() && data.getData() != null) {
                Logger.debug(data.getData().toString());
                ToastUtil.success("注册成功");
                // The account and login data are saved before the profile request, because its uid
                // and token are read back from UserSession.
                UserSession.getInstance().saveAccount(here);
                UserSession.getInstance().updateUserInfo(data.getData());

                LhhUserInfoVo.DataBean userInfo = UserSession.getInstance().getUserInfo();
                // Fetches the full profile with the new uid and token. Five fields (id card,
                // mobile, real name, icon, nickname) are copied into the stored user info and
                // saved again. The activity finishes on success and on error, so registration
                // never returns to this form once it succeeds.
                new AccountStatePresenter().getUserInfo(userInfo.getUid(), userInfo.getToken(), new AccountStatePresenter.UserInfoCallback() {
                    @Override
                    public void onSuccess(UserInfoVo.DataBean bean) {
                        userInfo.setIdcard(bean.getIdcard());
                        userInfo.setMobile(bean.getMobile());
                        userInfo.setReal_name(bean.getReal_name());
                        userInfo.setUser_icon(bean.getUser_icon());
                        userInfo.setUser_nickname(bean.getUser_nickname());
                        UserSession.getInstance().updateUserInfo(userInfo);

                        _mActivity.finish();
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(String error) {
                        // The session already holds the registration data at this point; only the
                        // extra profile fields are missing.
                        ToastUtil.error(error);
                        _mActivity.finish();
                    }
                });
            } else {
                ToastUtil.error(data.getMsg());
            }
        }
    }


}
