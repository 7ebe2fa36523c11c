/*
 * Tests the login screens against a backend built from account.json, together with how the app
 * handles an expired or cleared token. The login screens cover password and SMS login, phone and
 * username registration, password reset and saved accounts. Each test opens a new LoginActivity,
 * finds its pages by using the fragment class name as the tag, types into fields and taps. It then
 * reads the recorded requests by index and api name. Results are checked through UserManager, and
 * password login is also checked in the SDK's user table. tearDown stops the server and clears the
 * base-URL property.
 */
package com.quavizo.app.core.view.login;

import static com.quavizo.app.Screens.idle;
import static com.quavizo.app.Screens.request;
import static com.quavizo.app.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.quavizo.app.Screens;
import com.quavizo.app.constant.ApiEndpoints;
import com.quavizo.app.constant.AppConstants;
import com.quavizo.app.core.data.model.user.UserInfoVo;
import com.quavizo.app.core.view.browser.BrowserActivity;
import com.quavizo.app.network.request.CouponRequest;
import com.quavizo.app.qiyu.UserManager;
import com.quavizo.backend.BackendServer;
import com.quavizo.sdk.db.SdkDbManager;
import com.yqsy.yuanqi.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;

/** What the login screen does against the backend stand-in (backend/account.json). */
@RunWith(RobolectricTestRunner.class)
public class LoginScreensTest {

    private BackendServer server;
    /**
     * The current test's LoginActivity; openLogin sets it, and page and the isFinishing waits read
     * it.
     */
    private LoginActivity activity;

    @Before
    public void setUp() throws Exception {
        server = Screens.startBackend("account.json");
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty(ApiEndpoints.BASE_URL_PROPERTY);
    }

    /**
     * Builds and sets up a new LoginActivity, idles so its first page is added, and returns the
     * login page's view.
     */
    private View openLogin() {
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        idle();
        return page(LoginFragment.class);
    }

    /** The view of the login stack's page of that class. */
    private View page(Class<?> fragment) {
        // Pages are tagged with their class name, so a page that was never added makes getView
        // throw NullPointerException.
        return activity.getSupportFragmentManager().findFragmentByTag(fragment.getName()).getView();
    }

    private static void type(View page, int id, String text) {
        ((EditText) page.findViewById(id)).setText(text);
    }

