/*
 * Tests the audit register and reset-password screens opened from the login activity, against a
 * Backend wrapper started from register.json. open taps a link on the login screen and looks up
 * the new fragment by its class-name tag once pending transactions have run. The tests check what
 * each form sends, a local password-mismatch refusal that sends nothing, and that a completed
 * reset closes only its own screen.
 */
package com.quavizo.app.audit.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;

import com.quavizo.app.Screens;
import com.quavizo.app.audit.view.login.AuditLoginActivity;
import com.quavizo.app.audit.view.login.AuditRegisterFragment;
import com.quavizo.app.audit.view.login.AuditResetPasswordFragment;
import com.quavizo.app.session.UserSession;
import com.yqsy.yuanqi.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AuditRegisterTest {

    private Backend backend;
    private AuditLoginActivity activity;

    @Before
    public void start() throws Exception {
        backend = new Backend("register.json");
        // A fresh login activity is shown before each test, so every test starts from the login
        // screen.
        activity = Screens.show(AuditLoginActivity.class, null);
    }

    @After
    public void stop() {
        backend.stop();
    }

    /** Taps the login screen's link and gives the screen it opened. */
    private View open(int link, Class<? extends Fragment> screen) {
        activity.findViewById(link).performClick();
        // Lets the fragment transaction commit; without it, findFragmentByTag finds nothing yet.
        Screens.idle();
        return activity.getSupportFragmentManager().findFragmentByTag(screen.getName()).getView();
    }

    @Test
    public void phoneRegistrationNeedsTheAgreementAndLogsTheNewUserIn() {
        View screen = open(R.id.btn_register, AuditRegisterFragment.class);
        ((EditText) screen.findViewById(R.id.et_register_phone)).setText("13900002222");
        screen.findViewById(R.id.tv_send_code).performClick();
        // The resend row appears once the code request has been answered, which makes it the
        // signal that send_code was recorded.
        Screens.waitFor(() -> screen.findViewById(R.id.ll_re_send).getVisibility() == View.VISIBLE);
        Map<String, String> code = backend.sent("send_code");
        assertEquals("13900002222", code.get("mobile"));
        // Registration asks for a code with type 1, and the reset screen below asks with type 2.
        assertEquals("1", code.get("type"));
        assertEquals(View.GONE, screen.findViewById(R.id.tv_send_code).getVisibility());

        ((EditText) screen.findViewById(R.id.et_verification_code)).setText("4321");
        ((EditText) screen.findViewById(R.id.et_phone_password)).setText("abc123");
        // The register button stays disabled until the agreement box is ticked, even with every
        // field filled.
        assertFalse(screen.findViewById(R.id.btn_register).isEnabled());
        screen.findViewById(R.id.cb_agreement).performClick();
        assertTrue(screen.findViewById(R.id.btn_register).isEnabled());
        screen.findViewById(R.id.btn_register).performClick();
        Screens.waitFor(activity::isFinishing);

        Map<String, String> sent = backend.sent("user_register_mobile");
        assertEquals("4321", sent.get("code"));
        assertEquals("abc123", sent.get("password"));
        // After registering, the profile is fetched with the new token t9 and stored in the
        // session.
        assertEquals("t9", backend.sent("user_info").get("token"));
        assertEquals(9, UserSession.getInstance().getUserInfo().getUid());
        assertEquals("新玩家", UserSession.getInstance().getUserInfo().getUser_nickname());
        // The phone number becomes the remembered account.
        assertEquals("13900002222", UserSession.getInstance().getLastAccount());
    }

    @Test
    public void usernameRegistrationRefusesPasswordsThatDiffer() {
        View screen = open(R.id.btn_register, AuditRegisterFragment.class);
        // Switches the form from phone to username registration.
        screen.findViewById(R.id.tv_register_action).performClick();
        ((EditText) screen.findViewById(R.id.et_register_account)).setText("player01");
        ((EditText) screen.findViewById(R.id.et_register_account_password)).setText("abc123");
        ((EditText) screen.findViewById(R.id.et_register_account_password_confirm)).setText("abc124");
        screen.findViewById(R.id.cb_agreement).performClick();
        screen.findViewById(R.id.btn_register).performClick();
        Screens.idle();

        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
        // The mismatch is caught on the device: the backend records no request at all.
        assertTrue(backend.server.requests().isEmpty());
    }

    @Test
    public void resetPasswordSendsTheCodeAndTheNewPassword() {
        View screen = open(R.id.btn_forget_password, AuditResetPasswordFragment.class);
        ((EditText) screen.findViewById(R.id.et_account)).setText("13900002222");
        screen.findViewById(R.id.tv_send_code).performClick();
        // Read straight after the click with no wait, so the code request is already recorded by
        // then.
        assertEquals("2", backend.sent("send_code").get("type"));

        ((EditText) screen.findViewById(R.id.et_verification_code)).setText("4321");
        ((EditText) screen.findViewById(R.id.et_password)).setText("newpass1");
        screen.findViewById(R.id.btn_complete).performClick();
        Screens.waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("newpass1", backend.sent("user_reset_password").get("password"));
        Screens.idle();
        // After the idle, the reset screen is gone from the fragment manager while the login
        // activity stays open.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(AuditResetPasswordFragment.class.getName()));
        assertFalse(activity.isFinishing());
    }
}
