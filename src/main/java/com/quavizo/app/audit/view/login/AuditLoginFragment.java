/*
 * Shows a username and password form, checks that both fields are non-blank, and sends them
 * through the view model's login call. On a good reply, the account is saved in UserSession and
 * the returned user data is stored. A second request then fetches profile fields, merges them into
 * that stored data and saves it again before the fragment closes itself. Saved accounts from
 * UserSession prefill the username field and fill a pick-list dialog. A checkbox toggles password
 * visibility, and two buttons open the register and reset-password fragments.
 */
package com.quavizo.app.audit.view.login;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import common.log.core.Logger;

import com.yqsy.yuanqi.R;
import com.quavizo.app.audit.data.model.user.LhhUserInfoVo;
import com.quavizo.app.audit.vm.login.AuditLoginViewModel;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.core.data.model.user.UserInfoVo;
import com.quavizo.app.core.callback.DataCallback;
import com.quavizo.app.core.util.ToastUtil;
import com.quavizo.app.core.vm.user.presenter.AccountStatePresenter;
import com.quavizo.app.constant.EventKeys;
import com.quavizo.app.session.UserSession;

import java.util.List;

/**
 * 登录
 */
public class AuditLoginFragment extends BaseFragment<AuditLoginViewModel> implements View.OnClickListener {

    private AppCompatEditText mEtUsername;
    private AppCompatEditText mEtPassword;
    private ImageView mBtnHistoryAccount;
    private CheckBox mCbPasswordVisiblePhone;
    private Button mBtnLogin;
    private TextView mBtnRegister;
    private TextView mBtnForgetPassword;
    private ImageView mIvLoginLogo;