    /**
     * Idling after each tap lets posted work and fragment changes finish before the next step
     * reads the screen.
     */
    private static void click(View page, int id) {
        page.findViewById(id).performClick();
        idle();
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** Asks for an SMS code on the page and checks the request and the countdown it starts. */
    private void sendCode(View page, int index, String phone, String type) {
        click(page, R.id.tv_send_code);
        // index is the request's position among all requests in this test, so it is 0 when the
        // code request comes first.
        Map<String, String> fields = request(server, index, "send_code");
        assertEquals(phone, fields.get("mobile"));
        assertEquals(type, fields.get("type"));
        // After the reply, the countdown row replaces the send button.
        waitFor(() -> page.findViewById(R.id.ll_re_send).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, page.findViewById(R.id.tv_send_code).getVisibility());
        // The countdown reads one or two digits followed by s, so the pattern accepts 0s up to
        // 59s.
        assertTrue(text(page, R.id.tv_second).matches("[1-5]?\\ds"));
        // 61 s of main-looper time outlasts any count the pattern allows, so the send button must
        // be back afterwards.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_send_code).getVisibility());
    }

    @Test
    public void passwordLoginStoresTheUserAndClosesTheScreen() {
        View login = openLogin();
        type(login, R.id.et_username, "player1");
        type(login, R.id.et_password, "secret1");
        click(login, R.id.btn_login);
        // The activity finishes itself after a successful login, and the test polls until
        // isFinishing is true.
        waitFor(activity::isFinishing);

        Map<String, String> fields = request(server, 0, "user_login");
        assertEquals("player1", fields.get("username"));
        assertEquals("secret1", fields.get("password"));
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals("player1", UserManager.getInstance().getLastAccount());
        // The profile (user_info) is loaded for the new login and kept with the login's token.
        fields = request(server, 1, "user_info");
        assertEquals("7", fields.get("uid"));
        assertEquals("tk7", fields.get("token"));
        // The nickname appears only once user_info's reply has been stored, so the test waits for
        // it.
        waitFor(() -> "小七".equals(UserManager.getInstance().getUserInfo().getUser_nickname()));
        UserInfoVo.DataBean user = UserManager.getInstance().getUserInfo();
        assertEquals(7, user.getUid());
        assertEquals("tk7", user.getToken());
        // The SDK table keeps the account under its username with the stored hash and tag, not the
        // typed secret1.
        try (Cursor row = SdkDbManager.getInstance().getReadableDatabase()
                .rawQuery("SELECT password, tag FROM user WHERE username = ?", new String[]{"player1"})) {
            assertTrue(row.moveToFirst());
            assertEquals("s3cr3t-hash", row.getString(0));
            assertEquals("quanquan", row.getString(1));
        }
    }

    @Test
    public void wrongPasswordShowsTheBackendsMessageAndEmptyFieldsSendNothing() {
        View login = openLogin();
        // With both fields empty, the check stops at the first missing field, the username.
        click(login, R.id.btn_login);
        assertEquals("请输入账号/手机号", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_username, "player1");
        click(login, R.id.btn_login);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        // Neither rejected attempt reached the backend.
        assertTrue(server.requests().isEmpty());

        type(login, R.id.et_password, "wrong");
        click(login, R.id.btn_login);
        // A refused login shows the server's message and leaves the screen open and no user signed
        // in.
        waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        assertFalse(UserManager.getInstance().isLogin());
    }

    @Test
    public void smsLoginAsksForACodeThenLogsInWithIt() {
        View login = openLogin();
        // btn_register switches the login page to SMS mode, and its label becomes the way back to
        // password login.
        click(login, R.id.btn_register);
        assertEquals("账号密码登录", text(login, R.id.btn_register));
        type(login, R.id.et_login_phone, "13800138000");
        // SMS login asks for codes of type 2; phone registration uses 1 and reset uses 3.
        sendCode(login, 0, "13800138000", "2");

        type(login, R.id.et_verification_code, "024680");
        click(login, R.id.btn_login);
        waitFor(activity::isFinishing);
        // The login request comes second, at index 1, after send_code.
        Map<String, String> fields = request(server, 1, "user_login_mobile");
        assertEquals("13800138000", fields.get("mobile"));
        assertEquals("024680", fields.get("code"));
        assertEquals(8, UserManager.getInstance().getUserInfo().getUid());
        assertEquals("13800138000", UserManager.getInstance().getLastAccount());
    }

    @Test
    public void earlierAccountsAreOfferedAndFillTheField() {
        // With no saved usernames, the history button is hidden.
        assertEquals(View.GONE, openLogin().findViewById(R.id.btn_history_account).getVisibility());
        UserManager.getInstance().saveUsername("first01");
        UserManager.getInstance().saveUsername("second02");

        // A second LoginActivity opens after two names were saved, and the newest name, second02,
        // fills the field.
        View login = openLogin();
        assertEquals("second02", text(login, R.id.et_username));
        click(login, R.id.btn_history_account);
        ListView accounts = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals(2, accounts.getCount());
        // Row 1 of the two-row list is first01, so the list runs newest first and a tap copies the
        // row into the field.
        accounts.performItemClick(null, 1, 1);
        assertEquals("first01", text(login, R.id.et_username));
    }

    @Test
    public void registerByPhoneLogsTheNewUserIn() {
        openLogin();
        // jump belongs to the activity rather than a page, so the decor view is searched; it opens
        // the register page and its label becomes the way back to login.
        click(activity.getWindow().getDecorView(), R.id.jump);
        assertEquals("已有账号？登录 >", ((TextView) activity.findViewById(R.id.jump)).getText().toString());
        View register = page(RegisterFragment.class);
        type(register, R.id.et_register_phone, "13900139000");
        sendCode(register, 0, "13900139000", "1");
        type(register, R.id.et_verification_code, "135790");
        type(register, R.id.et_phone_password, "pass1234");
        click(register, R.id.btn_register);
        waitFor(activity::isFinishing);

        // Registration is the second request, and the new user, uid 9, is signed in straight away.
        Map<String, String> fields = request(server, 1, "user_register_mobile");
        assertEquals("13900139000", fields.get("mobile"));
        assertEquals("135790", fields.get("code"));
        assertEquals("pass1234", fields.get("password"));
        assertEquals(9, UserManager.getInstance().getUserInfo().getUid());
        assertEquals("13900139000", UserManager.getInstance().getLastAccount());
    }

    @Test
    public void registerByUsernameChecksNameAndPasswordsAndNeedsTheAgreement() {
        openLogin();
        click(activity.getWindow().getDecorView(), R.id.jump);
        View register = page(RegisterFragment.class);
        // tv_register_action switches the register page to username mode.
        click(register, R.id.tv_register_action);
        assertEquals("用户名注册", text(register, R.id.title));
        // 9abcdef starts with a digit, so the name rule rejects it before the passwords are
        // compared.
        type(register, R.id.et_register_account, "9abcdef");
        click(register, R.id.btn_register);
        assertEquals("请输入6-18位字母或数字，以字母开头", ShadowToast.getTextOfLatestToast());
        type(register, R.id.et_register_account, "newbie01");
        type(register, R.id.et_register_account_password, "pass1234");
        type(register, R.id.et_register_account_password_confirm, "pass4321");
        click(register, R.id.btn_register);
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
        // Both rejections were made locally, and no request was sent.
        assertTrue(server.requests().isEmpty());

        // Without the agreement the button is off; its page opens in the browser screen.
        click(register, R.id.cb_agreement);
        assertFalse(register.findViewById(R.id.btn_register).isEnabled());
        click(register, R.id.tv_user_agreement);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(AppConstants.registerAgreementUrl, page.getStringExtra("url"));
        // Building the browser from the captured intent shows that its web view loads the url
        // extra.
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class, page).setup().get();
        assertEquals(AppConstants.registerAgreementUrl, shadowOf((android.webkit.WebView) browser.findViewById(R.id.web_view)).getLastLoadedUrl());

        // Ticking the box again and making the two passwords match lets the request go out.
        click(register, R.id.cb_agreement);
        type(register, R.id.et_register_account_password_confirm, "pass1234");
        click(register, R.id.btn_register);
        waitFor(activity::isFinishing);
        // No SMS code is asked for here, so user_register is the only request, at index 0.
        Map<String, String> fields = request(server, 0, "user_register");
        assertEquals("newbie01", fields.get("username"));
        assertEquals("pass1234", fields.get("password"));
        assertEquals(10, UserManager.getInstance().getUserInfo().getUid());
    }

