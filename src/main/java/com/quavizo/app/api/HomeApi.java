/*
 * Loads the main, recommend, video, server and trading market pages from the URL given by
 * ApiEndpoints.getFullUrl(). Each method sends a map whose api entry names the page and parses the
 * reply through a Gson TypeToken of BaseMessage with that page type. Unlike the comment requests,
 * these neither add a user id nor call addCommonParams. Every method subscribes at once and
 * returns the Disposable. On success, message.data goes to onLoaded. A failed response sends its
 * message, or the fixed fallback text, to onError, and a request error sends
 * Throwable.getMessage().
 */
package com.quavizo.app.api;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.quavizo.app.aprajna.data.MainPage;
import com.quavizo.app.aprajna.data.ServerPage;
import com.quavizo.app.aprajna.data.TransPage;
import com.quavizo.app.aprajna.data.VideoPage;
import com.quavizo.app.constant.ApiEndpoints;
import com.quavizo.app.network.request.BaseMessage;
import com.quavizo.app.network.request.NewsRequest;

import io.reactivex.disposables.Disposable;

import java.util.Map;
import java.util.TreeMap;

public class HomeApi extends NewsRequest {

    /**
     * Shared by loadMainPage and loadRecommendPage, which both parse into MainPage.
     */
    public interface MainPageCallback {
        void onLoaded(MainPage data);
        void onError(String error);
    }

    public interface ServerPageCallback {
        void onLoaded(ServerPage data);
        void onError(String error);
    }

    /**
     * Used by loadShippingPage, whose data parses into VideoPage.
     */
    public interface VideoPageCallback {
        void onLoaded(VideoPage data);
        void onError(String error);
    }

    public interface TransPageCallback {
        void onLoaded(TransPage data);
        void onError(String error);
    }

    public Disposable loadMainPage(MainPageCallback callback) {
        Map<String, String> params = new TreeMap<>();
        params.put("api", "marketv2_game_group");
        // The anonymous TypeToken subclass keeps the full generic type at runtime so Gson can
        // build BaseMessage<MainPage>.
        return httpHelper.request(new TypeToken<BaseMessage<MainPage>>() {}, ApiEndpoints.getFullUrl(), params)
                .subscribe(message -> {
                    if (message.isSuccess()) {
                        callback.onLoaded(message.data);
                    } else {
                        // Only an empty message is replaced. A successful response with null data
                        // still reaches onLoaded as null.
                        if (TextUtils.isEmpty(message.message)) {
                            message.message = "服务异常！";
                        }
                        callback.onError(message.message);
                    }
                }, error -> callback.onError(error.getMessage()));
    }

    /**
     * Same request and callback shape as loadMainPage; only the api value differs.
     */
    public Disposable loadRecommendPage(MainPageCallback callback) {
        Map<String, String> params = new TreeMap<>();
        params.put("api", "marketv2_recommend_page");
        return httpHelper.request(new TypeToken<BaseMessage<MainPage>>() {}, ApiEndpoints.getFullUrl(), params)
                .subscribe(message -> {
                    if (message.isSuccess()) {
                        callback.onLoaded(message.data);
                    } else {
                        if (TextUtils.isEmpty(message.message)) {
                            message.message = "服务异常！";
                        }
                        callback.onError(message.message);
                    }
                }, error -> callback.onError(error.getMessage()));
    }

    public Disposable loadShippingPage(VideoPageCallback callback) {
        Map<String, String> params = new TreeMap<>();
        params.put("api", "marketv2_shiping_page");
        return httpHelper.request(new TypeToken<BaseMessage<VideoPage>>() {}, ApiEndpoints.getFullUrl(), params)
                .subscribe(message -> {
                    if (message.isSuccess()) {
                        callback.onLoaded(message.data);
                    } else {
                        if (TextUtils.isEmpty(message.message)) {
                            message.message = "服务异常！";
                        }
                        callback.onError(message.message);
                    }
                }, error -> callback.onError(error.getMessage()));
    }

    public Disposable loadServerPage(ServerPageCallback callback) {
        Map<String, String> params = new TreeMap<>();
        params.put("api", "marketv2_kaifu");
        return httpHelper.request(new TypeToken<BaseMessage<ServerPage>>() {}, ApiEndpoints.getFullUrl(), params)
                .subscribe(message -> {
                    if (message.isSuccess()) {
                        callback.onLoaded(message.data);
                    } else {
                        if (TextUtils.isEmpty(message.message)) {
                            message.message = "服务异常！";
                        }
                        callback.onError(message.message);
                    }
                }, error -> callback.onError(error.getMessage()));
    }

    public Disposable loadTransPage(TransPageCallback callback) {
        Map<String, String> params = new TreeMap<>();
        params.put("api", "marketv2_trading_page");
        // Only request here with extra parameters: hot and new are both sent as 1.
        params.put("hot", String.valueOf(1));
        params.put("new", String.valueOf(1));
        return httpHelper.request(new TypeToken<BaseMessage<TransPage>>() {}, ApiEndpoints.getFullUrl(), params)
                .subscribe(message -> {
                    if (message.isSuccess()) {
                        callback.onLoaded(message.data);
                    } else {
                        if (TextUtils.isEmpty(message.message)) {
                            message.message = "服务异常！";
                        }
                        callback.onError(message.message);
                    }
                }, error -> callback.onError(error.getMessage()));
    }
}
