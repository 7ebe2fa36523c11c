/*
 * Drives a two-mode sign-up screen: a ViewAnimator flips between a phone form (number, SMS code,
 * password) and a username form (name, password, confirmation), and the shared register button
 * checks which panel is showing. Each form is checked field by field, showing a toast and stopping
 * at the first failure, before the LoginViewModel call runs with DataCallback hooks that show and
 * hide a loading indicator. A successful code request starts a one-second Handler countdown that
 * swaps the send link for a seconds label. A successful registration reports to the trackers,
 * saves the user through the view model and finishes the host activity, while the agreement
 * checkbox enables or disables the register button.
 */
package com.quavizo.app.core.view.login;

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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import common.log.core.Logger;

import com.mvvm.base.AbsViewModel;
import com.qiyukf.unicorn.api.Unicorn;
import com.yqsy.yuanqi.R;
import com.quavizo.app.analytics.ReporterManager;
import com.quavizo.app.analytics.TalkingDataTracker;
import com.quavizo.app.analytics.ToutiaoTracker;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.constant.AppConstants;
import com.quavizo.app.constant.EventKeys;
import com.quavizo.app.core.data.model.user.UserInfoVo;
import com.quavizo.app.core.data.model.user.VerificationCodeVo;
import com.quavizo.app.core.callback.DataCallback;
import com.quavizo.app.core.util.ToastUtil;
import com.quavizo.app.core.util.validation.UsernameValidator;
import com.quavizo.app.core.view.browser.WebPageRouter;
import com.quavizo.app.core.vm.login.LoginViewModel;
import com.quavizo.app.core.vm.user.presenter.AccountStatePresenter;
import com.quavizo.app.module.FeatureFlags;
import com.quavizo.app.utils.DateUtils;
import com.quavizo.app.utils.resource.ResourceUtils;

/**
 * @describe 注册页
 */
public class RegisterFragment extends BaseFragment<LoginViewModel> implements View.OnClickListener {

    /**
     * Request code for both the user agreement page and the privacy page; onFragmentResult
     * re-checks the agreement box whenever a result arrives with this code.
     */
    public static final int JUMP_USER_ARGEEMENT = 6000;

    /**
     * Gets the first chance at any failed response state from the code and register calls; only
     * when it returns false is the server message shown as a toast.
     */
    private AccountStatePresenter presenter = new AccountStatePresenter();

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
     * Clear icons for the phone form's number and password fields.
     */
    private ImageView closeUser,closePwd;

    /**
     * Clear icons for the username form's name, password and confirmation fields.
     */
    private ImageView closeUser2,closePwd2,closePwd2r;

    private TextView title;


    @Override
    public int getContentResId() {
        return R.id.ll_content_layout;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_register;
    }

    @Override
    public Object getStateEventKey() {
        return EventKeys.stateEventKey;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        showSuccess();
        bindViews();
    }

    /**
     * Looks up every view, wires click and check listeners, then sets the initial state:
     * confirmation password visible, agreement checked with the button enabled, clear icons paired
     * with their fields, and the phone-form title.
     */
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

        closeUser = findViewById(R.id.btn_user_clear);
        closePwd = findViewById(R.id.btn_password_clear);

        closeUser2 = findViewById(R.id.btn_username_clear);
        closePwd2 = findViewById(R.id.btn_password2_clear);
        closePwd2r = findViewById(R.id.btn_password2_r_clear);


        title = findViewById(R.id.title);
        mTvRegisterAction.setOnClickListener(this);
        mBtnRegister.setOnClickListener(this);
        mTvSendCode.setOnClickListener(this);

        closeUser.setOnClickListener(this);
        closePwd.setOnClickListener(this);
        closeUser2.setOnClickListener(this);
        closePwd2.setOnClickListener(this);
        closePwd2r.setOnClickListener(this);

        //checkbox
        mCbPasswordVisible.setOnCheckedChangeListener(onCheckedChangeListener);
        mCbPasswordVisiblePhone.setOnCheckedChangeListener(onCheckedChangeListener);
        mCbPasswordVisibleConfirm.setOnCheckedChangeListener(onCheckedChangeListener);

        // Slide-in and slide-out animations play on every showNext when the user switches between
        // the two forms.
        mMViewAnimator.setInAnimation(AnimationUtils.loadAnimation(_mActivity, R.anim.anim_in_slide_right));
        mMViewAnimator.setOutAnimation(AnimationUtils.loadAnimation(_mActivity, R.anim.anim_out_slide_left));

        // The check listener was attached above, so if this changes the state it runs
        // CBCheckChange and the confirmation field starts as plain text.
        mCbPasswordVisibleConfirm.setChecked(true);
        setRegisterTips();

