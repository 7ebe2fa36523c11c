/*
 * Checks under Robolectric that UserSession stores the latest login in the shared-preferences file
 * LHH_SP_USER_INFO_MODEL. A second updateUserInfo with a changed field must replace the stored
 * user. Logout must empty the stored auth but keep the last account name. An EventBus subscriber
 * records the EventMessage codes posted during these steps so their count and first code can be
 * checked.
 */
package com.quavizo.app.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.quavizo.app.audit.data.model.user.LhhUserInfoVo;
import com.quavizo.app.core.event.model.EventMessage;
import com.quavizo.app.utils.sp.SpHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UserSessionTest {

    public static class Events {
        /**
         * Codes are kept in arrival order. Under EventBus's default POSTING mode, onEvent runs on
         * the posting thread before post returns, so the list is up to date as soon as each
         * session call ends.
         */
        final List<Integer> codes = new ArrayList<>();

        @Subscribe
        public void onEvent(EventMessage event) {
            codes.add(event.getCode());
        }
    }

    @Test
    public void theLastLoginIsKeptWhereAuditMainViewModelReadsItUntilLogout() {
        Events events = new Events();
        // Registered before any session call, so events posted by the login steps are counted too.
        EventBus.getDefault().register(events);
        UserSession session = UserSession.getInstance();
        // Gson fills the bean from the JSON keys uid, username, token and auth. The preference
        // checks below expect 42, lhh and code back.
        LhhUserInfoVo.DataBean login = new Gson().fromJson(
                "{\"uid\":42,\"username\":\"lhh\",\"token\":\"tok\",\"auth\":\"code\"}", LhhUserInfoVo.DataBean.class);

        session.saveAccount("lhh");
        session.updateUserInfo(login);
        // The profile step merges fields into the stored user and stores it again.
        LhhUserInfoVo.DataBean stored = session.getUserInfo();
        stored.setMobile("13800000000");
        session.updateUserInfo(stored);

        // Read as AuditMainViewModel.refreshUserInfo reads it.
        SpHelper sp = new SpHelper("LHH_SP_USER_INFO_MODEL");
        // A new SpHelper opened on the same file name reads what was written, so these checks see
        // the stored values rather than the session's own fields.
        assertEquals("lhh", sp.getString("LHH_KEY_USER_LAST_LOGIN_USERNAME"));
        assertEquals(42, sp.getInt("LHH_KEY_USER_LAST_LOGIN_UID"));
        assertEquals("code", sp.getString("LHH_KEY_USER_LAST_LOGIN_AUTH"));
        assertEquals("13800000000", session.getUserInfo().getMobile());
        assertTrue(session.isLoggedIn());

        session.logout();
        assertFalse(session.isLoggedIn());
        // After logout the auth key reads as an empty string, while getLastAccount still returns
        // the name given to saveAccount.
        assertEquals("", sp.getString("LHH_KEY_USER_LAST_LOGIN_AUTH"));
        assertEquals("lhh", session.getLastAccount());
        // AuditCommentListFragment reloads on EventMessage.AUDIT_USER_LOGIN_CHANGED.
        assertEquals(2, events.codes.size());
        assertEquals(EventMessage.AUDIT_USER_LOGIN_CHANGED, (int) events.codes.get(0));
        // Unregistering keeps this subscriber off the shared default bus for the tests that
        // follow.
        EventBus.getDefault().unregister(events);
    }
}
