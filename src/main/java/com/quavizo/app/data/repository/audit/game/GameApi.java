package com.quavizo.app.data.repository.audit.game;

import com.quavizo.app.audit.data.model.comment.AuditCommentListVo;
import com.quavizo.app.audit.data.model.game.AuditGameCollectionVo;
import com.quavizo.app.audit.data.model.game.AuditGameItemListVo;
import com.quavizo.app.audit.data.model.game.AuditServerListVo;
import com.quavizo.app.audit.data.model.mainpage.AuditGameDetailVo;
import com.quavizo.app.audit.data.model.mainpage.AuditGameListVo;
import com.quavizo.app.audit.data.model.mainpage.AuditHomeGameIndexVo;
import com.quavizo.app.core.callback.DataCallback2;
import com.quavizo.app.core.data.model.BaseResponseVo;
import com.quavizo.app.data.repository.audit.AuditApi;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The audit game calls: a game type's page (first page and further pages), a game list by query,
 * a collection, the server openings, and one game's detail, tags, rank, gifts, summary and comments.
 */
public class GameApi extends AuditApi {

    /** The first page of a game type: banners, recommended, hot and new, selected games. */
    public void loadGameList(int type, int page, DataCallback2 callback) {
        // The first page takes no pagecount. Later pages go through loadGamePage with
        // gamev2_index2.
        post(fields("gamev2_index", "game_type", type, "page", page), AuditHomeGameIndexVo.class, callback);
    }

    public void loadGameDetail(int gameId, DataCallback2 callback) {
        post(fields("gameinfo", "gameid", gameId), AuditGameDetailVo.class, callback);
    }

    public void loadGameTags(int gameId, DataCallback2 callback) {
        // Tags, rank, gifts and summary are read as the generic BaseResponseVo, not as a dedicated
        // model.
        post(fields("game_tags", "gameid", gameId), BaseResponseVo.class, callback);
    }

    /** A further page of a game type's selected games. */
    public void loadGamePage(int type, int page, int pageSize, DataCallback2 callback) {
        post(fields("gamev2_index2", "game_type", type, "page", page, "pagecount", pageSize), AuditGameListVo.class, callback);
    }

    public void loadGameRank(int gameId, int page, int pageSize, DataCallback2 callback) {
        post(fields("game_rank", "gameid", gameId, "page", page, "pagecount", pageSize), BaseResponseVo.class, callback);
    }

    public void loadGameGifts(int gameId, int type, int page, DataCallback2 callback) {
        // Gifts are filtered by type and paged with the server's page size, since no pagecount is
        // sent.
        post(fields("game_cardlist", "gameid", gameId, "type", type, "page", page), BaseResponseVo.class, callback);
    }

    public void loadGameSummary(int gameId, DataCallback2 callback) {
        post(fields("game_summary", "gameid", gameId), BaseResponseVo.class, callback);
    }

    public void loadGameComments(int gameId, int page, DataCallback2 callback) {
        // A game's comments use comment_game_list here; CommentApi.loadComments uses comment_list.
        post(fields("comment_game_list", "gameid", gameId, "page", page), AuditCommentListVo.class, callback);
    }

    /** A game list by the caller's query (its api and filters), as given. */
    public void loadGameFilter(Map<String, String> params, DataCallback2 callback) {
        // Copied so that the common fields added by post stay out of the caller's map. The params
        // must already hold "api", because fields is not used here.
        post(new LinkedHashMap<>(params), AuditGameItemListVo.class, callback);
    }

    /** The servers opening on a day (dt) for the games of a type. */
    public void loadServerList(int gameType, String dt, int page, int pagecount, DataCallback2 callback) {
        // dt is sent as given, so its format is up to the caller.
        post(fields("serverlist", "game_type", gameType, "dt", dt, "page", page, "pagecount", pagecount), AuditServerListVo.class, callback);
    }

    /** A collection of games (gamev2_index_kuozhan_info). */
    public void loadGameCollection(int containerId, DataCallback2 callback) {
        post(fields("gamev2_index_kuozhan_info", "container_id", containerId), AuditGameCollectionVo.class, callback);
    }
}
