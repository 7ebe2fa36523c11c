/*
 * Wraps a game's server entries as the detail page's server-list section, fixed at construction.
 */
package com.quavizo.app.core.data.model.game.detail;

import com.quavizo.app.core.data.model.game.GameInfoVo;

import java.util.List;

/** Detail page section: the server list. */
public class GameServerListVo {
    private final List<GameInfoVo.ServerListBean> serverlist;

    /**
     * Stores the given list reference without copying it or checking for null.
     */
    public GameServerListVo(List<GameInfoVo.ServerListBean> serverlist) {
        this.serverlist = serverlist;
    }

    public List<GameInfoVo.ServerListBean> getServerlist() {
        return serverlist;
    }
}
