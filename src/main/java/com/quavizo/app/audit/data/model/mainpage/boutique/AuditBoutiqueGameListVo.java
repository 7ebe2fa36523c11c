/*
 * The list is fixed when the object is built, while game_type can still be set afterwards and
 * defaults to 0.
 */
package com.quavizo.app.audit.data.model.mainpage.boutique;

import java.util.List;

/**
 * The recommended games row of a game page.
 */
public class AuditBoutiqueGameListVo {

    /**
     * This is the same list object that was given to the constructor, and getList returns it as
     * is.
     */
    private final List<AuditBoutiqueGameVo> list;
    private int game_type;

    public AuditBoutiqueGameListVo(List<AuditBoutiqueGameVo> list) {
        this.list = list;
    }

    public List<AuditBoutiqueGameVo> getList() {
        return list;
    }

    public int getGame_type() {
        return game_type;
    }

    public void setGame_type(int game_type) {
        this.game_type = game_type;
    }
}
