/*
 * Checks the task centre and its newbie task list while user 7 is logged in. Rows are located
 * through the row helper, which finds a text and climbs to the row that holds it. The test opens
 * the newbie tasks, claims a reward, and completes a reading task whose confirm button only works
 * after a 10-second wait. Requests are read back from the backend as field maps.
 */
package com.quavizo.app.core.view.community.task;

import static com.quavizo.app.core.view.community.CommunityScreens.find;
import static com.quavizo.app.core.view.community.CommunityScreens.top;
import static com.quavizo.app.Screens.openKept;
import static com.quavizo.app.Screens.sent;
import static com.quavizo.app.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.quavizo.app.core.view.FragmentHolderActivity;
import com.quavizo.app.core.view.community.CommunityScreens;
import com.quavizo.backend.BackendServer;
import com.yqsy.yuanqi.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class TaskCenterFragmentTest {

    private BackendServer server;

    @Before
    public void start() throws Exception {
        server = CommunityScreens.startBackend();
        CommunityScreens.login();
    }

    @After
    public void stop() {
        CommunityScreens.close(server);
    }

    /** The row (its root) that shows the text. */
    private static View row(View list, String text) {
        // find must return a view under list; if it does not, view is null and the loop fails.
        View view = find(list, text);
        // The loop climbs until it reaches the view whose parent is the list itself, which is the
        // row's root.
        while (view.getParent() != list) {
            view = (View) view.getParent();
        }
        return view;
    }

    @Test
    public void showsTheTasksByStateClaimsARewardAndConfirmsAReadTask() {
        FragmentHolderActivity holder = openKept(new TaskCenterFragment());
        View centre = holder.findViewById(R.id.recycler_view);
        waitFor(() -> find(centre, "试玩《星海征途》") != null);
        assertNotNull(find(row(centre, "新手任务"), "未完成"));
        assertNotNull(find(row(centre, "新手任务"), "1个奖励待领取"));
        assertNotNull(find(row(centre, "试玩赚积分"), "去试玩"));
        assertNotNull(find(row(centre, "邀请好友"), "参与"));

        row(centre, "新手任务").findViewById(R.id.ll_item_view).performClick();
        // The newbie list is the fragment started over the task centre, so its own recycler_view
        // is searched.
        View tasks = top(holder, NewbieTaskListFragment.class).getView().findViewById(R.id.recycler_view);
        waitFor(() -> find(tasks, "绑定手机") != null);

        // A reward to claim.
        row(tasks, "绑定手机").findViewById(R.id.fl_task_status).performClick();
        // Claiming is followed by a further task_list request, and waiting for the third one lets
        // the list reload before the checks.
        waitFor(() -> sent(server, "task_list").size() == 3);
        assertEquals("3", sent(server, "task_reward").get(0).get("task_id"));
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());

        // A task to read: its picture, "已了解" after 10 s, then done.
        row(tasks, "了解BT游戏").findViewById(R.id.fl_task_status).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView button = dialog.findViewById(R.id.btn_commit);
        // Tapping the button before the wait only closes the dialog.
        button.performClick();
        assertFalse(dialog.isShowing());
        row(tasks, "了解BT游戏").findViewById(R.id.fl_task_status).performClick();
        dialog = ShadowDialog.getLatestDialog();
        // Moving the main looper's clock forward 11 seconds, past the 10-second wait, changes the
        // button to "已了解".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        // The dialog is a new one, so its button is looked up again.
        button = dialog.findViewById(R.id.btn_commit);
        assertEquals("已了解", button.getText().toString());
        button.performClick();
        waitFor(() -> !sent(server, "task_confirm").isEmpty());
        // The confirm request names the read task, 14.
        assertEquals("14", sent(server, "task_confirm").get(0).get("task_id"));
    }
}
