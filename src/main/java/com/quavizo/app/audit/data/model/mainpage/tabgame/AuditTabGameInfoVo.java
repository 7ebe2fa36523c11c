/*
 * hot, newest and maxId are fixed by the constructor and returned as given. Only game_type can
 * change later, and it defaults to 0.
 */
package com.quavizo.app.audit.data.model.mainpage.tabgame;

import com.quavizo.app.audit.data.model.mainpage.AuditGameInfoVo;

import java.util.List;

/**
 * The hot and new games of a game page, shown under two tabs.
 */
public class AuditTabGameInfoVo {

    private final List<AuditGameInfoVo> hot;
    private final List<AuditGameInfoVo> newest;
    /**
     * Stored and returned unchanged; nothing here derives it from the two lists.
     */
    private final int maxId;
    private int game_type;

    public AuditTabGameInfoVo(List<AuditGameInfoVo> hot, List<AuditGameInfoVo> newest, int maxId) {
        this.hot = hot;
        this.newest = newest;
        this.maxId = maxId;
    }

    public List<AuditGameInfoVo> getHot() {
        return hot;
    }

    public List<AuditGameInfoVo> getNewest() {
        return newest;
    }

    public int getMaxId() {
        return maxId;
    }

    public int getGame_type() {
        return game_type;
    }

    public void setGame_type(int game_type) {
        this.game_type = game_type;
    }
}
