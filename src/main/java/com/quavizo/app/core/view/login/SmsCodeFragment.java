package com.quavizo.app.core.view.login;

import android.widget.EditText;

import com.mvvm.base.AbsViewModel;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.core.callback.DataCallback;
import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.data.model.user.VerificationCodeVo;
import com.quavizo.app.core.util.ToastUtil;
import com.quavizo.app.utils.DateUtils;
import com.quavizo.app.utils.resource.ResourceUtils;
import com.yqsy.yuanqi.R;

/**
 * A form sent with an SMS code (reset or change the password, bind a phone): the code row with its
 * countdown (tv_send_code, sendCode) and a submit button (btn_submit, submit).
 */
public abstract class SmsCodeFragment<T extends AbsViewModel> extends BaseFragment<T> {

    /**
     * Created in initForm; it stays null until then, hence the check in onDestroy.
     */
    protected CodeCountDown countDown;

    protected abstract void sendCode();

    protected abstract void submit();

    @Override
    public int getContentResId() {
        return R.id.ll_content_layout;
    }

    @Override
    public Object getStateEventKey() {
        return null;
    }

    /** For initView: the title, the countdown, and the send and submit buttons. */
    protected void initForm(String title) {
        initActionBackBarAndTitle(title);
        // There is nothing to load, so the form shows at once.
        showSuccess();
        // getView() must already exist, so initForm belongs in initView, after the layout is
        // inflated.
        countDown = new CodeCountDown(getView());
        findViewById(R.id.tv_send_code).setOnClickListener(v -> sendCode());
        findViewById(R.id.btn_submit).setOnClickListener(v -> submit());
    }

    /** The reply to a code request: the countdown starts once the code is sent. */
    protected DataCallback<VerificationCodeVo> onCodeSent() {
        return new DataCallback<VerificationCodeVo>() {
            @Override
            public void onSuccess(VerificationCodeVo data) {
                // The countdown starts only on an OK reply; after a failure the send link stays
                // visible.
                if (data.isStateOK()) {
                    ToastUtil.success(ResourceUtils.getString(R.string.string_verification_code_sent));
                    countDown.start();
                } else {
                    ToastUtil.error(data.getMsg());
                }
            }
        };
    }

    /** The phone typed when it is a valid one, else null after telling the user. */
    protected String typedPhone(EditText field) {
        String phone = field.getText().toString().trim();
        // Any input that DateUtils.isPhoneNumber rejects, empty included, gives a warning and
        // null.
        if (!DateUtils.isPhoneNumber(phone)) {
            ToastUtil.warning(ResourceUtils.getString(R.string.string_phone_number_tips));
            return null;
        }
        return phone;
    }

    /** Whether the new password keeps the rules (6 to 18 characters, no Chinese), else tells the user. */
    protected static boolean isNewPassword(String password, EditText field) {
        // The Chinese check comes first, so a Chinese password gets this message even when its
        // length is also off.
        if (DateUtils.containsChinese(password)) {
            ToastUtil.warning("密码不支持中文");
            return false;
        }
        // Both bounds are inclusive: 6 and 18 characters pass, 5 and 19 fail. The warning is the
        // field's hint.
        if (password.length() < 6 || password.length() > 18) {
            ToastUtil.warning(field.getHint());
            return false;
        }
        return true;
    }

    /** A submit request: the loading dialog shows while it runs. */
    protected abstract class Submit extends DataCallback<BaseVo> {

        private final String message;

        protected Submit(String message) {
            this.message = message;
        }

        @Override
        public void onBefore() {
            super.onBefore();
            // A null message shows the loading dialog without text.
            if (message == null) {
                loading();
            } else {
                loading(message);
            }
        }

        @Override
        public void onAfter() {
            super.onAfter();
            // The dialog opened in onBefore is closed here.
            loadingComplete();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling removes the pending tick, so the handler does not touch the views after the
        // fragment is gone.
        if (countDown != null) {
            countDown.cancel();
        }
    }
}
