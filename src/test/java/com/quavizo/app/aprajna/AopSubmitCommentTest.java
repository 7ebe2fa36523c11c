/*
 * Drives the game-review submit screen under Robolectric against a local backend started from a
 * JSON fixture, with user 7 put in the session before each test. Each test opens the screen for
 * game 101 and supplies pictures, either through a faked picker result or the shared two-picture
 * helper. It then types the review, taps post, and reads back what the backend recorded for
 * comment_add and which toast showed. The server is started in start and stopped in stop, so each
 * test gets its own server and its own request log.
 */
package com.quavizo.app.aprajna;

import static com.quavizo.app.Screens.open;
import static com.quavizo.app.Screens.sent;
import static com.quavizo.app.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quavizo.app.Screens;
import com.quavizo.app.aprajna.view.comment.AopSubmitCommentFragment;
import com.quavizo.app.audit.comment.SubmitCommentTest;
import com.quavizo.app.audit.data.model.user.LhhUserInfoVo;
import com.quavizo.app.core.view.FragmentHolderActivity;
import com.quavizo.app.session.UserSession;
import com.quavizo.backend.BackendServer;
import com.yqsy.yuanqi.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Map;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class AopSubmitCommentTest {

    /**
     * The first test Base64-decodes the sent content and rebuilds it as UTF-8, so these non-ASCII
     * characters check the encoding from end to end.
     */
    private static final String REVIEW = "画面精美，剧情跌宕起伏，值得一玩再玩！";

    private BackendServer server;

    @Before
    public void start() throws Exception {
        // Every request the screen makes is answered from this fixture and recorded, which is what
        // sent and requests read later.
        server = Screens.startBackend("auditacct/submit.json");
        // Gson builds the session user from JSON, so the screen runs as uid 7 with token t7 and a
        // bound mobile number.
        UserSession.getInstance().updateUserInfo(new Gson().fromJson("{\"uid\":7,\"token\":\"t7\",\"mob\":\"13800001111\"}", LhhUserInfoVo.DataBean.class));
    }

    @After
    public void stop() {
        server.stop();
    }

    /** Opens the screen for the game and hands it the picked pictures. */
    private static FragmentHolderActivity withPictures(File... pictures) {
        // Game id "101" is the value later asserted as gameid, and the name is the one asserted in
        // the title bar.
        AopSubmitCommentFragment screen = AopSubmitCommentFragment.newInstance("101", "星海征途");
        FragmentHolderActivity holder = open(screen);
        ArrayList<String> picked = new ArrayList<>();
        for (File picture : pictures) {
            picked.add(picture.getPath());
        }
        // Skips the real picker by calling onActivityResult directly with request code 0x11,
        // RESULT_OK and the paths under "select_result", in the order the files were given.
        screen.onActivityResult(0x11, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked));
        ((EditText) holder.findViewById(R.id.et_comment)).setText(REVIEW);
        // The review text is already set, so callers only have to tap post.
        return holder;
    }

    @Test
    public void aReviewIsSentWithItsCompressedPicture() throws Exception {
        // ImageIO writes a real 60 by 40 RGB PNG, so the screen gets a decodable image rather than
        // an empty file.
        File picture = File.createTempFile("shot", ".png");
        ImageIO.write(new BufferedImage(60, 40, BufferedImage.TYPE_INT_RGB), "png", picture);
        FragmentHolderActivity holder = withPictures(picture);
        assertEquals("星海征途", ((TextView) holder.findViewById(R.id.ic_actionbar_title)).getText().toString());
        holder.findViewById(R.id.tv_post_comment).performClick();
        // The screen finishes after a successful post, so waiting for isFinishing ensures the
        // request log is complete before it is read.
        waitFor(holder::isFinishing);

        Map<String, String> review = sent(server, "comment_add").get(0);
        assertEquals("101", review.get("gameid"));
        assertEquals(REVIEW, new String(Base64.getDecoder().decode(review.get("content")), StandardCharsets.UTF_8));
        // A .png was picked but the uploaded part's file name ends in .jpg, which is how this test
        // sees that the picture was compressed before sending.
        assertTrue(server.requests().get(0).fileNames.get("upload_pic1").endsWith(".jpg"));
        assertEquals("提交成功！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void twoPicturesPickedOnTheDeviceAreSentWithTheReview() throws Exception {
        FragmentHolderActivity holder = open(AopSubmitCommentFragment.newInstance("101", "星海征途"));
        // The two pictures come from the audit test's helper, so both screens are checked with the
        // same device-picked files.
        SubmitCommentTest.pickTwoPictures(holder);
        ((EditText) holder.findViewById(R.id.et_comment)).setText(REVIEW);
        holder.findViewById(R.id.tv_post_comment).performClick();
        waitFor(holder::isFinishing);

        assertEquals("101", sent(server, "comment_add").get(0).get("gameid"));
        assertTrue(server.requests().get(0).fileNames.get("upload_pic1").endsWith(".jpg"));
        // Each picture gets its own numbered part: the first is upload_pic1 and the second is
        // upload_pic2.
        assertTrue(server.requests().get(0).fileNames.get("upload_pic2").endsWith(".jpg"));
    }

    @Test
    public void aPictureOfFourMegabytesIsRefused() throws Exception {
        File picture = File.createTempFile("big", ".png");
        try (RandomAccessFile file = new RandomAccessFile(picture, "rw")) {
            // The file holds only zero bytes, and its length of 4 × 1024 × 1024 = 4,194,304 bytes
            // is above the 3 MB limit named in the toast.
            file.setLength(4 * 1024 * 1024);
        }
        withPictures(picture).findViewById(R.id.tv_post_comment).performClick();
        // The toast is checked right after the click with no wait, so the size refusal happens on
        // the click itself, and its number 1 is the picture's position.
        assertEquals("第1张图片大小超过了3MB，请选择小于3MB的图片", ShadowToast.getTextOfLatestToast());
        // The refused review must not reach the backend at all.
        assertTrue(sent(server, "comment_add").isEmpty());
    }
}
