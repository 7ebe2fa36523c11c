/*
 * Opens a fragment the way the app does and checks what the holder screen shows. A plain activity
 * calls FragmentHolderActivity.startFragmentInActivity, Robolectric keeps the intent it started,
 * and the holder is built from that intent. The open helper is also used by LoginGateTest to open
 * its screen.
 */
package com.quavizo.app.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavizo.app.audit.view.information.AuditTabInfomationListFragment;
import com.quavizo.app.core.view.FragmentHolderActivity;
import com.yqsy.yuanqi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class FragmentHolderActivityTest {

    /** Opens the screen the way the app does and returns the holder it opened. */
    static FragmentHolderActivity open(android.support.v4.app.Fragment fragment) {
        // A real, set-up activity is needed as the caller, because startFragmentInActivity starts
        // the holder from it.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        FragmentHolderActivity.startFragmentInActivity(from, fragment);
        // Robolectric records a started activity but does not run it, so the intent is taken from
        // the caller's shadow and used to build the holder by hand.
        Intent intent = shadowOf(from).getNextStartedActivity();
        FragmentHolderActivity holder = Robolectric.buildActivity(FragmentHolderActivity.class, intent).setup().get();
        // Running the main looper's queued work lets the fragment's posted setup finish before the
        // test reads any view.
        shadowOf(Looper.getMainLooper()).idle();
        return holder;
    }

    @Test
    public void opensTheScreenWithItsTitleTabsAndLoadingList() {
        FragmentHolderActivity holder = open(AuditTabInfomationListFragment.newInstance(new ArrayList<>(Arrays.asList(2, 3)), false));

        assertEquals("游戏资讯", ((TextView) holder.findViewById(R.id.tv_title)).getText().toString());
        // The tab strip is the first child of fl_list_fix_top, and child 1 is its second tab.
        LinearLayout tabs = (LinearLayout) ((FrameLayout) holder.findViewById(R.id.fl_list_fix_top)).getChildAt(0);
        assertEquals("精选", ((TextView) tabs.getChildAt(1)).getText().toString());
        // No data yet: the list area shows the loading state.
        assertEquals(View.VISIBLE, holder.findViewById(R.id.pb_state_loading).getVisibility());
        // The loading indicator and the list are shown in turn, so the list is hidden while
        // nothing has loaded.
        assertEquals(View.GONE, holder.findViewById(R.id.recycler_view).getVisibility());

        // The title bar's back arrow closes the screen.
        holder.findViewById(R.id.iv_action_back).performClick();
        // A closed activity reports isFinishing as true once finish has been called.
        assertTrue(holder.isFinishing());
    }
}
