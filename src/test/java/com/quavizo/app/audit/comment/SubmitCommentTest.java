package com.quavizo.app.audit.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.donkingliang.imageselector.ImageSelectorActivity;
import com.google.gson.Gson;
import com.quavizo.app.Screens;
import com.quavizo.app.audit.account.Backend;
import com.quavizo.app.audit.data.model.user.LhhUserInfoVo;
import com.quavizo.app.audit.view.comment.SubmitCommentFragment;
import com.quavizo.app.audit.view.comment.adapter.ThumbnailAdapter;
import com.quavizo.app.core.data.model.ThumbnailBean;
import com.quavizo.app.core.view.FragmentHolderActivity;
import com.quavizo.app.session.UserSession;
import com.quavizo.backend.BackendServer;
import com.yqsy.yuanqi.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class SubmitCommentTest {

    /**
     * At 19 characters, punctuation included, this review is long enough not to be refused the way
     * the three-character draft below is.
     */
    private static final String REVIEW = "画面精美，剧情跌宕起伏，值得一玩再玩！";

    private Backend backend;

    @Before
    public void start() throws Exception {
        backend = new Backend("submit.json");
        // User 7 with token t7 is parsed by Gson into the bean and stored in the process-wide
        // UserSession before the screen is opened.
        UserSession.getInstance().updateUserInfo(new Gson().fromJson(
                "{\"uid\":7,\"token\":\"t7\",\"mob\":\"13800001111\"}", LhhUserInfoVo.DataBean.class));
    }

    @After
    public void stop() {
        backend.stop();
    }

    private static EditText review(FragmentHolderActivity holder) {
        return holder.findViewById(R.id.et_comment);
    }

    /**
     * Puts two pictures on the device (MediaStore), taps the screen's add cell, ticks both in the
     * picker, presses 确定, hands the picker's answer back to the screen and checks that they are
     * shown before the add cell.
     */
    public static void pickTwoPictures(FragmentHolderActivity holder) throws Exception {
        ContentResolver resolver = holder.getContentResolver();
        // Writes two real 60×40 PNG images into MediaStore so the picker has device pictures to
        // list; try-with-resources closes each stream so the bytes are written before the picker
        // reads them.
        for (int i = 0; i < 2; i++) {
            ContentValues picture = new ContentValues();
            picture.put(MediaStore.Images.Media.DISPLAY_NAME, "shot" + i + ".png");
            picture.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
            try (OutputStream out = resolver.openOutputStream(resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, picture))) {
                ImageIO.write(new BufferedImage(60, 40, BufferedImage.TYPE_INT_RGB), "png", out);
            }
        }

        RecyclerView thumbnails = holder.findViewById(R.id.recyclerView_thumbnail);
        // Without a layout pass the RecyclerView has no child views; with no picture yet, child 0
        // is the add cell, and its tap must start ImageSelectorActivity for a result.
        Screens.layOut(thumbnails);
        thumbnails.getChildAt(0).performClick();
        ShadowActivity.IntentForResult started = shadowOf(holder).getNextStartedActivityForResult();
        assertEquals(ImageSelectorActivity.class.getName(), started.intent.getComponent().getClassName());
        // The picker is built from the very intent the screen started, so it runs with the
        // screen's own extras, and setup brings it up with its grid filled.
        Activity picker = Robolectric.buildActivity(ImageSelectorActivity.class, started.intent).setup().get();
        GridView grid = picker.findViewById(android.R.id.list);
        Screens.layOut(grid);
        // Ticks grid positions 0 and 1.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Screens.find(grid.getRootView(), "确定").performClick();
        // Robolectric does not carry a result between activities by itself, so the picker's result
        // code and intent are handed to the holder against the original request intent.
        shadowOf(holder).receiveResult(started.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        List<String> shown = new ArrayList<>();
        for (ThumbnailBean bean : ((ThumbnailAdapter) thumbnails.getAdapter()).getDataList()) {
            shown.add(bean.getType() == 1 ? "add" : bean.getLocalUrl());
        }
        // The thumbnail list must read: the picker's item 0, then item 1, compared with each
        // bean's local URL, then the add cell (type 1). So the picked pictures come first in grid
        // order and the add cell stays last.
        assertEquals(List.of(grid.getAdapter().getItem(0), grid.getAdapter().getItem(1), "add"), shown);
    }

    @Test
    public void aReviewKeepsItsDraftAndIsSentWithItsCompressedPictures() throws Exception {
        SubmitCommentFragment screen = SubmitCommentFragment.newInstance("101", "星海征途");
        FragmentHolderActivity holder = Screens.openKept(screen);
        assertEquals("星海征途", ((TextView) holder.findViewById(R.id.ic_actionbar_title)).getText().toString());

        // A three-character draft is refused on post with a toast, and it is kept for game 101
        // rather than discarded.
        review(holder).setText("太短了");
        holder.findViewById(R.id.tv_post_comment).performClick();
        assertEquals("亲，点评内容不要少于15字哦~", ShadowToast.getTextOfLatestToast());
        // The draft is kept for the game: a new screen on it starts with the text.
        assertEquals("太短了", review(Screens.openKept(SubmitCommentFragment.newInstance("101", "星海征途"))).getText().toString());

        File picture = File.createTempFile("shot", ".png");
        ImageIO.write(new BufferedImage(60, 40, BufferedImage.TYPE_INT_RGB), "png", picture);
        ArrayList<String> picked = new ArrayList<>();
        picked.add(picture.getPath());
        // Feeds one picked file straight into the fragment, skipping the picker; the paths go
        // under the select_result extra with RESULT_OK.
        screen.onActivityResult(17, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked));
        // Two items: the one picture and the add cell after it.
        assertEquals(2, ((RecyclerView) holder.findViewById(R.id.recyclerView_thumbnail)).getAdapter().getItemCount());

        review(holder).setText(REVIEW);
        holder.findViewById(R.id.tv_post_comment).performClick();
        // A successful post finishes the holder, so waiting on isFinishing ensures the request
        // below has been made.
        Screens.waitFor(holder::isFinishing);

        BackendServer.Received sent = backend.server.requests().get(0);
        assertEquals("comment_add", sent.api);
        assertEquals("101", sent.fields.get("gameid"));
        // The content field arrives Base64-encoded; decoding it with the default charset must give
        // back REVIEW exactly.
        assertEquals(REVIEW, new String(Base64.getDecoder().decode(sent.fields.get("content")), Charset.defaultCharset()));
        // The picture was written as a .png but arrives as a .jpg under upload_pic1, so it was
        // compressed into a new file before upload.
        assertTrue(sent.fileNames.get("upload_pic1").endsWith(".jpg"));
        assertEquals("提交成功！", ShadowToast.getTextOfLatestToast());
        // After a successful post the draft for game 101 is cleared, so a new screen on it opens
        // empty.
        assertEquals("", review(Screens.openKept(SubmitCommentFragment.newInstance("101", "星海征途"))).getText().toString());
    }

    @Test
    public void twoPicturesPickedOnTheDeviceAreSentWithTheReview() throws Exception {
        FragmentHolderActivity holder = Screens.openKept(SubmitCommentFragment.newInstance("101", "星海征途"));
        // Here the pictures come through MediaStore and the real picker, and they are sent as
        // upload_pic1 and upload_pic2.
        pickTwoPictures(holder);
        review(holder).setText(REVIEW);
        holder.findViewById(R.id.tv_post_comment).performClick();
        Screens.waitFor(holder::isFinishing);

        BackendServer.Received sent = backend.server.requests().get(0);
        assertEquals("comment_add", sent.api);
        assertTrue(sent.fileNames.get("upload_pic1").endsWith(".jpg"));
        assertTrue(sent.fileNames.get("upload_pic2").endsWith(".jpg"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real decoding: a file that is no picture fails, as on a device
    public void aPictureThatFailsToCompressIsReportedAndNothingIsSent() throws Exception {
        SubmitCommentFragment screen = SubmitCommentFragment.newInstance("101", "星海征途");
        FragmentHolderActivity holder = Screens.openKept(screen);
        File notAPicture = File.createTempFile("bad", ".png");
        // A .png name holding plain text, which native decoding cannot read as an image.
        Files.write(notAPicture.toPath(), "not a picture".getBytes(Charset.defaultCharset()));
        ArrayList<String> picked = new ArrayList<>(List.of(notAPicture.getPath()));
        screen.onActivityResult(17, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked));

        review(holder).setText(REVIEW);
        holder.findViewById(R.id.tv_post_comment).performClick();
        Screens.waitFor(() -> "图片压缩失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(backend.server.requests().isEmpty());
    }
}
