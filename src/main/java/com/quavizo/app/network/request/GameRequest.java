/*
 * Issues game-list, wall-list and comment-like calls against the shared endpoint, and each returns
 * the Disposable of its subscription. Every method calls its callback's onStart before the request
 * is made. The reply's data then goes to onSuccess, or the server message goes to onError, with a
 * fixed default text in place of an empty message. Only the wall list and the like carry uid and
 * token fields; the game list is sent without them.
 */
package com.quavizo.app.network.request;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.quavizo.app.constant.ApiEndpoints;
import com.quavizo.app.core.data.model.game.GameInfoVo;
import com.quavizo.app.core.vm.game.data.GameWallItem;
import com.quavizo.app.core.vm.game.wall.GameWallModel;

import io.reactivex.disposables.Disposable;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GameRequest extends UserRequest {

    public Disposable getGameList(int gameType, GameWallModel.GameListCallback callback){
        Map<String, String> params = new LinkedHashMap<>();
        params.put("api", "gamelist");
        params.put("game_type", String.valueOf(gameType));
        // Besides game_type, the list query sends fixed values for is_special, order, more and
        // cardnum, so a caller can choose only the game type.
        params.put("is_special", "0");
        params.put("order", "ranking");
        params.put("more", "1");
        params.put("cardnum", "1");

        callback.onStart();
        return httpClient.request(new TypeToken<BaseMessage<List<GameInfoVo>>>() {
        }, ApiEndpoints.getFullUrl(), params).subscribe(baseMessage -> {
            if (baseMessage.isSuccess()) {
                callback.onSuccess(baseMessage.data);
            } else {
                if (TextUtils.isEmpty(baseMessage.message)) {
                    baseMessage.message = "服务异常！";
                }
                callback.onError(baseMessage.message);
            }
        });
    }

    public Disposable getGameAnli(int page,GameWallModel.WallListCallback callback){
        Map<String, String> params = new LinkedHashMap<>();
        params.put("api", "comment_game_anli");
        // page is sent as given, with no bounds checked here, so the caller keeps track of paging.
        params.put("page", String.valueOf(page));
        addTokenParams(params);

        callback.onStart();

        return httpClient.request(new TypeToken<BaseMessage<List<GameWallItem>>>() {
        }, ApiEndpoints.getFullUrl(), params).subscribe(baseMessage -> {
            if (baseMessage.isSuccess()) {
                callback.onSuccess(baseMessage.data);
            } else {
                if (TextUtils.isEmpty(baseMessage.message)) {
                    baseMessage.message = "服务异常！";
                }
                callback.onError(baseMessage.message);
            }
        });
    }

    public Disposable likeComment(int commentId, GameWallModel.WallCallback callback){
        Map<String, String> params = new LinkedHashMap<>();
        params.put("api", "comment_like");
        params.put("cid", String.valueOf(commentId));
        addTokenParams(params);
        // The reply is read as BaseMessage<String>, but its data is not passed on; onSuccess only
        // signals that the like was accepted.
        callback.onStart();
        return httpClient.request(new TypeToken<BaseMessage<String>>() {
        }, ApiEndpoints.getFullUrl(), params).subscribe(baseMessage -> {
            if (baseMessage.isSuccess()) {
                callback.onSuccess();
            } else {
                if (TextUtils.isEmpty(baseMessage.message)) {
                    baseMessage.message = "服务异常！";
                }
                callback.onError(baseMessage.message);
            }
        });
    }
}
