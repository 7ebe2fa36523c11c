/*
 * Builds multipart requests for posting a game comment or a user post. Text fields go into a
 * key-sorted map with the api name, the content is Base64-encoded, and pictures become numbered
 * file parts. Both methods hand off to uploadRequest and parse the response body into a BaseVo,
 * which is passed to the caller's callback.
 */
package com.quavizo.app.module.network.request;

import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.callback.DataCallback2;

import java.io.File;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class CommunityApi extends BaseApiRequest {

    /**
     * 游戏评论添加接口
     *
     * @param gameid
     * @param content
     * @param pictures
     * @param callback
     */
    public void addComment(String gameid, String content, List<File> pictures, DataCallback2 callback) {
        Map<String, String> map = new TreeMap<>();
        map.put("api", "comment_add");
        // content must be non-null. It is encoded with the platform default charset, and NO_WRAP
        // keeps line breaks out of the value.
        map.put("content", Base64.encodeToString(content.getBytes(), Base64.NO_WRAP));
        map.put("gameid", gameid);

        Map<String, File> filesMap = new TreeMap<>();
        if (pictures != null) {
            for (int i = 0; i < pictures.size(); i++) {
                // File keys start at 1, so three pictures become upload_pic1, upload_pic2 and
                // upload_pic3. A null list sends no file parts.
                filesMap.put("upload_pic" + (i + 1), pictures.get(i));
            }
        }

        uploadRequest(map, filesMap, callback, new ApiCallback() {
            @Override
            protected void onResponse(String response) {
                // With a null callback, the response is neither parsed nor delivered.
                if (callback != null) {
                    Gson gson = new Gson();
                    Type type = new TypeToken<BaseVo>() {
                    }.getType();
                    callback.onData(gson.fromJson(response, type));
                }
            }
        });
    }


    /**
     * 用户原创发帖子接口
     *
     * @param content
     * @param pictures
     * @param callback
     */
    public void addUserContent(String content, List<File> pictures, DataCallback2 callback) {
        Map<String, String> map = new TreeMap<>();
        map.put("api", "market_user_content_add");
        // Uses the same encoding as addComment, but no gameid field is sent.
        map.put("content", Base64.encodeToString(content.getBytes(), Base64.NO_WRAP));


        Map<String, File> filesMap = new TreeMap<>();
        if (pictures != null) {
            for (int i = 0; i < pictures.size(); i++) {
                // The same numbering as addComment applies, so the first picture is upload_pic1.
                filesMap.put("upload_pic" + (i + 1), pictures.get(i));
            }
        }

        uploadRequest(map, filesMap, callback, new ApiCallback() {
            @Override
            protected void onResponse(String response) {
                // If the callback is null, the response is ignored.
                if (callback != null) {
                    Gson gson = new Gson();
                    Type type = new TypeToken<BaseVo>() {
                    }.getType();
                    callback.onData(gson.fromJson(response, type));
                }
            }
        });
    }
}
