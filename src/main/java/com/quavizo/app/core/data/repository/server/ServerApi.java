/*
 * Builds the serverlist request by hand in a LinkedHashMap, so its fields keep the order they are
 * put in, turns each number into text, and posts it through GameRepository to be read as a
 * ServerListVo.
 */
package com.quavizo.app.core.data.repository.server;

import com.quavizo.app.core.callback.DataCallback2;
import com.quavizo.app.core.data.model.game.ServerListVo;
import com.quavizo.app.core.source.repository.game.GameRepository;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The server-opening list (serverlist): server_type 1 today, 2 coming, 3 opened; game_id may be
 * empty for all games.
 */
public class ServerApi {

    public void requestServer(int server_type, String game_id, int page, int row, DataCallback2 callback) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("api", "serverlist");
        params.put("server_type", String.valueOf(server_type));
        // game_id is put in exactly as given.
        params.put("gameid", game_id);
        params.put("page", String.valueOf(page));
        params.put("row", String.valueOf(row));
        GameRepository.post(params, ServerListVo.class, callback);
    }
}
