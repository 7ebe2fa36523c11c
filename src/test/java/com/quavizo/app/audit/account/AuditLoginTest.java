/*
 * Exercises the audit login activity against a Backend wrapper started from login.json. It picks a
 * saved account from the history dialog, tries a password the backend refuses, and then logs in.
 * After a good login it reads the user_login and user_info requests that were recorded. It checks
 * that the session holds the fetched profile and remembers the account name.
 */
package com.quavizo.app.audit.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import com.quavizo.app.Screens;
import com.quavizo.app.audit.data.model.user.LhhUserInfoVo;
import com.quavizo.app.audit.view.login.AuditLoginActivity;
import com.quavizo.app.session.UserSession;
import com.yqsy.yuanqi.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AuditLoginTest {

    private Backend backend;

    @Before
    public void start() throws Exception {
        backend = new Backend("login.json");
    }

    @After
    public void stop() {
        backend.stop();
    }

    @Test
    public void loginWithAPickedAccountStoresTheAuditUserWithItsProfile() {
        UserSession.getInstance().saveAccount("a1");
        // Two accounts are saved, and the field starts with li, the one saved last.
        UserSession.getInstance().saveAccount("li");
        AuditLoginActivity activity = Screens.show(AuditLoginActivity.class, null);
        EditText username = activity.findViewById(R.id.et_username);
        EditText password = activity.findViewById(R.id.et_password);
        assertEquals("li", username.getText().toString());

        // The history picker fills the field with the account picked.
        activity.findViewById(R.id.btn_history_account).performClick();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog lists both saved accounts; position 1 gives a1, so the newer li sits at
        // position 0.
        assertEquals(2, picker.getListView().getAdapter().getCount());
        picker.getListView().performItemClick(null, 1, 1);
        assertEquals("a1", username.getText().toString());

        // A wrong password shows the backend's message and logs nobody in.
        password.setText("nope");
        activity.findViewById(R.id.btn_login).performClick();
        // The refusal text comes from the backend reply, so the test waits for the toast instead
        // of reading it at once.
        Screens.waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(UserSession.getInstance().isLoggedIn());

        username.setText("li");
        password.setText("secret1");
        activity.findViewById(R.id.btn_login).performClick();
        // The activity finishes after a good login, and only then are the recorded requests read.
        Screens.waitFor(activity::isFinishing);

        Map<String, String> login = backend.sent("user_login");
        assertEquals("li", login.get("username"));
        assertEquals("secret1", login.get("password"));
        Map<String, String> profile = backend.sent("user_info");
        assertEquals("7", profile.get("uid"));
        // The profile is fetched with the uid and token that the login reply returned.
        assertEquals("t7", profile.get("token"));
        LhhUserInfoVo.DataBean user = UserSession.getInstance().getUserInfo();
        assertEquals(7, user.getUid());
        assertEquals("t7", user.getToken());
        assertEquals("小李", user.getUser_nickname());
        assertEquals("13800001111", user.getMobile());
        assertEquals("李雷", user.getReal_name());
        // The account last logged in with becomes the one remembered.
        assertEquals("li", UserSession.getInstance().getLastAccount());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
    }
}
