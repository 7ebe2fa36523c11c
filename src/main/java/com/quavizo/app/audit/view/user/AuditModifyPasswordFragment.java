/*
 * Lets a signed-in user set a new login password by confirming an SMS code sent to the mobile
 * number held in UserSession. Tapping the send label asks the view model for a code, and only a
 * successful reply starts a countdown. The countdown is a Runnable that reposts itself through a
 * Handler once a second and shares the recLen counter with it. Tapping confirm checks the password
 * and code fields before calling the view model. A successful change ends the session, opens the
 * login activity and pops this screen.
 */
package com.quavizo.app.audit.view.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yqsy.yuanqi.R;
import com.quavizo.app.audit.data.model.user.LhhUserInfoVo;
import com.quavizo.app.audit.view.login.AuditLoginActivity;
import com.quavizo.app.audit.vm.login.AuditUserViewModel;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.callback.DataCallback;
import com.quavizo.app.core.util.ToastUtil;
import com.quavizo.app.session.UserSession;
import com.quavizo.app.utils.DateUtils;
import com.quavizo.app.utils.resource.ResourceUtils;

public class AuditModifyPasswordFragment extends BaseFragment<AuditUserViewModel> {

    private TextView mTvAccount;
    private TextView mTvOldBindPhone;
    private EditText mEtVerificationCode;
    private TextView mTvSendCode;
    private LinearLayout mLlReSend;
    private TextView mTvSecond;
    /**
     * The counter is decremented before it is shown, so the first tick shows 59 and the last
     * visible value is 0; the 61st run takes it to -1, which triggers the reset back to 60.
     */
    private int recLen = 60; //倒计时60秒
    private TextView mTvNewPassword;
    private EditText mEtNewPayPassword;
    private Button mBtnConfirm;
    private FrameLayout mFlCode;


