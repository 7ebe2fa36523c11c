/*
 * Checks the two login gates of TransferListFragment. checkLogin looks at the UserManager user:
 * while there is none it returns false and starts LoginActivity. Setting a user calls the open
 * screen's onUserReLogin. checkAuditLogin looks at the UserSession user instead and, when there is
 * none, starts AuditLoginActivity.
 */
package com.quavizo.app.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.google.gson.Gson;
import com.quavizo.app.audit.data.model.user.LhhUserInfoVo;
import com.quavizo.app.core.data.model.user.UserInfoVo;
import com.quavizo.app.core.view.FragmentHolderActivity;
import com.quavizo.app.core.view.transfer.TransferListFragment;
import com.quavizo.app.qiyu.UserManager;
import com.quavizo.app.session.UserSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginGateTest {

    /**
     * The screen under test, with a counter added so the test can see when onUserReLogin runs.
     */
    public static class Screen extends TransferListFragment {
        int reLogins;

        @Override
        protected void onUserReLogin() {
            // The base method still runs, so the count adds to the screen's own handling and does
            // not replace it.
            super.onUserReLogin();
            reLogins++;
        }
    }

    @Test
    public void checkLoginOpensTheLoginScreenUntilTheUserLogsIn() {
        Screen screen = new Screen();
        FragmentHolderActivity holder = FragmentHolderActivityTest.open(screen);

        assertFalse(screen.checkLogin());
        assertEquals("com.quavizo.app.core.view.login.LoginActivity",
                shadowOf(holder).getNextStartedActivity().getComponent().getClassName());

        UserInfoVo.DataBean user = new UserInfoVo.DataBean();
        user.setUid(7);
        UserManager.getInstance().setUserInfo(user);
        // Setting the user alone runs onUserReLogin on the screen that is already open, and it
        // runs exactly once.
        assertEquals(1, screen.reLogins);
        assertTrue(screen.checkLogin());
        assertNull(shadowOf(holder).getNextStartedActivity());
    }

    @Test
    public void checkAuditLoginUsesTheAuditUser() {
        Screen screen = new Screen();
        FragmentHolderActivity holder = FragmentHolderActivityTest.open(screen);
        // A core user with no fields is set, and checkAuditLogin still fails below until
        // UserSession gets a user.
        UserManager.getInstance().setUserInfo(new UserInfoVo.DataBean());

        assertFalse(screen.checkAuditLogin());
        assertEquals("com.quavizo.app.audit.view.login.AuditLoginActivity",
                shadowOf(holder).getNextStartedActivity().getComponent().getClassName());

        // The audit user is built by Gson from JSON that holds only uid 7.
        UserSession.getInstance().updateUserInfo(new Gson().fromJson("{\"uid\":7}", LhhUserInfoVo.DataBean.class));
        assertTrue(screen.checkAuditLogin());
    }
}
