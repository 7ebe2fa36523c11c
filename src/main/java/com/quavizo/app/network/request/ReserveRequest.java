/*
 * Issues the subscription-game requests: the reservation game list, the user's own reservations,
 * and reserving one game. Each method builds an ordered parameter map, appends token parameters
 * through the inherited addTokenParams, calls the callback's onFinish, and subscribes to the
 * inherited httpClient. On success the parsed data goes to the type-specific callback method. When
 * the server reports not logged in, only handleTokenExpired runs and the callback receives
 * nothing. Any other failure reaches onError, with a fallback text if the message is empty.
 */
package com.quavizo.app.network.request;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.quavizo.app.constant.ApiEndpoints;
import com.quavizo.app.core.vm.subscribe.SubscribeManager;
import com.quavizo.app.core.vm.sub.data.SubData;
import com.quavizo.app.core.vm.sub.data.SubGameListData;

import io.reactivex.disposables.Disposable;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ReserveRequest extends UserRequest {


    /**
     * 获取预约游戏列表
     *
     * @param page     页码
     * @param callback 回调
     */
    public Disposable getReserveGameList(int page, final SubscribeManager.SubGameListCallback callback) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("api", "reserve_gamelist");
        params.put("page", String.valueOf(page));

        // Added after the request-specific keys, so in the LinkedHashMap the token parameters
        // follow api and page in insertion order.
        addTokenParams(params);

        // Runs synchronously before the request is sent, not when the response arrives.
        callback.onFinish();
        return httpClient.request(new TypeToken<BaseMessage<SubGameListData>>() {
        }, ApiEndpoints.getFullUrl(), params)
                .subscribe(result -> {
                    if (result.isSuccess()) {
                        callback.onSubGameList(result.data);
                    } else {
                        // Checked before the empty-message fallback, so an expired session never
                        // surfaces as onError here.
                        if (result.noLogin()) {
                            handleTokenExpired(result.message);
                        } else {
                            if (TextUtils.isEmpty(result.message)) {
                                result.message = "服务异常！";
                            }
                            callback.onError(result.message);
                        }
                    }
                });
    }

    /**
     * 获取 我的预约游戏列表
     *
     * @param page     页码
     * @param callback 回调
     */
    public Disposable getMyReserveList(int page, final SubscribeManager.SubGameItemsCallback callback) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("api", "my_reserve");
        params.put("page", String.valueOf(page));

        addTokenParams(params);

        callback.onFinish();
        // Unlike getReserveGameList, the payload is parsed as a plain list of SubGameItem rather
        // than a SubGameListData wrapper.
        return httpClient.request(new TypeToken<BaseMessage<List<SubGameListData.SubGameItem>>>() {
        }, ApiEndpoints.getFullUrl(), params)
                .subscribe(result -> {
                    if (result.isSuccess()) {
                        callback.onSubGameItems(result.data);
                    } else {
                        if (result.noLogin()) {
                            handleTokenExpired(result.message);
                        } else {
                            if (TextUtils.isEmpty(result.message)) {
                                result.message = "服务异常！";
                            }
                            callback.onError(result.message);
                        }
                    }
                });
    }


    /**
     * 预约
     *
     * @param gameId   游戏id
     * @param callback 回调
     */
    public Disposable reserveGame(int gameId, final SubscribeManager.SubDataCallback callback) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("api", "reserve");
        // The game id is sent as its decimal string, for example 1024 becomes "1024".
        params.put("gameid", String.valueOf(gameId));

        addTokenParams(params);

        callback.onFinish();
        return httpClient.request(new TypeToken<BaseMessage<SubData>>() {
        }, ApiEndpoints.getFullUrl(), params)
                .subscribe(result -> {
                    if (result.isSuccess()) {
                        callback.onSubData(result.data);
                    } else {
                        if (result.noLogin()) {
                            handleTokenExpired(result.message);
                        } else {
                            if (TextUtils.isEmpty(result.message)) {
                                result.message = "服务异常！";
                            }
                            callback.onError(result.message);
                        }
                    }
                });
    }
}
