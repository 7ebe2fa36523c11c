package com.quavizo.app.core.data.repository.recycle;

import com.quavizo.app.core.callback.DataCallback2;
import com.quavizo.app.core.data.model.BaseResponseVo;
import com.quavizo.app.core.repository.BaseRepository;

import static com.quavizo.app.core.source.repository.game.GameRepository.fields;
import static com.quavizo.app.core.source.repository.game.GameRepository.post;

/**
 * The account-recycling calls of RecycleViewModel: the user's recycle records, a new recycle of a
 * game's account, cancelling one, and a look-up by phone; replies come back as BaseResponseVo.
 */
public class RecycleApi extends BaseRepository {

    public void loadRecycleList(int pageIndex, DataCallback2 callback) {
        // Sends only the page; loadRecyclePage also sends rows.
        post(fields("recycle_list", "page", pageIndex), BaseResponseVo.class, callback);
    }

    public void loadRecyclePage(int page, int rows, DataCallback2 callback) {
        post(fields("recycle_list", "page", page, "rows", rows), BaseResponseVo.class, callback);
    }

    public void cancelRecycle(int id, DataCallback2 callback) {
        post(fields("recycle_cancel", "id", id), BaseResponseVo.class, callback);
    }

    public void submitRecycle(String gameId, String mobile, DataCallback2 callback) {
        post(fields("recycle_submit", "gameid", gameId, "mobile", mobile), BaseResponseVo.class, callback);
    }

    public void queryRecycle(String mobile, DataCallback2 callback) {
        // Looks up by mobile alone; no id is sent.
        post(fields("recycle_query", "mobile", mobile), BaseResponseVo.class, callback);
    }

    /** The games with the given ids (comma-separated) that can be recycled. */
    public void loadRecycleByName(String ids, DataCallback2 callback) {
        // ids goes through unchanged, so the caller joins them with commas first, e.g. "12,34".
        post(fields("recycle_games", "gameids", ids), BaseResponseVo.class, callback);
    }
}
