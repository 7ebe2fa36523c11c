/*
 * Checks that a new review is sent with its picture as a multipart comment_add request. A picked
 * file goes through onActivityResult and is counted on screen. The submit button refuses empty
 * text. A valid review closes the screen, and the request's text fields and file parts are then
 * read from the backend.
 */
package com.quavizo.app.core.view.community.comment;

import static com.quavizo.app.Screens.openKept;
import static com.quavizo.app.Screens.sent;
import static com.quavizo.app.Screens.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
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
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.Base64;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class WriteCommentsFragmentTest {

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

    @Test
    public void sendsTheCommentWithItsPictureAsMultipartCommentAdd() throws Exception {
        // The first argument, "7", comes back as the request's gameid.
        WriteCommentsFragment screen = WriteCommentsFragment.newInstance("7", "星海征途");
        FragmentHolderActivity holder = openKept(screen);
        File picture = File.createTempFile("shot", ".png");
        // A few known bytes are written to a temp .png so the uploaded file part can be compared
        // byte for byte.
        byte[] bytes = {(byte) 0x89, 'P', 'N', 'G', 0, 1, 2};
        Files.write(picture.toPath(), bytes);
        // The picker's result is given directly, as a file URI, under the screen's own request
        // code.
        screen.onActivityResult(WriteCommentsFragment.REQUEST_PICTURES, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        assertEquals("已选1张图片", ((TextView) holder.findViewById(R.id.tv_picture_count)).getText().toString());

        holder.findViewById(R.id.tv_submit).performClick();
        assertEquals("请输入点评内容", ShadowToast.getTextOfLatestToast());
        // Submitting without text only shows a toast; no comment_add request is made.
        assertTrue(sent(server, "comment_add").isEmpty());

        ((EditText) holder.findViewById(R.id.et_comment)).setText("画面精美，值得一玩");
        holder.findViewById(R.id.tv_submit).performClick();
        // A successful submit ends by finishing the holder, so the request is complete once
        // isFinishing is true.
        waitFor(holder::isFinishing);

        // The full Received record is read because the upload sits in its files map, which the
        // field maps from sent do not include.
        BackendServer.Received request = server.requests().stream().filter(r -> "comment_add".equals(r.api)).findFirst().get();
        Map<String, String> fields = request.fields;
        // The content field is Base64 of the text, so it is decoded with the default charset
        // before it is compared.
        assertEquals("画面精美，值得一玩", new String(Base64.getDecoder().decode(fields.get("content")), Charset.defaultCharset()));
        assertEquals("7", fields.get("gameid"));
        assertEquals("1", fields.get("client_type"));
        assertEquals("tk7", fields.get("token"));
        // The picture is sent as file part upload_pic1, with its bytes unchanged.
        assertArrayEquals(bytes, request.files.get("upload_pic1"));
        assertEquals("点评成功", ShadowToast.getTextOfLatestToast());
    }
}
