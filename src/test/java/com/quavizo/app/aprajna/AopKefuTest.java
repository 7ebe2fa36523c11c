/*
 * Checks the customer-service page: once its data loads, one button opens a chat session through
 * the chat SDK, another starts an external group-join intent, and a third copies the mail address
 * to the clipboard. A second test restarts the backend on kefu_nogroup.json to show that the group
 * button starts nothing when no group arrives.
 */
package com.quavizo.app.aprajna;

import static com.quavizo.app.Screens.open;
import static com.quavizo.app.Screens.texts;
import static com.quavizo.app.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import com.quavizo.app.Screens;
import com.quavizo.app.aprajna.view.other.AopKefuCenterFragment;
import com.quavizo.app.core.view.FragmentHolderActivity;
import com.qiyukf.unicorn.api.Unicorn;
import com.quavizo.backend.BackendServer;
import com.yqsy.yuanqi.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AopKefuTest {

    private BackendServer server;

    @Before
    public void start() throws Exception {
        server = Screens.startBackend("aop/aop.json");
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void qqGroupMailAndChat() {
        FragmentHolderActivity holder = open(new AopKefuCenterFragment());
        // Waiting for the group number shows that the reply has been bound. Clicks made before
        // that would find no data.
        waitFor(() -> texts(holder.findViewById(R.id.content)).contains("123456789"));
        assertTrue(texts(holder.findViewById(R.id.content)).contains("help@example.com"));

        holder.findViewById(R.id.btn_fanli_qq).performClick();
        // The last title passed to the chat SDK shows that this button opened a chat session.
        assertEquals("在线客服", Unicorn.getLastTitle());
        holder.findViewById(R.id.btn_game_qq_group).performClick();
        Intent join = shadowOf(holder).getNextStartedActivity();
        // Only the scheme prefix and the url-encoded key at the end are checked, so the rest of
        // the data string is left free.
        assertTrue(join.getDataString(), join.getDataString().startsWith("mqqopensdkapi://bizAgent/qm/qr?") && join.getDataString().endsWith("k%3Dk3y"));
        holder.findViewById(R.id.btn_copy_email).performClick();
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) holder.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("help@example.com", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void theQqGroupButtonDoesNothingWhenNoGroupCame() throws Exception {
        // The server from @Before is stopped first. startBackend then sets the base-url property
        // again, so the page loads from the new data file.
        server.stop();
        server = Screens.startBackend("aop/kefu_nogroup.json");
        FragmentHolderActivity holder = open(new AopKefuCenterFragment());
        // The mail address showing proves that the reply was handled even though it carried no
        // group.
        waitFor(() -> texts(holder.findViewById(R.id.content)).contains("help@example.com"));

        holder.findViewById(R.id.btn_game_qq_group).performClick();
        // With no group, the click must leave no started intent behind.
        assertNull(shadowOf(holder).getNextStartedActivity());
    }
}
