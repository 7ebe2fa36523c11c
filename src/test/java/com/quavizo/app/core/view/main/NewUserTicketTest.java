/*
 * Reaches the new-user ticket page by confirming the ticket dialog that the main screen shows at
 * startup. It then checks the coupon list, the phone label and the claim button. With a bound
 * phone, a claim calls the server, changes the button text and reloads the profile under the same
 * login. Without a bound phone, the claim opens phone binding and sends no claim request. The
 * tests differ only in the mobile number passed to login before the page opens.
 */
package com.quavizo.app.core.view.main;

import static com.quavizo.app.core.view.main.MainScreens.launch;
import static com.quavizo.app.core.view.main.MainScreens.showing;
import static com.quavizo.app.Screens.sent;
import static com.quavizo.app.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.TextView;

import com.quavizo.app.Screens;
import com.quavizo.app.core.view.FragmentHolderActivity;
import com.quavizo.app.core.view.user.BindPhoneFragment;
import com.quavizo.app.qiyu.UserManager;
import com.quavizo.app.utils.sp.SpHelper;
import com.quavizo.backend.BackendServer;
import com.yqsy.yuanqi.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** The new-user ticket page, opened from the startup's first-charge ticket dialog. */
@RunWith(RobolectricTestRunner.class)
public class NewUserTicketTest {

    private BackendServer server;

    @Before
    public void start() throws Exception {
        server = MainScreens.startBackend("main.json");
        // Only the terms are marked accepted and the ticket date is not saved, so the ticket
        // dialog still appears for openTicketPage to confirm.
        new SpHelper("SP_COMMON_NAME").putBoolean("SP_MAIN_DIALOG", true);
    }

    @After
    public void stop() {
        MainScreens.closeScreens();
        server.stop();
    }

    private static FragmentHolderActivity openTicketPage() {
        MainActivity main = launch();
        // The ticket dialog is found by its close view; confirming it starts the holder for the
        // ticket page.
        showing(R.id.close).findViewById(R.id.btn_confirm).performClick();
        FragmentHolderActivity page = MainScreens.openStarted(main);
        // The page is returned only after the first coupon title is laid out, so the coupon
        // request has already been answered.
        waitFor(() -> MainScreens.shown(page.findViewById(R.id.recycler_view)).contains("新人券一"));
        return page;
    }

    @Test
    public void couponsShowAndAClaimTurnsThePageToClaimed() {
        // The mobile number marks the phone as bound, which sets the action label and lets the
        // claim go through.
        MainScreens.login(7, "player7", "13800000000");
        FragmentHolderActivity page = openTicketPage();

        assertTrue(MainScreens.shown(page.findViewById(R.id.recycler_view)).containsAll(
                Arrays.asList("5", "新人券一", "满50可用", "10", "新人券二", "满100可用")));
        assertEquals("已绑定", ((TextView) page.findViewById(R.id.action)).getText().toString());
        // The coupon info request carries the login token, which login builds as "tk" plus the
        // uid.
        assertEquals("tk7", sent(server, "sc_coupon_info").get(0).get("token"));

        Button claim = page.findViewById(R.id.get_btn);
        claim.performClick();
        // The claim is asynchronous, and the button text changes only after the server answers.
        waitFor(() -> "已领，去游戏内使用吧".equals(claim.getText().toString()));
        assertEquals("7", sent(server, "get_sc_coupon").get(0).get("uid"));
        // The profile is reloaded and stored under the same login.
        waitFor(() -> "新昵称".equals(UserManager.getInstance().getUserInfo().getUser_nickname()));
        assertEquals(7, UserManager.getInstance().getUserInfo().getUid());
        assertEquals("tk7", UserManager.getInstance().getUserInfo().getToken());
    }

    @Test
    public void aClaimWithoutABoundPhoneOpensTheBindingFirst() {
        MainScreens.login(7, "player7", null);
        FragmentHolderActivity page = openTicketPage();
        assertEquals("去绑定", ((TextView) page.findViewById(R.id.action)).getText().toString());

        page.findViewById(R.id.get_btn).performClick();
        // Runs pending main-thread work so the binding fragment's transaction is committed before
        // it is looked up.
        Screens.idle();
        assertNotNull(page.getSupportFragmentManager().findFragmentByTag(BindPhoneFragment.class.getName()));
        assertEquals("请先绑定手机号，再进行领取", ShadowToast.getTextOfLatestToast());
        // No claim is sent to the server while the phone is unbound.
        assertTrue(sent(server, "get_sc_coupon").isEmpty());
    }
}
