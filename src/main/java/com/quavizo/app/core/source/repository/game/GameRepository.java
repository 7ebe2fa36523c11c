package com.quavizo.app.core.source.repository.game;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.mvvm.base.LiveBus;
import com.quavizo.app.constant.ApiEndpoints;
import com.quavizo.app.constant.EventKeys;
import com.quavizo.app.core.callback.DataCallback2;
import com.quavizo.app.core.data.model.BaseResponseVo;
import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.data.model.game.GameCouponListVo;
import com.quavizo.app.core.data.model.game.GameDataVo;
import com.quavizo.app.core.data.model.game.GetCardInfoVo;
import com.quavizo.app.core.data.model.share.InviteDataVo;
import com.quavizo.app.core.data.model.user.PayInfoVo;
import com.quavizo.app.core.repository.BaseRepository;
import com.quavizo.app.network.request.BaseMessage;
import com.quavizo.app.network.request.UserRequest;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The game calls of GameViewModel. The detail load also tells the detail screen its state
 * (GAME_DETAIL_EVENT_KEY + gameid).
 */
public class GameRepository extends BaseRepository {

    /**
     * One shared Gson turns each rebuilt reply into its model.
     */
    private static final Gson GSON = new Gson();
    /** Key under which searchGame hands on its reply. */
    public static final String SEARCH_RESULT = "GAME_SEARCH_RESULT";

    /**
     * Posts the fields (plus the user's uid and token when logged in); the reply reaches the
     * callback as the given model: state and msg, and its data when the call succeeded.
     */
    public static void post(Map<String, String> params, Class<? extends BaseVo> type, DataCallback2 callback) {
        // A new UserRequest per call, used only for its token fields and HTTP client.
        UserRequest request = new UserRequest();
        request.addTokenParams(params);
        // onBefore runs before the request starts; onData and then onAfter run only once a reply
        // arrives.
        callback.onBefore();
        request.httpClient.request(new TypeToken<BaseMessage<JsonElement>>() {
        }, ApiEndpoints.getFullUrl(), params).subscribe(reply -> {
            // Each reply is rebuilt as {state, msg, data}, so every model parses the same shape.
            // Data is added only on success; otherwise the model's data field stays as Gson leaves
            // a missing field.
            JsonObject json = new JsonObject();
            json.addProperty("state", reply.state);
            json.addProperty("msg", reply.message);
            if (reply.isSuccess()) {
                json.add("data", reply.data);
            }
            callback.onData(GSON.fromJson(json, type));
            callback.onAfter();
        });
    }

