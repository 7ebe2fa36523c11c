package com.quavizo.app.core.source.repository.game;

import com.quavizo.app.core.callback.DataCallback2;
import com.quavizo.app.core.data.model.game.GenreListVo;
import com.quavizo.app.core.mvp.presenter.classification.ClassificationPresenter;

/**
 * Game search: the hot search words (search_tags); results come as a classification query.
 */
public class SearchRepository extends ClassificationPresenter {

    /**
     * GameRepository.post adds the uid and token when the user is logged in. The reply is a
     * GenreListVo.
     */
    public void loadSearchTags(DataCallback2 dataCallback) {
        GameRepository.post(GameRepository.fields("search_tags"), GenreListVo.class, dataCallback);
    }
}
