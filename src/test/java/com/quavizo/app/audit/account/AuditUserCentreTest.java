/*
 * Tests the audit user centre and the screens it opens, against a Backend wrapper started from
 * user.json. openAs puts a user built from JSON into the session and opens the main screen. screen
 * lets pending fragment transactions run and then returns the view of the fragment tagged with the
 * given class name, or null once that screen has closed. The tests cover profile display and
 * logout, binding and unbinding a phone, password change, real-name check, account cancel, and
 * whether the title and back arrow are drawn in a colour that differs from the bar.
 */
package com.quavizo.app.audit.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quavizo.app.Screens;
import com.quavizo.app.audit.data.model.user.LhhUserInfoVo;
import com.quavizo.app.audit.view.kefu.AuditKefuCenterFragment;
import com.quavizo.app.audit.view.login.AuditLoginActivity;
import com.quavizo.app.audit.view.user.AuditBindPhoneFragment;
import com.quavizo.app.audit.view.user.AuditCertificationFragment;
import com.quavizo.app.audit.view.user.AuditModifyPasswordFragment;
import com.quavizo.app.audit.view.user.AuditUserCancelFragment;
import com.quavizo.app.audit.view.user.AuditUserMainFragment;
import com.quavizo.app.core.view.FragmentHolderActivity;
import com.quavizo.app.session.UserSession;
import com.yqsy.yuanqi.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AuditUserCentreTest {

    private Backend backend;
    private FragmentHolderActivity holder;

    @Before
    public void start() throws Exception {
        backend = new Backend("user.json");
    }

    @After
    public void stop() {
        backend.stop();
    }

    private void openAs(String userJson) {
        // The session user is set before the screen opens, so the screen shows this profile from
        // the start.
        UserSession.getInstance().updateUserInfo(new Gson().fromJson(userJson, LhhUserInfoVo.DataBean.class));
        holder = Screens.openKept(new AuditUserMainFragment());
    }

    /** The view of the screen of that class now open in the holder, or null. */
    private View screen(Class<? extends Fragment> type) {
        // Runs pending transactions first, so a screen just opened can be found and a screen just
        // closed gives null.
        Screens.idle();
        Fragment fragment = holder.getSupportFragmentManager().findFragmentByTag(type.getName());
        return fragment == null ? null : fragment.getView();
    }

    private String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private void type(View screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void showsTheStoredProfileAndLogsOutOnConfirm() {
        openAs("{\"uid\":7,\"username\":\"li\",\"token\":\"t7\",\"user_nickname\":\"小李\",\"mob\":\"13800001111\","
                + "\"sfzname\":\"李雷\",\"sfzid\":\"110101199001011234\"}");
        View main = screen(AuditUserMainFragment.class);
        assertEquals("昵称：小李", text(main, R.id.tv_user_nickname));
        assertEquals("用户名：li", text(main, R.id.tv_username));
        assertEquals("绑定手机：13800001111", text(main, R.id.tv_bind_phone));
        // 李雷 becomes 李 plus a star, and the ID keeps its first and last four digits around ten
        // stars.
        assertEquals("李*,1101**********1234", text(main, R.id.tv_real_name_system));
        // With a real name stored, the row shows no arrow.
        assertEquals(View.GONE, main.findViewById(R.id.iv_arrow_real_name_system).getVisibility());

        main.findViewById(R.id.btn_logout).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screens.idle();
        assertFalse(UserSession.getInstance().isLoggedIn());
        assertTrue(holder.isFinishing());
    }

    @Test
    public void bindsAPhoneThenUnbindsItWithACodeToIt() {
        openAs("{\"uid\":7,\"username\":\"li\",\"token\":\"t7\"}");
        View main = screen(AuditUserMainFragment.class);
        // A user with no mobile shows the not-set text on the phone row.
        assertEquals("未设置", text(main, R.id.tv_user_bind_phone));

        main.findViewById(R.id.ll_bind_phone).performClick();
        View bind = screen(AuditBindPhoneFragment.class);
        type(bind, R.id.et_bind_phone_unbind, "13700003333");
        bind.findViewById(R.id.tv_send_code_unbind).performClick();
        // Binding a new number asks for a code with type 1.
        assertEquals("1", backend.sent("send_code").get("type"));
        type(bind, R.id.et_verification_code_unbind, "1111");
        bind.findViewById(R.id.btn_bind_phone).performClick();
        // The session's mobile changes only after the bind reply arrives, so the test waits for
        // it.
        Screens.waitFor(() -> "13700003333".equals(UserSession.getInstance().getUserInfo().getMobile()));
        // The bind screen closes itself after success.
        assertNull(screen(AuditBindPhoneFragment.class));
        assertEquals("13700003333", text(main, R.id.tv_user_bind_phone));

        main.findViewById(R.id.ll_bind_phone).performClick();
        View unbind = screen(AuditBindPhoneFragment.class);
        // Opening the row again with a phone bound shows the unbind mode. The number is masked to
        // its first three and last four digits and cannot be edited.
        assertEquals("137****3333", text(unbind, R.id.et_bind_phone_unbind));
        assertFalse(unbind.findViewById(R.id.et_bind_phone_unbind).isEnabled());
        unbind.findViewById(R.id.tv_send_code_unbind).performClick();
        // In unbind mode the code goes to the bound number through user_bound_sms_code instead of
        // send_code.
        assertEquals("13700003333", backend.sent("user_bound_sms_code").get("mobile"));
        type(unbind, R.id.et_verification_code_unbind, "2222");
        unbind.findViewById(R.id.btn_bind_phone).performClick();
        // Unbinding clears the session's mobile to null, and the main row goes back to the not-set
        // text.
        Screens.waitFor(() -> UserSession.getInstance().getUserInfo().getMobile() == null);
        assertEquals("13700003333", backend.sent("user_unbind_phone").get("mobile"));
        assertEquals("未设置", text(main, R.id.tv_user_bind_phone));
    }

    @Test
    public void changingThePasswordLogsOutAndOpensTheLogin() {
        openAs("{\"uid\":7,\"username\":\"li\",\"token\":\"t7\",\"mob\":\"13800001111\"}");
        screen(AuditUserMainFragment.class).findViewById(R.id.ll_modify).performClick();
        View modify = screen(AuditModifyPasswordFragment.class);
        // The bound number 13800001111 is shown as 138****1111.
        assertEquals("138****1111", text(modify, R.id.tv_old_bind_phone));
        modify.findViewById(R.id.tv_send_code).performClick();
        assertEquals("13800001111", backend.sent("user_bound_sms_code").get("mobile"));
        type(modify, R.id.et_verification_code, "3333");
        type(modify, R.id.et_new_pay_password, "newpass1");
        modify.findViewById(R.id.btn_confirm).performClick();
        // A password change logs the user out; the test waits for that, then checks the toast and
        // the login activity started.
        Screens.waitFor(() -> !UserSession.getInstance().isLoggedIn());

        assertEquals("修改密码成功，请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals(AuditLoginActivity.class.getName(), shadowOf(holder).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void realNameCheckStoresTheNameAndLocksTheRow() {
        openAs("{\"uid\":7,\"username\":\"li\",\"token\":\"t7\"}");
        View main = screen(AuditUserMainFragment.class);
        assertEquals("未设置", text(main, R.id.tv_real_name_system));
        main.findViewById(R.id.ll_real_name_system).performClick();
        View form = screen(AuditCertificationFragment.class);
        type(form, R.id.edit_real_name, "韩梅梅");
        type(form, R.id.edit_id_card_number, "110101199202022345");
        form.findViewById(R.id.btn_commit).performClick();
        // The name is stored only after the server replies, so the test waits for it.
        Screens.waitFor(() -> UserSession.getInstance().getUserInfo().getReal_name() != null);

        assertEquals("110101199202022345", UserSession.getInstance().getUserInfo().getIdcard());
        assertEquals("韩**,1101**********2345", text(main, R.id.tv_real_name_system));
        // Once a real name is stored, the row loses its click listener, so the check cannot be
        // opened again.
        assertFalse(main.findViewById(R.id.ll_real_name_system).hasOnClickListeners());
    }

    @Test
    public void cancellingTheAccountOpensCustomerService() {
        openAs("{\"uid\":7,\"username\":\"li\",\"token\":\"t7\"}");
        screen(AuditUserMainFragment.class).findViewById(R.id.ll_account_cancel).performClick();
        screen(AuditUserCancelFragment.class).findViewById(R.id.btn_cancel).performClick();
        // Cancelling opens the customer-service screen and leaves the user logged in.
        assertNotNull(screen(AuditKefuCenterFragment.class));
        assertTrue(UserSession.getInstance().isLoggedIn());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theTitleAndBackArrowStandOutFromTheTitleBar() {
        openAs("{\"uid\":7,\"username\":\"li\",\"token\":\"t7\"}");
        // The bar is taken as the parent of the view that shows the title text.
        View bar = (View) Screens.find(screen(AuditUserMainFragment.class), "个人中心").getParent();
        Screens.layOut(bar);
        Bitmap drawn = Bitmap.createBitmap(bar.getWidth(), bar.getHeight(), Bitmap.Config.ARGB_8888);
        bar.draw(new Canvas(drawn));
        // The bar's background must be a ColorDrawable; its single colour is what each pixel is
        // compared against.
        int background = ((ColorDrawable) bar.getBackground()).getColor();
        assertTrue(standsOut(drawn, bar.findViewById(R.id.tv_title), background));
        assertTrue(standsOut(drawn, bar.findViewById(R.id.iv_action_back), background));
    }

    /** Whether a pixel of the view, as drawn on the bar, differs from the bar's colour. */
    private static boolean standsOut(Bitmap drawn, View view, int background) {
        // getLeft and getTop are relative to the view's parent, so the scan lines up with the
        // bitmap when that parent is the bar.
        for (int x = view.getLeft(); x < view.getRight(); x++) {
            for (int y = view.getTop(); y < view.getBottom(); y++) {
                if (drawn.getPixel(x, y) != background) {
                    // Returns at the first pixel that differs from the bar colour; a view of zero
                    // width or height returns false.
                    return true;
                }
            }
        }
        return false;
    }
}
