/*
 * Login screen with two modes held as children of a ViewAnimator: account and password, or phone
 * number plus an SMS verification code. One onClick dispatches every button. Both login paths
 * validate input, then call the view model with a callback that shows a loading indicator around
 * the request. When the result carries user data, the callback reports the login to the analytics
 * trackers, pops this fragment and saves the user through the view model. Requesting a code starts
 * a one-second Handler countdown that hides the send button until it runs out, and UserManager's
 * last account and account history prefill the username and feed a picker dialog.
 */
package com.quavizo.app.core.view.login;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import common.log.core.Logger;

import com.qiyukf.unicorn.api.Unicorn;
import com.yqsy.yuanqi.R;
import com.quavizo.app.analytics.TalkingDataTracker;
import com.quavizo.app.analytics.ToutiaoTracker;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.constant.EventKeys;
import com.quavizo.app.core.data.model.user.UserInfoVo;
import com.quavizo.app.core.data.model.user.VerificationCodeVo;
import com.quavizo.app.core.callback.DataCallback;
import com.quavizo.app.core.util.ToastUtil;
import com.quavizo.app.core.vm.login.LoginViewModel;
import com.quavizo.app.core.vm.user.presenter.AccountStatePresenter;
import com.quavizo.app.qiyu.UserManager;
import com.quavizo.app.utils.DateUtils;
import com.quavizo.app.utils.resource.ResourceUtils;

import java.util.List;

public class LoginFragment extends BaseFragment<LoginViewModel> implements View.OnClickListener {
    private AppCompatEditText mEtUsername;
    private AppCompatEditText mEtPassword;
    private ImageView mBtnHistoryAccount;
    private AppCompatEditText mEtLoginPhone;
    private ImageView mCbPasswordVisiblePhone;
    private Button mBtnLogin;
    private TextView mBtnRegister;
    private TextView mBtnForgetPassword;
    /**
     * Password visibility state. It starts hidden and flips on each tap of the eye icon.
     */
    private boolean isShow = false;
    private ViewAnimator mMViewAnimator;
    private TextView title;
    private EditText mEtVerificationCode;
    private FrameLayout mFlCode;
    private TextView mTvSendCode;
    private LinearLayout mLlReSend;
    private TextView mTvSecond;
    private ImageView closeUser , closePwd ,closePhone;
    /**
     * When a result has no user data, a true return from handleState means the state was dealt
     * with and suppresses the error toast.
     */
    private AccountStatePresenter presenter = new AccountStatePresenter();
    /**
     * Seconds left in the resend countdown; put back to 60 when the countdown ends.
     */
    private int recLen = 60;

    Handler handler = new Handler();

    /**
     * Countdown tick starting from 60. The first run shows 59s and each later run shows one second
     * less, so 59s down to 0s appear over 60 runs. The 61st run drops recLen to -1, restores the
     * send button and resets the counter.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            recLen--;
            if (recLen < 0) {
                //倒计时结束，可重新发送验证码
                mTvSendCode.setVisibility(View.VISIBLE);
                mLlReSend.setVisibility(View.GONE);
                recLen = 60;
                // This branch makes no further post, which ends the chain; removeCallbacks also
                // drops any pending copy.
                handler.removeCallbacks(this);
            } else {
                //发送完验证码需显示倒计时
                mTvSendCode.setVisibility(View.GONE);
                mLlReSend.setVisibility(View.VISIBLE);
                mTvSecond.setText(recLen + "s");
                // Rescheduling itself keeps the countdown going. The send button stays hidden
                // meanwhile, so no second request can start from it.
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
        return R.layout.fragment_login;
    }

    @Override
    public Object getStateEventKey() {
        return EventKeys.LOGIN;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        showSuccess();
        bindView();
    }

    /**
     * Switches the given field between visible and masked password input. The icon that changes is
     * always mCbPasswordVisiblePhone, whatever field is passed in.
     */
    private void CBCheckChange(EditText mEtPassword, boolean is) {
        if (is) {
            //设置EditText的显示方式为可见密码
            mEtPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            //图标设置为可见
            mCbPasswordVisiblePhone.setImageResource(R.mipmap.ic_pwd_show);
        } else {
            mCbPasswordVisiblePhone.setImageResource(R.mipmap.ic_pwd_hide);
            //设置EditText的显示方式为隐藏密码
            mEtPassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        }
        // Puts the cursor back at the end of the text after the input type change.
        mEtPassword.setSelection(mEtPassword.getText().length());
    }

