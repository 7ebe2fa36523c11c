/*
 * Carries a game's id alongside its gift cards, so the detail page's card section has both without
 * the full game record.
 */
package com.quavizo.app.core.data.model.game.detail;

import com.quavizo.app.core.data.model.game.GameInfoVo;

import java.util.List;

/** Detail page section: the gift cards. */
public class GameCardListVo {
    private final int gameid;
    private final List<GameInfoVo.CardlistBean> cardlist;

    /**
     * Keeps the reference to the given list, so later changes to that list show through here.
     */
    public GameCardListVo(int gameid, List<GameInfoVo.CardlistBean> cardlist) {
        this.gameid = gameid;
        this.cardlist = cardlist;
    }

    public int getGameid() {
        return gameid;
    }

    public List<GameInfoVo.CardlistBean> getCardlist() {
        return cardlist;
    }
}
