/*
 * The base for the request classes. It holds an HttpClient and the signed-in user's uid and token
 * fields, and it offers a generic post, a field builder and the token-expiry handler. Subclasses
 * build a field map and pass it to addTokenParams when the call needs the user. They send no-login
 * replies to handleTokenExpired, which logs out and opens the login screen.
 */
package com.quavizo.app.network.request;

import android.content.Intent;
import android.text.TextUtils;

import common.log.core.Logger;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.quavizo.app.api2.HttpClient;
import com.quavizo.app.base.BaseActivity;
import com.quavizo.app.constant.ApiEndpoints;
import com.quavizo.app.core.callback.DataCallback2;
import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.data.model.user.UserInfoVo;
import com.quavizo.app.core.util.ToastUtil;
import com.quavizo.app.core.view.login.LoginActivity;
import com.quavizo.app.qiyu.UserManager;
import com.quavizo.app.utils.AppManager;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class UserRequest {
    /**
     * One HttpClient per request object; it is public, so subclasses and callers use it directly.
     */
    public HttpClient httpClient = new HttpClient();

    /**
     * Filled at construction and refreshed by addTokenParams, which empties it once no user is
     * signed in.
     */
    private Map<String, String> tokenParams = new HashMap<>();

    {
        // Needs a user with a non-empty token and a non-zero uid; a user with uid 0 adds nothing,
        // even if a token is present.
        UserInfoVo.DataBean userInfo = UserManager.getInstance().getUserInfo();
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getToken())) {
            if (userInfo.getUid() != 0) {
                tokenParams.put("uid", String.valueOf(userInfo.getUid()));
                tokenParams.put("token", String.valueOf(userInfo.getToken()));
            }
        }
    }

    public UserRequest(){
    }

    public void addTokenParams(Map<String, String> params){
        // Clearing first keeps a previous user's fields out: when the check below fails, params
        // gets nothing from here and stays as it was.
        tokenParams.clear();
        UserInfoVo.DataBean userInfo = UserManager.getInstance().getUserInfo();
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getToken())) {
            if (userInfo.getUid() != 0) {
                tokenParams.put("uid", String.valueOf(userInfo.getUid()));
                tokenParams.put("token", String.valueOf(userInfo.getToken()));
            }
        }

        if (tokenParams.size()>0){
            // putAll replaces any uid or token already in params. In the subclasses'
            // LinkedHashMaps, new keys go after the ones already put.
            params.putAll(tokenParams);
        }
    }

    /**
     * Posts the fields as they are (a user's call adds addTokenParams first); the reply reaches
     * the callback as the given model: state and msg, and its data when the call succeeded. A
     * no-login reply goes to handleTokenExpired instead.
     */
    public void post(Map<String, String> params, Class<? extends BaseVo> type, DataCallback2 callback) {
        callback.onBefore();
        httpClient.request(new TypeToken<BaseMessage<JsonElement>>() {
        }, ApiEndpoints.getFullUrl(), params).subscribe(reply -> {
            // The reply is rebuilt as a JSON object so that one generic request can fill any
            // BaseVo subclass through Gson.
            JsonObject json = new JsonObject();
            json.addProperty("state", reply.state);
            json.addProperty("msg", reply.message);
            if (reply.isSuccess()) {
                json.add("data", reply.data);
            }
            if (reply.noLogin()) {
                handleTokenExpired(reply.message);
            } else {
                callback.onData(new Gson().fromJson(json, type));
            }
            // Runs after either onData or handleTokenExpired, so onBefore and onAfter pair up
            // whenever a reply arrives.
            callback.onAfter();
        });
    }

    /** The fields of a call: the api name, then names and values in turn. */
    public static Map<String, String> fields(String api, Object... pairs) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("api", api);
        // Stops at the last full pair: fields("x", "page", 2, "cid") gives {api=x, page=2} and
        // drops the trailing cid. Values pass through String.valueOf, so null becomes "null", and
        // a pair named api replaces the api value.
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            params.put(String.valueOf(pairs[i]), String.valueOf(pairs[i + 1]));
        }
        return params;
    }

    /**
     * token过期，退出登录，跳转登录页。
     */
    public void handleTokenExpired(String msg) {
        Logger.debug( "用户token过期");
        try {
            // Any exception in these three steps is printed and swallowed; the toast below shows
            // either way.
            BaseActivity activity = (BaseActivity) AppManager.getInstance().currentActivity();
            UserManager.getInstance().logout();
            activity.startActivity(new Intent(activity, LoginActivity.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
        ToastUtil.show(msg);
    }
}
