/*
 * Checks three account forms of a logged-in user, each opened with Screens.open against a
 * BackendServer started from account.json: real-name certification, phone rebinding and password
 * change. setUp writes a UserInfoVo.DataBean parsed from JSON into UserManager, so requests carry
 * uid 7 and token tk7. The tests type into EditTexts and click through a helper that calls
 * Screens.idle afterwards. Each request is then read by its position with request(server, index,
 * action), so the indexes also check the order of calls. tearDown stops the server and clears the
 * system property named by ApiEndpoints.BASE_URL_PROPERTY.
 */
package com.quavizo.app.core.view.user;

import static com.quavizo.app.Screens.idle;
import static com.quavizo.app.Screens.open;
import static com.quavizo.app.Screens.request;
import static com.quavizo.app.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quavizo.app.Screens;
import com.quavizo.app.constant.ApiEndpoints;
import com.quavizo.app.core.data.model.user.UserInfoVo;
import com.quavizo.app.qiyu.UserManager;
import com.quavizo.backend.BackendServer;
import com.yqsy.yuanqi.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Real name, bind phone and password change of the logged-in user against the stand-in (backend/account.json). */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = Screens.startBackend("account.json");
        // The masked 137****7000 shown by later tests is derived from this mobile value.
        UserManager.getInstance().setUserInfo(new Gson().fromJson(
                "{\"uid\":7,\"token\":\"tk7\",\"username\":\"player1\",\"mobile\":\"13700137000\"}", UserInfoVo.DataBean.class));
    }

    @After
    public void tearDown() {
        // Both steps run after every test, so no server or base-URL property is left for the next
        // one.
        server.stop();
        System.clearProperty(ApiEndpoints.BASE_URL_PROPERTY);
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        // Every click is followed by Screens.idle before the test reads the screen again.
        idle();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void realNameIsSubmittedAndTheTipComesFromRealnametext() {
        // With no known name or ID number, the form opens editable and fetches its tip from the
        // server.
        Activity screen = open(CertificationFragment.newInstance(null, null));
        assertEquals("实名认证", text(screen, R.id.tv_title));
        // Request 0 must be realnametext, sent on opening.
        request(server, 0, "realnametext");
        // Polls the CERT_INFO preferences until text1 holds the fetched tip; the second opening
        // below shows that cached value.
        waitFor(() -> "按国家规定，请完成实名认证".equals(new com.quavizo.app.utils.sp.SpHelper(CertificationFragment.CERT_INFO).getString("text1")));
        click(screen, R.id.btn_commit);
        // An empty name is refused with a toast and no request, which is why the certification
        // request is read at index 1.
        assertEquals("请输入真实姓名", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.edit_real_name, "张三");
        type(screen, R.id.edit_id_card_number, "110101199001011234");
        click(screen, R.id.btn_commit);
        // The screen finishes after a successful submit, before the request and toast are checked.
        waitFor(screen::isFinishing);
        Map<String, String> fields = request(server, 1, "user_certification");
        assertEquals("张三", fields.get("real_name"));
        assertEquals("110101199001011234", fields.get("idcard"));
        assertEquals("tk7", fields.get("token"));
        assertEquals("实名认证成功", ShadowToast.getTextOfLatestToast());

        // Opened again with known values: they show read-only, and the tip is the cached server text.
        screen = open(CertificationFragment.newInstance("张三", "110101199001011234"));
        // The tip now equals the cached text1, not the bundled text that the next test sees on a
        // first opening.
        assertEquals("按国家规定，请完成实名认证", text(screen, R.id.tv_tips));
        assertFalse(screen.findViewById(R.id.edit_real_name).isEnabled());
        assertEquals("110101199001011234", text(screen, R.id.edit_id_card_number));
        // With both values known the fields are read-only and the submit button is gone.
        assertEquals(View.GONE, screen.findViewById(R.id.btn_commit).getVisibility());
    }

    @Test
    public void aFirstOpeningShowsTheBundledTipWhoseTapOpensItsDialog() {
        Activity screen = open(CertificationFragment.newInstance(null, null));
        assertEquals("根据国家相关规定，游戏用户需进行实名认证，点击查看说明。", text(screen, R.id.tv_tips));
        // Tapping the tip opens a dialog whose content view holds the explanation.
        click(screen, R.id.tv_tips);
        assertEquals("实名信息仅用于防沉迷认证，不会用于其他用途。",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.content)).getText().toString());
    }

    @Test
    public void changingTheBoundPhoneProvesTheOldOneThenBindsTheNewOne() {
        Activity screen = open(BindPhoneFragment.newInstance(true, "13700137000"));
        // Opened with true and the bound number, the phone field shows that number masked.
        assertEquals("137****7000", text(screen, R.id.et_phone));
        click(screen, R.id.tv_send_code);
        // The first send_code, sent for the bound number, carries type 4.
        assertEquals("4", request(server, 0, "send_code").get("type"));
        type(screen, R.id.et_verification_code, "4321");
        click(screen, R.id.btn_submit);
        // The old number is verified with the typed code; afterwards the phone field unlocks and
        // clears for the new number.
        assertEquals("13700137000", request(server, 1, "verify_code").get("mobile"));
        waitFor(() -> screen.findViewById(R.id.et_phone).isEnabled());
        assertEquals("", text(screen, R.id.et_phone));

        type(screen, R.id.et_phone, "13600136000");
        // The toast count is taken before sending, so waitFor can tell that a new toast from the
        // send_code answer arrived.
        int toasts = ShadowToast.shownToastCount();
        click(screen, R.id.tv_send_code);
        assertEquals("13600136000", request(server, 2, "send_code").get("mobile"));
        waitFor(() -> ShadowToast.shownToastCount() > toasts);
        type(screen, R.id.et_verification_code, "8765");
        click(screen, R.id.btn_submit);
        // Request 3 binds the new number using the second code and the uid from setUp.
        Map<String, String> fields = request(server, 3, "user_bind_phone");
        assertEquals("13600136000", fields.get("mobile"));
        assertEquals("8765", fields.get("code"));
        assertEquals("7", fields.get("uid"));
        waitFor(screen::isFinishing);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        // The profile is reloaded after the bind.
        request(server, 4, "user_info");
    }

    @Test
    public void passwordChangeNeedsTheOldPasswordAndACodeToTheBoundPhone() {
        Activity screen = open(new ModifyPasswordFragment());
        assertEquals("137****7000", text(screen, R.id.tv_mobile));
        click(screen, R.id.tv_send_code);
        Map<String, String> fields = request(server, 0, "send_code");
        assertEquals("13700137000", fields.get("mobile"));
        // The password form sends its code to the bound number with type 5.
        assertEquals("5", fields.get("type"));

        type(screen, R.id.et_old_password, "guess000");
        type(screen, R.id.et_new_password, "newpass1");
        type(screen, R.id.et_verification_code, "7788");
        click(screen, R.id.btn_submit);
        waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong old password gets 原密码错误 and the form stays open; that rejected submit is request
        // 1, so the accepted one is read at index 2.
        assertFalse(screen.isFinishing());

        type(screen, R.id.et_old_password, "oldpass1");
        click(screen, R.id.btn_submit);
        waitFor(screen::isFinishing);
        fields = request(server, 2, "user_modify_password");
        assertEquals("newpass1", fields.get("new_password"));
        assertEquals("7788", fields.get("code"));
        assertEquals("tk7", fields.get("token"));
        // Only 成功 is checked in the success toast.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("成功"));
    }
}
