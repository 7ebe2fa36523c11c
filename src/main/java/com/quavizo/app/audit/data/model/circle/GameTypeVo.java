package com.quavizo.app.audit.data.model.circle;

import com.quavizo.app.audit.data.model.recommended.ReGameCircleVo;

import java.util.List;

/**
 * The row of game types on top of the game circle.
 */
public class GameTypeVo {

    private final List<ReGameCircleVo.GameTypeDataBean> data;

    public GameTypeVo(List<ReGameCircleVo.GameTypeDataBean> data) {
        // The given list is kept as is, not copied, so changes to it show through.
        this.data = data;
    }

    public List<ReGameCircleVo.GameTypeDataBean> getData() {
        return data;
    }
}