    /**
     * The arguments bundle is empty, since the fragment reads all its starting data from
     * UserSession in bindView.
     */
    public static AuditLoginFragment newInstance() {
        AuditLoginFragment fragment = new AuditLoginFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public Object getStateEventKey() {
        return EventKeys.LOGIN_EVENT_KEY;
    }

    @Override
    public int getContentResId() {
        return R.id.ll_content_layout;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_audit_login;
    }

    @Override
    public void initView(Bundle state) {
        super.initView(state);
        showSuccess();
        initActionBackBarAndTitle("");
        setTitleBottomLine(View.GONE);
        bindView();
    }

    private void bindView() {
        mEtUsername = findViewById(R.id.et_username);
        mEtPassword = findViewById(R.id.et_password);
        mBtnHistoryAccount = findViewById(R.id.btn_history_account);
        mCbPasswordVisiblePhone = findViewById(R.id.cb_password_visible_phone);
        mBtnLogin = findViewById(R.id.btn_login);
        mBtnRegister = findViewById(R.id.btn_register);
        mBtnForgetPassword = findViewById(R.id.btn_forget_password);


        mIvLoginLogo = findViewById(R.id.iv_login_logo);
        // Tapping the logo pops this fragment off the stack, leaving the login without saving
        // anything.
        mIvLoginLogo.setOnClickListener(v -> pop());


        mBtnLogin.setOnClickListener(this);
        mBtnRegister.setOnClickListener(this);
        mBtnHistoryAccount.setOnClickListener(this);
        mBtnForgetPassword.setOnClickListener(this);
        mCbPasswordVisiblePhone.setOnCheckedChangeListener(onCheckedChangeListener);

        // The gradient's two colours are the same, so the button gets a flat fill with rounded
        // corners. The radius is 5 scaled by density, so a density of 3 gives 15 pixels.
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(5 * density);
        gradientDrawable.setOrientation(GradientDrawable.Orientation.BOTTOM_TOP);
        gradientDrawable.setColors(new int[]{ContextCompat.getColor(_mActivity, R.color.audit_main_color), ContextCompat.getColor(_mActivity, R.color.audit_main_color)});
        mBtnLogin.setBackground(gradientDrawable);

        // Puts the last used account into the field with the cursor at its end, so the user can
        // log straight in or edit its tail.
        String account = UserSession.getInstance().getLastAccount();
        if (!TextUtils.isEmpty(account)) {
            mEtUsername.setText(account);
            mEtUsername.setSelection(mEtUsername.getText().length());
        }
        List<String> accountList = UserSession.getInstance().getAccountList();
        // The history button shows only when at least one saved account exists. showLoggedAccount
        // checks the same condition again.
        if (accountList == null || accountList.size() == 0) {
            mBtnHistoryAccount.setVisibility(View.GONE);
        } else {
            mBtnHistoryAccount.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Picks the target field by the checkbox id, so one listener can serve several visibility
     * toggles. Any other id is ignored.
     */
    CompoundButton.OnCheckedChangeListener onCheckedChangeListener = (buttonView, isChecked) -> {
        switch (buttonView.getId()) {
            case R.id.cb_password_visible_phone:
                CBCheckChange(mEtPassword, isChecked);
                break;
            default:
                break;
        }
    };

    /**
     * Switches between the visible and masked password input types. The cursor is then moved back
     * to the end, so typing goes on after the existing text.
     */
    private void CBCheckChange(EditText mEtPasswordPhone, boolean isChecked) {
        if (isChecked) {
            mEtPasswordPhone.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            mEtPasswordPhone.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        mEtPasswordPhone.setSelection(mEtPasswordPhone.getText().length());
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                // Trimming makes a whitespace-only name count as empty. The field's hint is then
                // reused as the warning text.
                String username = mEtUsername.getText().toString().trim();
                if (TextUtils.isEmpty(username)) {
                    ToastUtil.warning(mEtUsername.getHint());
                    return;
                }
                // The password is trimmed too, so leading and trailing spaces never reach the
                // login call.
                String password = mEtPassword.getText().toString().trim();
                if (TextUtils.isEmpty(password)) {
                    ToastUtil.warning(mEtPassword.getHint());
                    return;
                }
                login(username, password);
                break;
            case R.id.btn_history_account:
                showLoggedAccount();
                break;
            case R.id.btn_register:
                // Each tap pushes a new register fragment on top of this one. The reset-password
                // button below does the same.
                start(new AuditRegisterFragment());
                break;
            case R.id.btn_forget_password:
                start(new AuditResetPasswordFragment());
                break;
            default:
                break;
        }
    }


    /**
     * With no view model the tap does nothing and shows no message. Otherwise onBefore shows the
     * loading text and onAfter hides it, around the whole request.
     */
    private void login(String username, String password) {
        if (mViewModel != null) {
            mViewModel.login(username, password, new DataCallback<LhhUserInfoVo>() {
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
                public void onSuccess(LhhUserInfoVo data) {
                    // Success needs both the reply and its inner data to be non-null. The trimmed
                    // username is saved so that it appears in the history list and prefills the
                    // field next time.
                    if (null != data && null != data.getData()) {
                        Logger.debug(data.getData().toString());
                        ToastUtil.success("登录成功");
                        UserSession.getInstance().saveAccount(username);
                        UserSession.getInstance().updateUserInfo(data.getData());
                        // The uid and token for the profile request are read back from the session
                        // after updateUserInfo, so they come from the just-stored login data.
                        LhhUserInfoVo.DataBean dataBean = UserSession.getInstance().getUserInfo();
                        // Fetch the full profile and merge it into the stored login data
                        new AccountStatePresenter().getUserInfo(dataBean.getUid(), dataBean.getToken(), new AccountStatePresenter.UserInfoCallback() {
                            @Override
                            public void onComplete() {

                            }

                            @Override
                            public void onSuccess(UserInfoVo.DataBean dataBean2) {
                                // Five profile fields are copied onto the stored object and saved
                                // again. The fragment pops only once this second request succeeds.
                                // On error the login data stays stored, but the form stays open
                                // and shows a toast.
                                dataBean.setIdcard(dataBean2.getIdcard());
                                dataBean.setMobile(dataBean2.getMobile());
                                dataBean.setReal_name(dataBean2.getReal_name());
                                dataBean.setUser_icon(dataBean2.getUser_icon());
                                dataBean.setUser_nickname(dataBean2.getUser_nickname());
                                UserSession.getInstance().updateUserInfo(dataBean);

                                pop();
                            }

                            @Override
                            public void onError(String msg) {
                                ToastUtil.error(msg);
                            }
                        });
                    } else {
                        // A reply without data is treated as a failed login and its message is
                        // shown.
                        ToastUtil.error(data.getMsg());
                    }
                }
            });
        }
    }

    /**
     * Returns without a dialog when no accounts are saved. Otherwise it logs each account and
     * lists them in order as dialog items.
     */
    public void showLoggedAccount() {
        List<String> accountList = UserSession.getInstance().getAccountList();
        if (accountList == null || accountList.size() == 0) {
            return;
        }
        for (String str : accountList) {
            Logger.debug("account:" + str);
        }
        final String[] items = accountList.toArray(new String[accountList.size()]);
        AlertDialog.Builder builder = new AlertDialog.Builder(_mActivity);
        builder.setTitle("请选择账号");
        // `which` is the tapped row's index into the items array. Choosing an account fills only
        // the username and leaves the password field as it is.
        builder.setItems(items, (dialog, which) -> {
            mEtUsername.setText(items[which]);
            mEtUsername.setSelection(mEtUsername.getText().length());
        });
        builder.create().show();
    }
}
