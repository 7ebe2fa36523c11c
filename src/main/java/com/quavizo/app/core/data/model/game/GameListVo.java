package com.quavizo.app.core.data.model.game;

import com.quavizo.app.core.data.model.BaseVo;

import java.util.List;

/** Reply of a game list (gamelist). */
public class GameListVo extends BaseVo {
    private List<GameInfoVo> data;

    /**
     * Nothing initialises data, so it is null when the reply omits it; check before iterating.
     */
    public List<GameInfoVo> getData() {
        return data;
    }
}
