/*
 * Wraps the game's news entries as one detail-page section and reports how many rows that section
 * holds.
 */
package com.quavizo.app.core.data.model.game.detail;

import com.quavizo.app.core.data.model.game.GameInfoVo;

import java.util.List;

/** Detail page section: the game's activities and news. */
public class GameActivityVo {
    private final List<GameInfoVo.NewslistBean> activity;

    public GameActivityVo(List<GameInfoVo.NewslistBean> activity) {
        this.activity = activity;
    }

    public List<GameInfoVo.NewslistBean> getActivity() {
        return activity;
    }

    /**
     * Counts a null list as empty, so a section built without news shows zero rows instead of
     * throwing.
     */
    public int getItemCount() {
        return activity == null ? 0 : activity.size();
    }
}
