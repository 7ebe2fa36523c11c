/*
 * Sends requests through the request classes over real HTTP to a BackendServer loaded from
 * network.json. Its base URL reaches the app through a system property. Replies are posted to the
 * main looper, so the local waitFor sleeps and idles that looper until a condition holds or ten
 * seconds pass. Each test checks both what the callback received and the fields the server
 * recorded. The cases are a list reply, a failure reply, a closed port and a multipart upload.
 */
package com.quavizo.app.network;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.reflect.TypeToken;
import com.quavizo.app.api2.HttpClient;
import com.quavizo.app.audit.data.model.main.InfoNew;
import com.quavizo.app.constant.ApiEndpoints;
import com.quavizo.app.core.callback.DataCallback;
import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.module.network.request.CommunityApi;
import com.quavizo.app.network.request.BaseMessage;
import com.quavizo.app.network.request.NewsRequest;
import com.quavizo.backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.ServerSocket;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** The request classes end to end through HttpClient/OkHttp (and Retrofit) against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NetworkLayerTest {

    private BackendServer server;

    @Before
    public void startBackend() throws Exception {
        // Port 0 lets the server take any free port; baseUrl() reports the one it got.
        server = BackendServer.start(new File(getClass().getResource("/backend/network.json").toURI()), 0);
        // The app reads its base URL from this property. It is cleared after the test so later
        // tests do not inherit it.
        System.setProperty(ApiEndpoints.BASE_URL_PROPERTY, server.baseUrl());
    }

    @After
    public void stopBackend() {
        server.stop();
        System.clearProperty(ApiEndpoints.BASE_URL_PROPERTY);
    }

    /** Records what a NewsRequest callback got. */
    private static class NewsResult implements NewsRequest.NewsCallback {
        /**
         * Each field stays null or false until its callback runs, so the test can tell which path
         * was taken.
         */
        List<InfoNew> list;
        String error;
        boolean started;

        @Override
        public void onStart() {
            started = true;
        }

        @Override
        public void onSuccess(List<InfoNew> newList) {
            list = newList;
        }

        @Override
        public void onError(String msg) {
            error = msg;
        }
    }

    @Test
    public void listReplyIsParsedIntoModelsForTheCallback() {
        NewsResult result = new NewsResult();
        new NewsRequest().getNewsList(3, 1, result);
        // Waits on either outcome, so a reply on the error path also ends the wait.
        waitFor(() -> result.list != null || result.error != null);

        assertTrue(result.started);
        assertNull(result.error);
        assertEquals(2, result.list.size());
        InfoNew first = result.list.get(0);
        assertEquals("新服开启", first.title);
        assertEquals("双倍经验", first.title2);
        // The reply's relative picture path is resolved against the server's base URL.
        assertEquals(server.baseUrl() + "files/news1.png", first.pic);
        assertEquals("2024-05-01", first.getDate());
        assertEquals("版本更新", result.list.get(1).title);

        // The first recorded request, with the form fields as the server received them.
        Map<String, String> sent = server.requests().get(0).fields;
        assertEquals("market_game_news_qq", sent.get("api"));
        assertEquals("3", sent.get("page"));
        assertEquals("1", sent.get("typeid"));
        // a_type is added by NewsRequest itself, since the caller passes only page and type id.
        assertEquals("jiuyao", sent.get("a_type"));
    }

    @Test
    public void failureReplyReachesTheErrorPathWithItsMessage() {
        // The failure carries data of another shape ({} for a list), as a backend answers.
        NewsResult result = new NewsResult();
        // The backend answers type id 2 with a failure state whose data is {} where a list would
        // stand.
        new NewsRequest().getNewsList(1, 2, result);
        waitFor(() -> result.list != null || result.error != null);

        assertNull(result.list);
        assertEquals("资讯暂停更新", result.error);
    }

    @Test
    public void unreachableServerArrivesAsABaseMessageState() throws Exception {
        int closedPort;
        // Binding and then closing the socket yields a port with nobody listening, so the
        // connection is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        List<BaseMessage<String>> replies = new ArrayList<>();
        List<Throwable> errors = new ArrayList<>();
        new HttpClient().request(new TypeToken<BaseMessage<String>>() {
                }, "http://127.0.0.1:" + closedPort + "/" + ApiEndpoints.API_PATH,
                Collections.singletonMap("api", "gamelist"))
                .subscribe(replies::add, errors::add);
        waitFor(() -> !replies.isEmpty() || !errors.isEmpty());

        // The failure never reaches the Rx error handler. It arrives as a reply whose state is
        // CODE_NO_RESPONSE, with a message set.
        assertTrue(errors.isEmpty());
        BaseMessage<String> reply = replies.get(0);
        assertEquals(String.valueOf(HttpClient.CODE_NO_RESPONSE), reply.state);
        assertFalse(reply.isSuccess());
        assertNotNull(reply.message);
    }

    @Test
    public void multipartUploadReachesTheBackendWithItsParts() throws Exception {
        File picture = File.createTempFile("shot", ".png");
        byte[] pictureBytes = {(byte) 0x89, 'P', 'N', 'G', 0, 1, 2, (byte) 0xff};
        Files.write(picture.toPath(), pictureBytes);
        Map<String, Object> got = new HashMap<>();
        List<String> hooks = new ArrayList<>();
        // Sends game id 7, a comment text and one picture file.
        new CommunityApi().addComment("7", "好玩的游戏", Collections.singletonList(picture), new DataCallback<BaseVo>() {
            @Override
            public void onSuccess(BaseVo data) {
                got.put("reply", data);
                hooks.add("success");
            }

            @Override
            public void onResult(BaseVo data) {
                hooks.add("result");
            }

            @Override
            public void onFinish() {
                hooks.add("finish");
            }
        });
        waitFor(() -> hooks.contains("finish"));

        // DataCallback hands the reply to each of its success names, then ends.
        assertEquals(Arrays.asList("success", "result", "finish"), hooks);
        BaseVo reply = (BaseVo) got.get("reply");
        assertTrue(reply.isStateOK());
        assertEquals("评论成功", reply.getMsg());
        BackendServer.Received sent = server.requests().get(0);
        assertEquals("comment_add", sent.api);
        assertEquals("7", sent.fields.get("gameid"));
        // The comment text is sent Base64-encoded, so it is decoded with the default charset
        // before comparing.
        assertEquals("好玩的游戏", new String(Base64.getDecoder().decode(sent.fields.get("content")), Charset.defaultCharset()));
        // The first picture goes out under the part name upload_pic1, with its file name and exact
        // bytes.
        assertEquals(picture.getName(), sent.fileNames.get("upload_pic1"));
        assertArrayEquals(pictureBytes, sent.files.get("upload_pic1"));
    }

    /** Lets the main looper run the replies OkHttp's threads post to it. */
    private static void waitFor(BooleanSupplier done) {
        // Ten seconds, after which the assertion below fails the test.
        long deadline = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            assertTrue("no reply in time", System.currentTimeMillis() < deadline);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            // Runs what OkHttp's threads posted to the main looper; without it the callbacks never
            // run.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
