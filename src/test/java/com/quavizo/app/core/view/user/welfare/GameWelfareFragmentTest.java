/*
 * Drives the welfare screen in Robolectric against a BackendServer that serves the user centre's
 * data, with a user logged in before any screen opens. Each test opens GameWelfareFragment at a
 * tab index. It then reaches the tab's current child page through page(), and checks what that
 * page lists and which requests reached the server. Requests are read back through Screens.sent by
 * API name, in the order they arrived.
 */
package com.quavizo.app.core.view.user.welfare;

import static com.quavizo.app.Screens.idle;
import static com.quavizo.app.Screens.open;
import static com.quavizo.app.Screens.sent;
import static com.quavizo.app.Screens.texts;
import static com.quavizo.app.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.quavizo.app.Screens;
import com.quavizo.app.core.view.FragmentHolderActivity;
import com.quavizo.app.core.view.user.UserScreens;
import com.quavizo.backend.BackendServer;
import com.yqsy.yuanqi.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The user's welfare (GameWelfareFragment): favourite games, gift codes, coupons. */
@RunWith(RobolectricTestRunner.class)
public class GameWelfareFragmentTest {

    /**
     * Started before each test and stopped after it, so sent() only sees requests made by the
     * current test.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = UserScreens.start();
        // An empty extra keeps the default user, so the first request a screen makes already
        // carries a logged-in user.
        UserScreens.login("");
    }

    @After
    public void tearDown() {
        Screens.stopBackend(server);
    }

    private static Fragment page(FragmentHolderActivity screen) {
        // Runs queued work first so that a tab switch's fragment transaction has taken effect;
        // without it, findFragmentById can still return the previous page.
        idle();
        // GameWelfareFragment is the activity's first fragment, and each tab's page sits in
        // fl_welfare_page of its child manager, so the same id yields a different page class per
        // tab.
        return ((GameWelfareFragment) screen.getSupportFragmentManager().getFragments().get(0))
                .getChildFragmentManager().findFragmentById(R.id.fl_welfare_page);
    }

    private static RecyclerView list(FragmentHolderActivity screen) {
        // Looked up on the current page, so the list follows whichever tab is selected.
        return page(screen).getView().findViewById(R.id.recycler_view);
    }

    @Test
    public void favouritesAreListedAndALongPressUnfavouritesThenGiftCodesAreCopied() {
        // Tab index 0 opens on the favourite games page.
        FragmentHolderActivity screen = open(GameWelfareFragment.newInstance(0));
        assertTrue(page(screen) instanceof MyFavouriteGameListFragment);
        waitFor(() -> texts(page(screen).getView()).contains("星海物语"));
        assertTrue(texts(page(screen).getView()).contains("长按游戏可取消收藏"));

        // Row 1 is the second favourite, whose game id 101 the unfavourite request is expected to
        // carry; the long press asks for confirmation through a dialog.
        UserScreens.row(list(screen), 1).findViewById(R.id.ll_rootview).performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // A second favourite-list request means the list reloaded after the unfavourite, so by
        // then the unfavourite request and its toast have happened.
        waitFor(() -> sent(server, "user_favorite_list").size() == 2);
        assertEquals("101", sent(server, "game_unfavorite").get(0).get("gameid"));
        assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());

        ((TabLayout) screen.findViewById(R.id.tab_layout)).getTabAt(1).select();
        // Selecting tab 1 puts the gift code page into the same container.
        assertTrue(page(screen) instanceof MyGiftCardListFragment);
        waitFor(() -> texts(page(screen).getView()).contains("XH2024ABCD"));
        assertTrue(texts(page(screen).getView()).contains("星海物语新手礼包"));
        // The copy button on the first gift row puts that row's code on the clipboard and shows a
        // toast.
        UserScreens.row(list(screen), 0).findViewById(R.id.tv_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("XH2024ABCD", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("礼包码已复制", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void couponsAreListedByStateAndTheExchangeTabIsHidden() {
        // Tab index 2 opens straight onto the coupons page.
        FragmentHolderActivity screen = open(GameWelfareFragment.newInstance(2));
        assertTrue(page(screen) instanceof MyCouponsListFragment);
        waitFor(() -> texts(page(screen).getView()).contains("新人专享券"));
        assertTrue(texts(page(screen).getView()).contains("未使用"));
        // The first coupon request asks for the unused state, the state shown by default.
        assertEquals("unused", sent(server, "user_coupon_list").get(0).get("is_used"));
        // The fourth coupon tab stays hidden for this user.
        assertEquals(View.GONE, screen.findViewById(R.id.tab_coupon_4).getVisibility());

        // Each state tab sends a new coupon request, so entries 1 and 2 of sent() hold the used
        // and expired queries.
        screen.findViewById(R.id.tab_coupon_2).performClick();
        waitFor(() -> texts(page(screen).getView()).contains("周末满减券"));
        assertEquals("used", sent(server, "user_coupon_list").get(1).get("is_used"));
        // The earlier unused coupon is gone, so a state switch replaces the rows instead of
        // appending to them.
        assertTrue(!texts(page(screen).getView()).contains("新人专享券"));

        screen.findViewById(R.id.tab_coupon_3).performClick();
        waitFor(() -> texts(page(screen).getView()).contains("春节限定券"));
        assertEquals("expired", sent(server, "user_coupon_list").get(2).get("is_used"));
    }
}