    /**
     * The Bundle is empty and no argument is read back, so this only matches the newInstance
     * pattern used elsewhere.
     */
    public static AuditModifyPasswordFragment newInstance() {
        AuditModifyPasswordFragment fragment = new AuditModifyPasswordFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContentResId() {
        return R.id.ll_content_layout;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_audit_modify_password;
    }

    @Override
    public Object getStateEventKey() {
        return null;
    }

    @Override
    public void initView(Bundle state) {
        super.initView(state);
        showSuccess();
        bindView();
    }

    private void bindView() {
        this.mTvAccount = findViewById(R.id.tv_account);
        this.mTvOldBindPhone = findViewById(R.id.tv_old_bind_phone);
        this.mEtVerificationCode = findViewById(R.id.et_verification_code);
        this.mTvSendCode = findViewById(R.id.tv_send_code);
        this.mLlReSend = findViewById(R.id.ll_re_send);
        this.mTvSecond = findViewById(R.id.tv_second);
        this.mTvNewPassword = findViewById(R.id.tv_new_password);
        this.mEtNewPayPassword = findViewById(R.id.et_new_pay_password);
        this.mBtnConfirm = findViewById(R.id.btn_confirm);
        mFlCode = findViewById(R.id.fl_code);

        // Must follow the findViewById calls above, because setViewValue writes into those fields
        // and would hit null views otherwise.
        setViewValue();

        mBtnConfirm.setOnClickListener(view -> {
            // Trimmed, so leading and trailing spaces are dropped from the password and a
            // whitespace-only entry counts as empty.
            String newPayPassword = mEtNewPayPassword.getText().toString().trim();
            // The Chinese-character check runs before the empty check, so text made only of such
            // characters gets this message rather than the hint.
            if (DateUtils.containsChinese(newPayPassword)){
                ToastUtil.warning("密码不支持中文");
                return;
            }

            if (TextUtils.isEmpty(newPayPassword)){
                // Reuses the field's hint as the warning, so the user sees the "请填写6~20位新密码" text
                // set in setViewValue.
                ToastUtil.warning(mEtNewPayPassword.getHint());
                return;
            }
            String verificationCode = mEtVerificationCode.getText().toString().trim();
            if (TextUtils.isEmpty(verificationCode)){
                ToastUtil.warning(mEtVerificationCode.getHint());
                return;
            }
            // With no session user, mobile stays the empty string and the request is still sent
            // with it.
            LhhUserInfoVo.DataBean userInfo = UserSession.getInstance().getUserInfo();
            String mobile = "";
            if (null != userInfo){
                mobile = userInfo.getMobile();
            }
            modifyLoginPassword(mobile,verificationCode,newPayPassword);
        });

        // Does nothing when there is no session user, so no code is requested and no countdown
        // starts.
        mTvSendCode.setOnClickListener(view -> {
            LhhUserInfoVo.DataBean userInfo = UserSession.getInstance().getUserInfo();
            if (userInfo != null){
                getVerificationCodeByName(userInfo.getMobile());
            }
        });
    }

    /**
     * Loading is shown in onStart and hidden in onAfter, and onSuccess hides it as well. A null
     * reply shows nothing. A reply whose state is not OK only shows its message as an error.
     */
    private void getVerificationCodeByName(String mobile) {
        if (mViewModel == null) {
            return;
        }
        mViewModel.getCodeByName(mobile, new DataCallback() {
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
            public void onSuccess(BaseVo baseVo) {
                loadingComplete();
                if (baseVo != null) {
                    if (baseVo.isStateOK()) {
                        //验证码发送成功
                        ToastUtil.success(ResourceUtils.getString(R.string.string_verification_code_sent));
                        // post schedules the first tick without delay, so the send label is
                        // swapped for the seconds display straight away.
                        handler.post(runnable);
                    } else {
                        //验证码发送失败
                        ToastUtil.error(baseVo.getMsg());
                    }
                }
            }
        });
    }

    private void modifyLoginPassword(String phone, String code, String password) {
        if (mViewModel == null) {
            return;
        }
        // On an OK reply the session is logged out, AuditLoginActivity is started and pop() is
        // called twice in a row. Any other reply only shows its message.
        mViewModel.modifyPassword(phone, code, password, new DataCallback() {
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
            public void onSuccess(BaseVo baseVo) {
                if (baseVo != null){
                    if (baseVo.isStateOK()){
                        ToastUtil.success("修改密码成功，请重新登录");
                        UserSession.getInstance().logout();
                        startActivity(new Intent(_mActivity, AuditLoginActivity.class));
                        AuditModifyPasswordFragment.this.pop();
                        AuditModifyPasswordFragment.this.pop();

}
                    else {
                        ToastUtil.error(baseVo.getMsg());
                    }
}

}
        });
    }

    /**
     * Sets the static labels and constrains the password field, then shows the session user's
     * mobile through DateUtils.maskMobile. The mobile line is left unchanged when no user is
     * stored.
     */
    public void setViewValue() {
        initActionBackBarAndTitle("修改登录密码");

        mTvNewPassword.setText("新登录密码");

        mTvAccount.setText("绑定手机号");
        mEtNewPayPassword.setHint("请填写6~20位新密码");
        // setFilters replaces any filters set in the layout, so input is capped at 20 characters
        // by this filter alone.
        InputFilter[] filters = {new InputFilter.LengthFilter(20)};
        mEtNewPayPassword.setFilters(filters);
        // The password variation masks the typed characters, and TYPE_CLASS_TEXT keeps a full text
        // keyboard.
        mEtNewPayPassword.setInputType(InputType.TYPE_CLASS_TEXT |
                InputType.TYPE_TEXT_VARIATION_PASSWORD);

        LhhUserInfoVo.DataBean userInfo = UserSession.getInstance().getUserInfo();
        if (userInfo != null) {
            mTvOldBindPhone.setText(DateUtils.maskMobile(userInfo.getMobile()));
        }
    }

    /**
     * Handler() binds to the Looper of the thread that constructs the fragment, and the runnable
     * touches views, so ticks run on that thread.
     */
    Handler handler = new Handler();
    /**
     * Each run either reposts itself after 1000 ms or stops. During the countdown the send label
     * is hidden, so the UI cannot start a second, parallel chain.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            recLen--;
            // Once the counter passes zero, the send label comes back, the seconds row is hidden
            // and the counter is reset for the next request.
            if (recLen < 0){//复位
                mTvSendCode.setVisibility(View.VISIBLE);
                mLlReSend.setVisibility(View.GONE);
                recLen = 60;
                // Clears any pending post of this runnable; nothing is reposted on this branch, so
                // the chain ends here.
                handler.removeCallbacks(this);//暂停运行
            }else{
                mTvSendCode.setVisibility(View.GONE);
                mLlReSend.setVisibility(View.VISIBLE);
                mTvSecond.setText(String.valueOf(recLen));
                handler.postDelayed(this,1000);//1秒后再回调
            }
        }
    };

}
