package com.quavizo.app.core.data.repository.tryplay;

import android.text.TextUtils;

import com.quavizo.app.core.callback.DataCallback2;
import com.quavizo.app.core.data.model.BaseResponseVo;
import com.quavizo.app.core.repository.BaseRepository;

import java.util.List;

import static com.quavizo.app.core.source.repository.game.GameRepository.fields;
import static com.quavizo.app.core.source.repository.game.GameRepository.post;

/**
 * The try-play calls of TryGameViewModel, on the apis TryPlayRequest uses; each reply comes back
 * as a BaseResponseVo (its data as sent).
 */
public class TryGameService extends BaseRepository {

    public void loadTryGamePage(int page, int rows, DataCallback2 callback) {
        post(fields("trial_list_v2", "page", page, "rows", rows), BaseResponseVo.class, callback);
    }

    public void refreshTryGamePage(int page, int rows, DataCallback2 callback) {
        // Sends exactly what loadTryGamePage sends.
        loadTryGamePage(page, rows, callback);
    }

    /** The user's own try-plays. */
    public void loadTryRecords(DataCallback2 callback) {
        // Sends no page or rows.
        post(fields("user_trial_list_v2"), BaseResponseVo.class, callback);
    }

    public void loadTryGameDetail(int id, DataCallback2 callback) {
        // id goes as tid, the same key trial_sign_up uses.
        post(fields("trial_info_v2", "tid", id), BaseResponseVo.class, callback);
    }

    /** Signs up for the try-play; subInvest, the chosen tasks' ids, goes comma-separated as ttid. */
    public void applyTryGames(int id, List<Integer> subInvest, DataCallback2 callback) {
        // A null list sends ttid as an empty string rather than omitting it; e.g. [3, 7] goes as
        // "3,7".
        String ttid = subInvest == null ? "" : TextUtils.join(",", subInvest);
        post(fields("trial_sign_up", "tid", id, "ttid", ttid), BaseResponseVo.class, callback);
    }
}
