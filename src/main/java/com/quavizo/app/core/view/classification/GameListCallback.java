package com.quavizo.app.core.view.classification;

import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.base.MultiTypeAdapter;
import com.quavizo.app.core.callback.DataCallback;
import com.quavizo.app.core.data.model.game.GameListVo;

/**
 * A game list reply (gamelist) shown in a screen's adapter: the error page when the server says
 * no, the empty page when no game matches, else the games.
 */
public class GameListCallback extends DataCallback<GameListVo> {

    private final BaseFragment<?> fragment;
    private final MultiTypeAdapter adapter;

    public GameListCallback(BaseFragment<?> fragment, MultiTypeAdapter adapter) {
        this.fragment = fragment;
        this.adapter = adapter;
    }

    @Override
    public void onSuccess(GameListVo data) {
        // A refused reply leaves the adapter's old items in place and only shows the error page.
        if (!data.isStateOK()) {
            fragment.showErrorTag1();
            return;
        }
        // Cleared first, so a newly chosen genre replaces the old games instead of being appended.
        adapter.clear();
        if (data.getData() == null || data.getData().isEmpty()) {
            fragment.showEmptyData("2");
        } else {
            adapter.addAllData(data.getData());
            fragment.showSuccess();
        }
        // Runs on both branches, so an emptied list is redrawn too.
        adapter.notifyDataSetChanged();
    }
}
