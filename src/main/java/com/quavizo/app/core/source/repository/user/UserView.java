/*
 * Loads the logged-in user's profile, changes the nickname and uploads an avatar, each adding the
 * uid and token fields to its own fields with addTokenParams. The first two post through the one
 * shared UserRequest and reach the callback as the given model, while the avatar goes as a
 * multipart upload whose raw reply is parsed here.
 */
package com.quavizo.app.core.source.repository.user;

import com.google.gson.Gson;
import com.quavizo.app.core.callback.DataCallback2;
import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.data.model.user.UserInfoVo;
import com.quavizo.app.core.repository.BaseRepository;
import com.quavizo.app.module.network.request.BaseApiRequest;
import com.quavizo.app.network.request.UserRequest;

import java.io.File;
import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;

/**
 * The profile calls of UserViewModel for the logged-in user: load it, change the nickname, and
 * upload a new avatar (multipart, the picture as "avatar").
 */
public class UserView extends BaseRepository {

    private final UserRequest request = new UserRequest();

    public void fetchUserInfo(int uid, DataCallback2 callback) {
        Map<String, String> params = UserRequest.fields("user_info", "uid", uid);
        request.addTokenParams(params);
        request.post(params, UserInfoVo.class, callback);
    }

    public void updateNickname(String nickname, DataCallback2 callback) {
        Map<String, String> params = UserRequest.fields("user_nickname", "nickname", nickname);
        request.addTokenParams(params);
        request.post(params, BaseVo.class, callback);
    }

    public void uploadAvatar(File file, DataCallback2 callback) {
        // Copying into a TreeMap sends the upload's fields sorted by key rather than in the order
        // they were added.
        Map<String, String> params = new TreeMap<>(UserRequest.fields("user_avatar"));
        request.addTokenParams(params);
        // The file goes as the one multipart part named "avatar", beside the token fields.
        new BaseApiRequest().uploadRequest(params, Collections.singletonMap("avatar", file), callback, new BaseApiRequest.ApiCallback() {
            @Override
            protected void onResponse(String response) {
                // A new Gson turns the reply string into a BaseVo, so the caller gets state and
                // msg as the other calls give them.
                callback.onData(new Gson().fromJson(response, BaseVo.class));
            }
        });
    }
}
