package com.quavizo.app.core.mvp.presenter.classification;

import com.quavizo.app.core.callback.DataCallback2;
import com.quavizo.app.core.data.model.game.GameListVo;
import com.quavizo.app.core.data.model.game.GenreListVo;
import com.quavizo.app.core.repository.BaseRepository;
import com.quavizo.app.core.source.repository.game.GameRepository;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Game classification: the genres (tags), and the games a query map selects (api and its fields,
 * e.g. gamelist with genre_id).
 */
public class ClassificationPresenter extends BaseRepository {

    public void loadClassification(Map<String, String> map, DataCallback2 callback) {
        // Copied so the caller's map stays unchanged and keeps its order. The map must carry api
        // itself, and a null map throws NullPointerException.
        GameRepository.post(new LinkedHashMap<>(map), GameListVo.class, callback);
    }

    public void loadClassificationTags(DataCallback2 callback) {
        Map<String, String> params = new LinkedHashMap<>();
        // Sends the api name alone.
        params.put("api", "game_genre_list");
        GameRepository.post(params, GenreListVo.class, callback);
    }
}
