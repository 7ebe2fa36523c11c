/*
 * Checks a game's coupon list against a backend started with games/coupon.json while a user is
 * logged in. It loads the coupons of game 5, checks a claimed coupon's disabled button, claims
 * another coupon and expects the list to load again. The h2000dp qualifier gives a tall screen, so
 * the rows can be laid out together.
 */
package com.quavizo.app.core.view.game;

import static com.quavizo.app.Screens.open;
import static com.quavizo.app.Screens.sent;
import static com.quavizo.app.Screens.textView;
import static com.quavizo.app.Screens.waitFor;
import static org.junit.Assert.assertEquals;

import android.view.View;

import com.quavizo.app.Screens;
import com.quavizo.app.core.view.FragmentHolderActivity;
import com.quavizo.backend.BackendServer;
import com.yqsy.yuanqi.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class GameCouponListFragmentTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = Screens.startBackend("games/coupon.json");
        // Logging in first makes the claim below carry uid 7.
        Screens.login(null);
    }

    @After
    public void tearDown() {
        Screens.stopBackend(server);
    }

    @Test
    public void listsTheGamesCouponsAndClaimsOne() {
        FragmentHolderActivity holder = open(GameCouponListFragment.newInstance(5));
        // The list is requested for the game id the screen was made with, 5.
        assertEquals("5", sent(server, "game_coupon_list", 1).get(0).get("gameid"));
        View list = holder.findViewById(R.id.recycler_view);
        textView(list, "30");
        textView(list, "星海征途专用");
        // A claimed coupon's button is off.
        assertEquals(false, textView(list, "已领取").isEnabled());

        textView(list, "领取").performClick();
        // Tapping "领取" sends exactly one get_coupon request, for coupon 61 and user 7.
        Map<String, String> claim = sent(server, "get_coupon", 1).get(0);
        assertEquals("61", claim.get("coupon_id"));
        assertEquals("7", claim.get("uid"));
        waitFor(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast()));
        // The list is loaded again, to show the new state.
        sent(server, "game_coupon_list", 2);
    }
}
