/*
 * Checks the state views of a fragment built on the base fragment: showing an error state or an
 * empty state hides the list, and the retry button triggers a reload. The test opens a subclass of
 * the tab news list through FragmentHolderActivityTest and switches states on it directly, reading
 * the views' visibility and the empty-state image.
 */
package com.quavizo.app.base;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;

import com.quavizo.app.audit.view.information.AuditTabInfomationListFragment;
import com.quavizo.app.core.view.FragmentHolderActivity;
import com.yqsy.yuanqi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseFragmentStateTest {

    /**
     * Counts calls to onStateRefresh after the base behaviour has run, so the test can check that
     * a tap on retry reloads exactly once.
     */
    public static class RetryingScreen extends AuditTabInfomationListFragment {
        int retries;

        @Override
        protected void onStateRefresh() {
            super.onStateRefresh();
            retries++;
        }
    }

    @Test
    public void statesSwitchTheContentAreaAndRetryReloads() {
        RetryingScreen screen = new RetryingScreen();
        FragmentHolderActivity holder = FragmentHolderActivityTest.open(screen);
        View list = holder.findViewById(R.id.recycler_view);
        View retry = holder.findViewById(R.id.tv_state_retry);

        screen.showErrorTag1();
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(View.VISIBLE, retry.getVisibility());

        // Retry calls onStateRefresh once and switches to the loading state: the spinner shows and
        // the retry button hides.
        retry.performClick();
        assertEquals(1, screen.retries);
        assertEquals(View.VISIBLE, holder.findViewById(R.id.pb_state_loading).getVisibility());
        assertEquals(View.GONE, retry.getVisibility());

        // The code "2" picks the image img_empty_data_2; the test checks the resource the drawable
        // was created from.
        screen.showEmptyData("2");
        ImageView image = holder.findViewById(R.id.iv_state_image);
        assertEquals(R.mipmap.img_empty_data_2, shadowOf(image.getDrawable()).getCreatedFromResId());

        // showSuccess brings the list back and hides the whole state area, R.id.ll_state.
        screen.showSuccess();
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, holder.findViewById(R.id.ll_state).getVisibility());
    }
}
