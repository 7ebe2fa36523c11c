package com.quavizo.app.core.data.model.game;

import com.quavizo.app.core.data.model.BaseVo;

/** Reply of the game detail call. */
public class GameDataVo extends BaseVo {
    /**
     * This is null when the reply has no data field.
     */
    private GameInfoVo data;

    public GameInfoVo getData() {
        return data;
    }
}