    private void bindView() {
        mMViewAnimator = findViewById(R.id.mViewAnimator);
        mEtUsername = findViewById(R.id.et_username);
        mEtPassword = findViewById(R.id.et_password);
        mBtnHistoryAccount = findViewById(R.id.btn_history_account);
        mEtLoginPhone = findViewById(R.id.et_login_phone);
        mCbPasswordVisiblePhone = findViewById(R.id.cb_password_visible_phone);
        mBtnLogin = findViewById(R.id.btn_login);
        mBtnRegister = findViewById(R.id.btn_register);
        mBtnForgetPassword = findViewById(R.id.btn_forget_password);
        title = findViewById(R.id.title);

        mEtVerificationCode = findViewById(R.id.et_verification_code);
        mFlCode = findViewById(R.id.fl_code);
        mTvSendCode = findViewById(R.id.tv_send_code);
        mLlReSend = findViewById(R.id.ll_re_send);
        mTvSecond = findViewById(R.id.tv_second);

        closeUser = findViewById(R.id.btn_user_clear);
        closePwd = findViewById(R.id.btn_password_clear);
        closePhone = findViewById(R.id.btn_phone_clear);

        mTvSendCode.setOnClickListener(this);
        closeUser.setOnClickListener(this);
        closePwd.setOnClickListener(this);
        closePhone.setOnClickListener(this);

        //点击登录按钮
        mBtnLogin.setOnClickListener(this);
        //点击注册按钮
        mBtnRegister.setOnClickListener(this);
        //点击账号列表切换当前账号
        mBtnHistoryAccount.setOnClickListener(this);
        //点击忘记密码
        mBtnForgetPassword.setOnClickListener(this);
        //切换密码是否可见
        mCbPasswordVisiblePhone.setOnClickListener(v -> {
            isShow = !isShow;
            CBCheckChange(mEtPassword, isShow);
        });
        //设置账号
        String lastAccount = UserManager.getInstance().getLastAccount();
        // The username is prefilled only when a last account is stored, with the cursor placed
        // after it.
        if (!TextUtils.isEmpty(lastAccount)) {
            mEtUsername.setText(lastAccount);
            mEtUsername.setSelection(mEtUsername.getText().length());
        }


        //读取本机的登录过的账号列表
        List<String> accountList = UserManager.getInstance().getAccountList();
        // The history picker button shows only when at least one account is stored; a null list
        // counts as none.
        if (accountList == null || accountList.size() == 0) {
            mBtnHistoryAccount.setVisibility(View.GONE);
        } else {
            mBtnHistoryAccount.setVisibility(View.VISIBLE);
        }

        // Sets the initial clear-icon state for a prefilled username. ClearButtonBinder is then
        // attached to the username and password fields.
        if (mEtUsername.getText() != null) {
            if (mEtUsername.getText().toString().length() > 0) {
                closeUser.setVisibility(View.VISIBLE);
            } else {
                closeUser.setVisibility(View.INVISIBLE);
            }
        }

        ClearButtonBinder.bind(mEtUsername, closeUser);
        ClearButtonBinder.bind(mEtPassword, closePwd);


        // Slide animations used when the ViewAnimator switches between the two login modes.
        mMViewAnimator.setInAnimation(AnimationUtils.loadAnimation(_mActivity, R.anim.anim_in_slide_right));
        mMViewAnimator.setOutAnimation(AnimationUtils.loadAnimation(_mActivity, R.anim.anim_out_slide_left));


        title.setText("欢迎登录"+ResourceUtils.getAppName());
    }

