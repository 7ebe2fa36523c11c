package com.quavizo.app.core.repository.remote.user.welfare;

import com.quavizo.app.core.callback.DataCallback2;
import com.quavizo.app.core.data.model.game.GameListVo;
import com.quavizo.app.network.request.UserRequest;

import java.util.Map;

/**
 * The logged-in user's favourite games, a page at a time (user_favorite_list); the reply is a
 * GameListVo.
 */
public class FavouriteGameApi extends UserRequest {

    /**
     * Page size used when the caller gives none.
     */
    private static final int PAGE_COUNT = 12;

    public void getFavouriteGameList(int page, DataCallback2 callback) {
        getFavouriteGameList(page, PAGE_COUNT, callback);
    }

    public void getFavouriteGameList(int page, int pagecount, DataCallback2 callback) {
        Map<String, String> params = fields("user_favorite_list", "page", page, "pagecount", pagecount);
        // The list is the user's own, so the token fields go in before posting.
        addTokenParams(params);
        post(params, GameListVo.class, callback);
    }
}