        // Each field is bound to its own clear icon; onClick also clears the text and hides the
        // icon when the icon is tapped.
        ClearButtonBinder.bind(mEtRegisterPhone,closeUser);
        ClearButtonBinder.bind(mEtPhonePassword,closePwd);

        ClearButtonBinder.bind(mEtRegisterAccount,closeUser2);
        ClearButtonBinder.bind(mEtRegisterAccountPassword,closePwd2);
        ClearButtonBinder.bind(mEtRegisterAccountPasswordConfirm,closePwd2r);

        title.setText("欢迎注册"+ ResourceUtils.getAppName());
        Unicorn.logout();
    }



    /**
     * Routes every click registered in bindViews: the five clear icons, the form switch link, the
     * send-code link and the register button.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_user_clear:
                mEtRegisterPhone.setText("");
                closeUser.setVisibility(View.INVISIBLE);
                break;
            case R.id.btn_password_clear:
                mEtPhonePassword.setText("");
                closePwd.setVisibility(View.INVISIBLE);
                break;
            case R.id.btn_username_clear:
                mEtRegisterAccount.setText("");
                closeUser2.setVisibility(View.INVISIBLE);
                break;
            case R.id.btn_password2_clear:
                mEtRegisterAccountPassword.setText("");
                closePwd2.setVisibility(View.INVISIBLE);
                break;
            case R.id.btn_password2_r_clear:
                mEtRegisterAccountPasswordConfirm.setText("");
                closePwd2r.setVisibility(View.INVISIBLE);
                break;
            // Labels are set after showNext, so they describe the newly shown form: on the phone
            // form the link offers username sign-up, and on the username form it offers phone
            // sign-up.
            case R.id.tv_register_action:
                mMViewAnimator.showNext();
                if (isPhoneRegister()) {
                    title.setText("欢迎注册"+ ResourceUtils.getAppName());
                    mTvRegisterAction.setText("用户名注册");
                } else {
                    title.setText("用户名注册");
                    mTvRegisterAction.setText("手机号注册（推荐）");
                }
                break;

            case R.id.tv_send_code:
                sendCode();
                break;
            // The register button serves both forms, so the panel on screen decides which
            // validation and request run.
            case R.id.btn_register:
                if (isPhoneRegister())
                    registerByPhone();
                else
                    registerByUserName();

                break;
            default:
                break;
        }

    }

    /**
     * True only while the phone panel is the ViewAnimator's current child; any other child counts
     * as the username form.
     */
    private boolean isPhoneRegister() {
        return mMViewAnimator.getCurrentView().getId() == R.id.ll_layout_register_phone;
    }

    /**
     * Checks the trimmed number for emptiness first and then for format, so an empty field gets
     * its own message rather than the format hint.
     */
    private void sendCode() {
        String et_register_phone = mEtRegisterPhone.getText().toString().trim();
        if (TextUtils.isEmpty(et_register_phone)) {
            ToastUtil.showError("请输入手机号");
            return;
        }
        if (!DateUtils.isPhoneNumber(et_register_phone)) {
            ToastUtil.showError(ResourceUtils.getString(R.string.string_phone_number_tips));
            return;
        }

        getVerificationCode(et_register_phone);

    }

    /**
     * One listener serves all three visibility boxes and picks the password field to toggle by the
     * box's view id.
     */
    CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            switch (buttonView.getId()) {
                case R.id.cb_password_visible_phone:
                    CBCheckChange(mEtPhonePassword, isChecked);
                    break;
                case R.id.cb_password_visible:
                    CBCheckChange(mEtRegisterAccountPassword, isChecked);
                    break;
                case R.id.cb_password_visible_confirm:
                    CBCheckChange(mEtRegisterAccountPasswordConfirm, isChecked);
                    break;
            }
        }
    };

    /**
     * A checked box shows the password as visible text; an unchecked box masks it again.
     */
    private void CBCheckChange(EditText editText, boolean isChecked) {
        if (isChecked)
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        else
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // Moves the cursor back to the end of the current text after the input type changes.
        editText.setSelection(editText.getText().length());
    }


    /**
     * Ties the register button to the agreement box: checked gives the default gradient, white
     * text and an enabled button; unchecked gives the disabled gradient and grey text and blocks
     * registration. The box's own icon is swapped to match.
     */
    private void cbCheck(CompoundButton buttonView, boolean isChecked) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(density * 5.0F);
        if (isChecked) {
            mBtnRegister.setBackgroundResource(R.drawable.shape_btn_gradient_default);
        } else {
            mBtnRegister.setBackgroundResource(R.drawable.shape_btn_gradient_diable);
        }
        mBtnRegister.setTextColor(ContextCompat.getColor(_mActivity, isChecked ? R.color.white : R.color.color_fefefe));
        mBtnRegister.setEnabled(isChecked);

        buttonView.setButtonDrawable(isChecked ? R.mipmap.ic_login_check : R.mipmap.ic_login_un_check);
    }

    /***
     * 获取验证码
     *
     * @param phoneNum
     */
    private void getVerificationCode(String phoneNum) {
        // If the view model is null, nothing happens: no loading indicator and no toast.
        if (null != mViewModel) {
            mViewModel.getVerificationCode(phoneNum, 1, new DataCallback<VerificationCodeVo>() {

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

                // A null response is ignored; a good state confirms the send and starts the
                // countdown.
                @Override
                public void onSuccess(VerificationCodeVo data) {
                    if (null != data) {
                        if (data.isStateOK()) {
                            ToastUtil.showSuccess(ResourceUtils.getString(R.string.string_verification_code_sent));
                            // Post rather than postDelayed, so the first tick runs at once and the
                            // label shows 59s straight away.
                            handler.post(runnable);


                        } else if (!presenter.handleState(data.getState(), RegisterFragment.this)) {
                            ToastUtil.showMessage(data.getMsg());
                        }
                    }
                }
            });
        }
    }

    /**
     * Seconds left before the code can be sent again; it is reset to 60 once the countdown ends,
     * ready for the next send.
     */
    private int recLen = 60;
    Handler handler = new Handler();
    /**
     * Each tick subtracts one and reschedules itself after 1000 ms. From 60 the label shows 59s
     * down to 0s. On the tick where the value reaches -1 the send link returns, the label hides
     * and the count resets to 60. The send link stays hidden while this runs, so a second
     * countdown can't be started from the screen.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            recLen--;
            if (recLen < 0) {
                mTvSendCode.setVisibility(View.VISIBLE);
                mLlReSend.setVisibility(View.GONE);
                recLen = 60;
                handler.removeCallbacks(this);
            } else {
                mTvSendCode.setVisibility(View.GONE);
                mLlReSend.setVisibility(View.VISIBLE);
                mTvSecond.setText(String.valueOf(recLen) + "s");
                handler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * Drops any pending tick so the countdown stops touching this fragment's views once it is
     * destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(runnable);
    }

    /**
     * Checks run in this order: number present, number format, code present, no Chinese in the
     * password, password present, then length. Each failure shows a toast and stops; most use the
     * field's hint as the message.
     */
    private void registerByPhone() {
        String phone = mEtRegisterPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showError("请输入手机号");
            return;
        }
        if (!DateUtils.isPhoneNumber(phone)) {
            ToastUtil.showError(ResourceUtils.getString(R.string.string_phone_number_tips));
            return;
        }
        String verificationCode = mEtVerificationCode.getText().toString().trim();
        if (TextUtils.isEmpty(verificationCode)) {
            ToastUtil.showError(mEtVerificationCode.getHint());
            return;
        }
        String password = mEtPhonePassword.getText().toString().trim();
        // The Chinese check comes before the empty check, so a password of only Chinese characters
        // gets the Chinese-specific message.
        if (DateUtils.containsChinese(password)) {
            ToastUtil.showError("密码不支持中文");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtil.showError(mEtPhonePassword.getHint());
            return;
        }
        // Trimmed length must be 6 to 18 inclusive: "abc12" (5) and a 19-character password are
        // both rejected, while "abc123" passes.
        if (password.length() < 6 || password.length() > 18) {
            ToastUtil.showError(mEtPhonePassword.getHint());
            return;
        }
        mobileRegister(phone, verificationCode, password);
    }

    /**
     * UsernameValidator decides the name rule; the password rules match the phone form, and the
     * confirmation must also be non-empty and equal.
     */
    private void registerByUserName() {
        String userName = mEtRegisterAccount.getText().toString().trim();
        if (!UsernameValidator.isValid(userName)) {
            ToastUtil.showError(mEtRegisterAccount.getHint());
            return;
        }
        String password = mEtRegisterAccountPassword.getText().toString().trim();
        if (DateUtils.containsChinese(password)) {
            ToastUtil.showError("密码不支持中文");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtil.showError(mEtRegisterAccountPassword.getHint());
            return;
        }
        if (password.length() < 6 || password.length() > 18) {
            ToastUtil.showError(mEtRegisterAccountPassword.getHint());
            return;
        }
        String passwordConfirm = mEtRegisterAccountPasswordConfirm.getText().toString().trim();
        if (TextUtils.isEmpty(passwordConfirm)) {
            ToastUtil.showError(mEtRegisterAccountPasswordConfirm.getHint());
            return;
        }
        // Both values are trimmed before comparing, so "secret1 " and "secret1" count as a match.
        if (!TextUtils.equals(password, passwordConfirm)) {
            ToastUtil.showError("两次密码不一致");
            return;
        }
        userNameRegister(userName, password);
    }

    /***
     * 设置注册协议提示
     */
    private void setRegisterTips() {
        // Checking the box here fires the listener only if its state changes, so cbCheck is also
        // called directly so the button always starts enabled and styled.
        mCbAgreement.setOnCheckedChangeListener((buttonView, isChecked) -> cbCheck(buttonView, isChecked));
        mCbAgreement.setChecked(true);
        cbCheck(mCbAgreement, true);

        // Tapping the agreement caption toggles the box, which restyles and enables or disables
        // the register button.
        mTvRegisterAgreement.setOnClickListener(v -> {
            mCbAgreement.setChecked(!mCbAgreement.isChecked());
        });
        // Opens the agreement page for a result; whatever it returns, onFragmentResult sets the
        // box back to checked.
        mTvUserAgreement.setOnClickListener(v -> {
            Intent intent_register = new Intent(_mActivity, WebPageRouter.resolve(AppConstants.registerAgreementUrl));
            intent_register.putExtra("url", AppConstants.registerAgreementUrl);
            _mActivity.startActivityForResult(intent_register, JUMP_USER_ARGEEMENT);
        });
        // The privacy link is wired only when the flag is on; otherwise the view keeps whatever
        // the layout gives it.
        if (FeatureFlags.privacyEnabled) {
            StringBuilder user_privacy = new StringBuilder("《隐私政策》");
            SpannableString agreement_privacy = new SpannableString(user_privacy.toString());
            agreement_privacy.setSpan(new ForegroundColorSpan(ContextCompat.getColor(_mActivity, R.color.color_333333)), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            mTvUserPrivacy.setText(agreement_privacy);
            mTvUserPrivacy.setOnClickListener(v -> {
                Intent intent_privacy = new Intent(_mActivity, WebPageRouter.resolve(AppConstants.privacyAgreementUrl));
                intent_privacy.putExtra("url", AppConstants.privacyAgreementUrl);
                _mActivity.startActivityForResult(intent_privacy, JUMP_USER_ARGEEMENT);
            });
        }

    }

    /**
     * 手机快速注册
     *
     * @param phoneNum         手机号
     * @param smsNum           短信验证码
     * @param regPassword      注册密码
     */
    private void mobileRegister(String phoneNum, String smsNum, String regPassword) {
        // Unicorn.logout() runs again right before the request, in addition to the call in
        // bindViews.
        Unicorn.logout();
        if (null != mViewModel) {
            // onBefore and onAfter bracket the request with the loading indicator; the result is
            // handled by registerResponse, shared with username sign-up.
            mViewModel.registerByMobile(phoneNum, smsNum, regPassword, new DataCallback<UserInfoVo>() {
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
                public void onSuccess(UserInfoVo data) {
                    registerResponse(data);
                }
            });
        }
    }

    /**
     * 用户名注册
     *
     * @param userName    用户名
     * @param pwd         密码
     */
    private void userNameRegister(String userName, String pwd) {
        // Same flow as mobileRegister, but calls registerAccount with only the name and password.
        Unicorn.logout();
        if (null != mViewModel) {
            mViewModel.registerAccount(userName, pwd, new DataCallback<UserInfoVo>() {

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
                public void onSuccess(UserInfoVo data) {
                    registerResponse(data);
                }
            });
        }
    }

    /**
     * Hides the loading indicator here as well as in onAfter. A null response does nothing.
     */
    private void registerResponse(UserInfoVo data) {
        loadingComplete();
        if (null != data) {
            // Success needs both a good state and a user payload; a good state with no payload
            // falls through to the presenter and message path.
            if (data.isStateOK() && data.getData() != null) {
                Logger.log(data.getData().toString());
                ToastUtil.showSuccess("注册成功");
                // Each of the three reporters gets the same uid, converted to a string, and the
                // same username.
                ToutiaoTracker.getInstance().reportRegister();
                TalkingDataTracker.getInstance().trackRegister(String.valueOf(data.getData().getUid()), data.getData().getUsername());
                ReporterManager.getInstance().notifyRegister(String.valueOf(data.getData().getUid()), data.getData().getUsername());
                saveUserInfo(data.getLoginAccount(), data.getData());
                // The account is saved before the activity is finished, so it is in place before
                // the screen closes.
                _mActivity.finish();

            } else if (!presenter.handleState(data.getState(), RegisterFragment.this)) {
                ToastUtil.showMessage(data.getMsg());
            }
        }
    }

    /**
     * The login account from the response is stored with the user data; if the view model is null,
     * nothing is saved.
     */
    private void saveUserInfo(String username, UserInfoVo.DataBean dataBean) {
        if (null != mViewModel) {
            mViewModel.saveLoginUser(username, dataBean);
        }
    }

    /**
     * Only the request code is checked: any result from the agreement or privacy page, including a
     * cancel, checks the agreement box and so re-enables registration.
     */
    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        if (requestCode == JUMP_USER_ARGEEMENT) {
            mCbAgreement.setChecked(true);
        }
    }
}
