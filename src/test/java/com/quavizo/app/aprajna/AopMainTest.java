/*
 * Exercises AopMainActivity opened the way the splash opens it, with tab codes passed in and the
 * AppConfig switches set beforehand. It checks how codes become pager pages and titles. It checks
 * that the user-centre button needs a UserSession login before it opens the user page, and that
 * the service-centre button pushes its fragment. It also checks that one back key only warns while
 * a second finishes the activity.
 */
package com.quavizo.app.aprajna;

import static com.quavizo.app.Screens.idle;
import static com.quavizo.app.Screens.texts;
import static com.quavizo.app.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quavizo.app.Screens;
import com.quavizo.app.AppConfig;
import com.quavizo.app.aprajna.view.main.AopGameMainFragment;
import com.quavizo.app.aprajna.view.main.AopMainActivity;
import com.quavizo.app.aprajna.view.main.AopServerMainFragment;
import com.quavizo.app.aprajna.view.main.AopUserMainFragment;
import com.quavizo.app.aprajna.view.other.AopKefuCenterFragment;
import com.quavizo.app.audit.data.model.user.LhhUserInfoVo;
import com.quavizo.app.audit.view.login.AuditLoginActivity;
import com.quavizo.app.session.UserSession;
import com.quavizo.backend.BackendServer;
import com.yqsy.yuanqi.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AopMainTest {

    private BackendServer server;

    @Before
    public void start() throws Exception {
        server = Screens.startBackend("aop/aop.json");
    }

    @After
    public void stop() {
        // Only the server is stopped, and the base-url property is left for the next startBackend
        // to replace.
        server.stop();
        // The main screen sets this for the shared audit screens; other tests start without it.
        AppConfig.aopFrontEnd = false;
    }

    /** Opens the Aop main screen the way the splash does, with the server's tab codes. */
    static AopMainActivity launch(String... modules) {
        Activity splash = Robolectric.buildActivity(Activity.class).setup().get();
        // start is called from a plain activity, and the intent it produced is replayed to build
        // the main screen, so its extras arrive exactly as the app sends them.
        AopMainActivity.start(splash, modules);
        AopMainActivity main = Robolectric.buildActivity(AopMainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        // idle runs the posted work, such as fragment transactions, before the screen is read.
        idle();
        return main;
    }

    @Test
    public void oneTabACodeTheGreetingLoginGatedButtonsAndTwoBacksToExit() {
        // The main screen reads these AppConfig values when it starts, so they are set before
        // launch. indexHello becomes the tips text checked below.
        AppConfig.indexHello = "欢迎回来";
        AppConfig.updateApkUrl = null;
        AppConfig.centerModule = 1;
        // With "1", "99" and "5", the pager ends with two pages: the game page at 0 and the server
        // page at 1.
        AopMainActivity main = launch("1", "99", "5");

        // An unknown code adds neither a page nor a title, so each title stays over its page.
        ViewPager pager = main.findViewById(R.id.view_pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("[首页, 开服表]", texts(main.findViewById(R.id.sliding_tab_layout)).toString());
        assertTrue(((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(1) instanceof AopServerMainFragment);
        assertTrue(((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(0) instanceof AopGameMainFragment);
        assertEquals("欢迎回来", ((TextView) main.findViewById(R.id.tips)).getText().toString());
        waitFor(() -> texts(main.findViewById(R.id.view_pager)).contains("极速狂飙"));

        main.findViewById(R.id.user_center).performClick();
        // Without a session user, the button starts AuditLoginActivity instead of opening the user
        // centre.
        assertEquals(AuditLoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Logging in through UserSession alone is enough for the second click to push
        // AopUserMainFragment.
        UserSession.getInstance().updateUserInfo(new Gson().fromJson("{\"uid\":7,\"token\":\"t7\"}", LhhUserInfoVo.DataBean.class));
        main.findViewById(R.id.user_center).performClick();
        idle();
        assertTrue(main.getTopFragment() instanceof AopUserMainFragment);
        // Back pops the pushed fragment, so getTopFragment checks each button's page alone.
        main.onBackPressed();
        idle();
        main.findViewById(R.id.kefu_center).performClick();
        idle();
        assertTrue(main.getTopFragment() instanceof AopKefuCenterFragment);
        main.onBackPressed();
        idle();

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back key only shows the exit toast and leaves the activity running. The second
        // one finishes it.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("再按一次退出"));
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
    }
}