    @Test
    public void forgotPasswordSetsANewOneWithAnSmsCode() {
        // The forgot-password link adds ResetPasswordFragment to the login stack.
        click(openLogin(), R.id.btn_forget_password);
        View reset = page(ResetPasswordFragment.class);
        type(reset, R.id.et_phone, "13800138000");
        sendCode(reset, 0, "13800138000", "3");
        type(reset, R.id.et_verification_code, "112233");
        type(reset, R.id.et_new_password, "newpass1");
        click(reset, R.id.btn_submit);

        Map<String, String> fields = request(server, 1, "user_reset_password");
        assertEquals("13800138000", fields.get("mobile"));
        assertEquals("112233", fields.get("code"));
        assertEquals("newpass1", fields.get("password"));
        // A successful reset removes the reset page, and the activity stays open for the new
        // login.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(ResetPasswordFragment.class.getName()) == null);
        assertEquals("密码已重置，请用新密码登录", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void anExpiredTokenLogsOutAndOpensTheLoginScreen() {
        UserInfoVo.DataBean user = new UserInfoVo.DataBean();
        user.setUid(7);
        user.setToken("tk7");
        // The user is set directly, with no login request, so get_sc_coupon is the first request
        // recorded.
        UserManager.getInstance().setUserInfo(user);
        // A running BrowserActivity serves as the current screen, so the LoginActivity started
        // from it can be read from its shadow.
        Activity current = Robolectric.buildActivity(BrowserActivity.class,
                new Intent().putExtra("url", "about:blank")).setup().get();

        // This call's reply ends the session: the user is logged out, the expiry toast shows and
        // LoginActivity is started.
        new CouponRequest().getScCoupon(null);
        waitFor(() -> shadowOf(current).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(current).getNextStartedActivity().getComponent().getClassName());
        assertFalse(UserManager.getInstance().isLogin());
        assertEquals("登录已过期，请重新登录", ShadowToast.getTextOfLatestToast());
        // The request still carried the old token; only the reply ended the session.
        assertEquals("tk7", request(server, 0, "get_sc_coupon").get("token"));
        assertNull(UserManager.getInstance().getUserInfo());
    }

    @Test
    public void aRequestMadeBeforeALogoutSendsNoOldToken() {
        UserInfoVo.DataBean user = new UserInfoVo.DataBean();
        user.setUid(7);
        user.setToken("tk7");
        UserManager.getInstance().setUserInfo(user);
        // The request object is built while signed in, and logout happens before the call is made.
        CouponRequest coupons = new CouponRequest();
        UserManager.getInstance().logout();

        coupons.getScCoupon(null);
        // Neither uid nor token is sent, so both are taken at call time and not when the object
        // was built.
        Map<String, String> fields = request(server, 0, "get_sc_coupon");
        assertNull(fields.get("uid"));
        assertNull(fields.get("token"));
    }
}
