/*
 * Checks UserManager's login state, the EventBus notices it posts and its account history across
 * login, profile refresh and logout. An Events subscriber is registered on the default bus before
 * the test and removed after it, collecting the code of every EventMessage. Saving alice, bob and
 * alice again keeps one entry per name in first-saved order. Logout clears the user but keeps that
 * history and the last account.
 */
package com.quavizo.app.qiyu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.quavizo.app.core.data.model.user.UserInfoVo;
import com.quavizo.app.core.event.model.EventMessage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UserManagerTest {

    /** Collects the codes of the EventBus messages, as BaseFragment.onEvent receives them. */
    public static class Events {
        /**
         * Codes in the order the messages were posted.
         */
        final List<Integer> codes = new ArrayList<>();

        @Subscribe
        public void onEvent(EventMessage event) {
            codes.add(event.getCode());
        }
    }

    private final Events events = new Events();

    @Before
    public void listen() {
        // The default bus is shared, so the subscriber is unregistered after the test to stop it
        // collecting later tests' events.
        EventBus.getDefault().register(events);
    }

    @After
    public void stop() {
        EventBus.getDefault().unregister(events);
    }

    private static UserInfoVo.DataBean user(String json) {
        return new Gson().fromJson(json, UserInfoVo.DataBean.class);
    }

    @Test
    public void loginRefreshAndLogoutKeepTheAccountHistory() {
        UserManager users = UserManager.getInstance();
        // The test expects to start with nobody logged in.
        assertFalse(users.isLogin());

        users.saveUsername("alice");
        users.saveUsername("bob");
        // A repeated name: the history below still lists alice only once, ahead of bob.
        users.saveUsername("alice");
        users.setUserInfo(user("{\"uid\":7,\"username\":\"alice\",\"token\":\"t7\",\"pingtaibi\":\"10\"}"));
        assertTrue(users.isLogin());
        assertTrue(users.isCurrentUser(7));
        assertEquals("t7", users.getUserInfo().getToken());

        // A profile refresh of the same user is no new login.
        users.setUserInfo(user("{\"uid\":7,\"username\":\"alice\",\"token\":\"t7\",\"pingtaibi\":\"25\"}"));
        // The refresh replaces the profile (wallet 10 becomes 25) without posting another login
        // change.
        assertEquals("25", users.getUserInfo().getPingtaibi());
        assertEquals(Arrays.asList(EventMessage.USER_LOGIN_CHANGED), events.codes);

        users.logout();
        assertFalse(users.isLogin());
        assertNull(users.getUserInfo());
        // Logout posts one more message, making two; its code is not checked.
        assertEquals(2, events.codes.size());
        assertEquals(Arrays.asList("alice", "bob"), users.getAccountList());
        assertEquals("alice", users.getLastAccount());
    }
}