    /**
     * Builds the form: "api" first, then the pairs in order. Each key and value goes through
     * String.valueOf, so null becomes "null". An odd last item is dropped, and a repeated key
     * keeps the later value. For example, fields("gameinfo", "gameid", 7) gives {api=gameinfo,
     * gameid=7}.
     */
    public static Map<String, String> fields(String api, Object... pairs) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("api", api);
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            params.put(String.valueOf(pairs[i]), String.valueOf(pairs[i + 1]));
        }
        return params;
    }

    /** isRec: the game's detail (gameinfo); else the games of one type. */
    public void loadGameList(boolean isRec, int gid, DataCallback2 callBack) {
        if (!isRec) {
            post(fields("gamelist", "game_type", gid), BaseResponseVo.class, callBack);
            return;
        }
        // The key that the detail screen of this gid listens on.
        String stateKey = EventKeys.GAME_DETAIL_EVENT_KEY + gid;
        post(fields("gameinfo", "gameid", gid), GameDataVo.class, new DataCallback2() {
            @Override
            public void onData(Object data) {
                // SUCCESS only for a non-null reply with an OK state. The state is posted before
                // the caller gets the data.
                LiveBus.post(stateKey, data != null && ((BaseVo) data).isStateOK() ? LiveBus.SUCCESS : LiveBus.ERROR);
                callBack.onData(data);
            }

            // onBefore and onAfter pass through, so the caller's loading state still follows the
            // request.
            @Override
            public void onBefore() {
                callBack.onBefore();
            }

            @Override
            public void onAfter() {
                callBack.onAfter();
            }
        });
    }

    /** Claims a gift code of the game. */
    public void loadGameFilter(int gameid, int cardid, DataCallback2 callBack) {
        post(fields("getcard", "gameid", gameid, "cardid", cardid), GetCardInfoVo.class, callBack);
    }

    /** 淘号: a code already handed out, when none is left. */
    public void loadGameRank(int gameid, int cardid, DataCallback2 callBack) {
        post(fields("taocard", "gameid", gameid, "cardid", cardid), GetCardInfoVo.class, callBack);
    }

    public void loadGameDetail(int id, DataCallback2 callBack) {
        post(fields("gameinfo", "gameid", id), GameDataVo.class, callBack);
    }

    /** Removes the game from the user's favourites. */
    public void loadGameGift(int id, DataCallback2 callBack) {
        post(fields("game_unfavorite", "gameid", id), BaseVo.class, callBack);
    }

    /** Tells the backend the game was shared. */
    public void showLoading(int id) {
        // The id goes as "type", and the reply is dropped.
        post(fields("game_share", "type", id), BaseVo.class, data -> {
        });
    }

    public void loadGameComments(int gameId, DataCallback2 callBack) {
        post(fields("comment_list", "gameid", gameId), BaseResponseVo.class, callBack);
    }

    public void loadGameAlbum(int gameId, DataCallback2 callBack) {
        post(fields("game_album", "gameid", gameId), BaseResponseVo.class, callBack);
    }

    /** Adds the game to the user's favourites; type 1 by the user, 2 with a download. */
    public void loadGameCategory(int gameid, int type, DataCallback2 callBack) {
        post(fields("game_favorite", "gameid", gameid, "type", type), BaseVo.class, callBack);
    }

    public void loadGamePage(int page, int appType, int flag, DataCallback2 callBack) {
        // flag goes as "more".
        post(fields("gamelist", "page", page, "game_type", appType, "more", flag), BaseResponseVo.class, callBack);
    }

    public void searchGame(String keyword) {
        // There is no callback, so the parsed reply only reaches listeners of SEARCH_RESULT.
        post(fields("gamelist", "kw", keyword), BaseResponseVo.class, data -> LiveBus.post(SEARCH_RESULT, data));
    }

    public void loadGameTag(int app_type, String tag, String action, DataCallback2 callBack) {
        post(fields("gamelist", "game_type", app_type, "label", tag, "action", action), BaseResponseVo.class, callBack);
    }

    public void loadGameSort(int app_type, int order_type, int flag, DataCallback2 callBack) {
        post(fields("gamelist", "game_type", app_type, "order", order_type, "more", flag), BaseResponseVo.class, callBack);
    }

    public void loadGameRange(int app_type, int range, DataCallback2 callBack) {
        post(fields("gamelist", "game_type", app_type, "range", range), BaseResponseVo.class, callBack);
    }

    public void loadGameInfo(int id, DataCallback2 callBack) {
        post(fields("gameinfo", "gameid", id), GameDataVo.class, callBack);
    }

    /** The coupons of the game. */
    public void loadGameCoupons(int gameid, DataCallback2 callBack) {
        post(fields("game_coupon_list", "gameid", gameid), GameCouponListVo.class, callBack);
    }

    /** Claims a coupon. */
    public void getCoupon(int couponId, DataCallback2 callBack) {
        post(fields("get_coupon", "coupon_id", couponId), BaseVo.class, callBack);
    }

    /** The payment order of a paid gift card. */
    public void buyCard(int gameid, int cardid, DataCallback2 callBack) {
        // paytype is fixed at 3; the caller cannot pick another.
        post(fields("card_buy", "gameid", gameid, "cardid", cardid, "paytype", 3), PayInfoVo.class, callBack);
    }

    /** The user's invite (share) data; it reaches the screen under the key. */
    public void getInviteData(String key) {
        // The reply goes to whatever key the caller names, with no other callback.
        post(fields("invite_record"), InviteDataVo.class, data -> LiveBus.post(key, data));
    }
}