    public static LoginFragment newInstance() {
        LoginFragment fragment = new LoginFragment();
        // An empty arguments bundle is attached so the fragment always has one.
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //登录
            case R.id.btn_login:
                // Phone mode passes the trimmed phone number and code, and mobileLogin does its
                // own validation. Password mode checks each field here and shows that field's hint
                // as the warning when it is empty.
                if (isPhoneLogin()) {
                    mobileLogin(mEtLoginPhone.getText().toString().trim(), mEtVerificationCode.getText().toString().trim());
                } else {
                    String username = mEtUsername.getText().toString().trim();
                    if (TextUtils.isEmpty(username)) {
                        ToastUtil.warning(mEtUsername.getHint());
                        return;
                    }
                    String password = mEtPassword.getText().toString().trim();
                    if (TextUtils.isEmpty(password)) {
                        ToastUtil.warning(mEtPassword.getHint());
                        return;
                    }
                    login(username, password);
                }
                break;
            //切换账号密码登录与短信验证码登录
            case R.id.btn_register:
                // After advancing, the labels are set from the newly shown child. In phone mode
                // the toggle offers password login and the main button reads as verify-login.
                mMViewAnimator.showNext();
                if (isPhoneLogin()) {
                    mBtnRegister.setText("账号密码登录");
                    mBtnLogin.setText("验证登录");
                } else {
                    mBtnRegister.setText("短信验证码登录");
                    mBtnLogin.setText("登录");
                }
                break;
            //忘记密码
            case R.id.btn_forget_password:
                start(new ResetPasswordFragment());
                break;
            //从列表中读取历史账号
            case R.id.btn_history_account:
                showLoggedAccount();
                break;

            case R.id.btn_user_clear:
                // Clearing empties the field and hides its clear icon directly.
                mEtUsername.setText("");
                closeUser.setVisibility(View.INVISIBLE);
                break;

            case R.id.btn_password_clear:
                mEtPassword.setText("");
                closePwd.setVisibility(View.INVISIBLE);
                break;

            case R.id.btn_phone_clear:
                mEtLoginPhone.setText("");
                closePhone.setVisibility(View.INVISIBLE);
                break;

            case R.id.tv_send_code:
                sendCode();
                break;


        }
    }

    private boolean isPhoneLogin() {
        // The mode is decided by the id of the ViewAnimator's current child, so the phone-login
        // child must carry the id ll_layout_login_phone.
        return mMViewAnimator.getCurrentView().getId() == R.id.ll_layout_login_phone;
    }

    private void login(String account, String password) {
        if (null != mViewModel) {
            // The Unicorn customer-service session is logged out before each password login
            // request.
            Unicorn.logout();
            mViewModel.loginByPassword(account, password, new DataCallback<UserInfoVo>() {
                @Override
                public void onAfter() {
                    super.onAfter();
                    // onBefore and onAfter bracket the request with the loading indicator.
                    loadingComplete();
                }

                @Override
                public void onBefore() {
                    super.onBefore();
                    loading("正在登录...");
                }

                @Override
                public void onSuccess(UserInfoVo data) {
                    // Success needs both a result and its user data, and the fragment pops before
                    // the user is saved. Without user data, the presenter gets the state first,
                    // and the server message is toasted only if it declines. A null result shows
                    // nothing.
                    if (null != data && null != data.getData()) {
                        Logger.debug(data.getData().toString());
                        ToastUtil.success("登录成功");
                        ToutiaoTracker.getInstance().reportLogin();
                        TalkingDataTracker.getInstance().trackLogin(String.valueOf(data.getData().getUid()), data.getData().getUsername());
                        pop();
                        saveUserInfo(data.getLoginAccount(), data.getData());
                    } else if (null != data && !presenter.handleState(data.getState(), LoginFragment.this)) {
                        ToastUtil.error(data.getMsg());
                    }
                }
            });
        }
    }

    /**
     * code receives the trimmed phone number and phoneCode the verification code. The checks below
     * re-read the fields rather than the arguments, and no request is sent when the phone is
     * empty, DateUtils rejects the number, or the code is empty.
     */
    private void mobileLogin(String code, String phoneCode) {
        String phone = mEtLoginPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.warning("请输入手机号");
            return;
        }
        if (!DateUtils.isPhoneNumber(phone)) {
            ToastUtil.warning(ResourceUtils.getString(R.string.string_phone_number_tips));
            return;
        }
        if (TextUtils.isEmpty(mEtVerificationCode.getText().toString().trim())) {
            ToastUtil.warning(mEtVerificationCode.getHint());
            return;
        }
        Unicorn.logout();
        if (null != mViewModel) {
            mViewModel.loginByCode(code, phoneCode, new DataCallback<UserInfoVo>() {
                @Override
                public void onAfter() {
                    super.onAfter();
                    loadingComplete();
                }

                @Override
                public void onBefore() {
                    super.onBefore();
                    loading("正在登录...");
                }

                @Override
                public void onSuccess(UserInfoVo data) {
                    // Outcome handling is the same as in the password login.
                    if (null != data && null != data.getData()) {
                        Logger.debug(data.getData().toString());
                        ToastUtil.success("登录成功");
                        ToutiaoTracker.getInstance().reportLogin();
                        TalkingDataTracker.getInstance().trackLogin(String.valueOf(data.getData().getUid()), data.getData().getUsername());
                        pop();
                        saveUserInfo(data.getLoginAccount(), data.getData());
                    } else if (null != data && !presenter.handleState(data.getState(), LoginFragment.this)) {
                        ToastUtil.error(data.getMsg());
                    }
                }
            });
        }
    }


    /**
     * Does nothing when no view model is attached.
     */
    private void saveUserInfo(String loginAccount, UserInfoVo.DataBean dataBean) {
        if (null != mViewModel) {
            mViewModel.saveLoginUser(loginAccount, dataBean);
        }
    }


    /**
     * Lists the stored accounts in a dialog, and choosing one fills the username field with the
     * cursor at the end. A null or empty list returns without showing anything.
     */
    public void showLoggedAccount() {
        List<String> userList = UserManager.getInstance().getAccountList();
        if (userList == null || userList.size() == 0) {
            return;
        }
        for (String account : userList) {
            Logger.debug("account:" + account);
        }
        // The array backs the dialog items, so the clicked index which maps straight into it.
        final String[] data = userList.toArray(new String[userList.size()]);
        AlertDialog.Builder builder = new AlertDialog.Builder(_mActivity);
        builder.setTitle("请选择账号").setItems(data, (dialog, which) -> {
            mEtUsername.setText(data[which]);
            mEtUsername.setSelection(mEtUsername.getText().length());
        });
        builder.create().show();
    }


    /**
     * Validates the phone the same way mobileLogin does before asking for a code.
     */
    private void sendCode() {
        String phone = mEtLoginPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.warning("请输入手机号");
            return;
        }
        if (!DateUtils.isPhoneNumber(phone)) {
            ToastUtil.warning(ResourceUtils.getString(R.string.string_phone_number_tips));
            return;
        }
        getVerificationCode(phone);
    }

    private void getVerificationCode(String phone) {
        if (null != mViewModel) {
            // The phone and the fixed value 2 are passed to the view model's code request.
            mViewModel.getVerificationCode(phone, 2, new DataCallback<VerificationCodeVo>() {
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
                    // A null result is ignored with no message.
                    if (null != data) {
                        // Only a state-OK result starts the countdown. handler.post runs the first
                        // tick, which shows 59s, as soon as the handler's queue reaches it.
                        if (data.isStateOK()) {
                            ToastUtil.success(_mActivity.getResources().getString(R.string.string_verification_code_sent));
                            handler.post(runnable);
                        } else if (!presenter.handleState(data.getState(), LoginFragment.this)) {
                            ToastUtil.error(data.getMsg());
                        }
                    }

                }
            });
        }
    }
}
