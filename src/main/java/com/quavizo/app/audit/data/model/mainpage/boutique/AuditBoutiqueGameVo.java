/*
 * A getter-only holder of one game's id, type, name and icon, with the id and the type as ints.
 */
package com.quavizo.app.audit.data.model.mainpage.boutique;

/**
 * A recommended game of a game page.
 */
public class AuditBoutiqueGameVo {

    /**
     * An int, so it reads as 0 when it is absent.
     */
    private int gameid;
    private int game_type;
    private String gamename;
    private String gameicon;

    public int getGameid() {
        return gameid;
    }

    public int getGame_type() {
        return game_type;
    }

    public String getGamename() {
        return gamename;
    }

    public String getGameicon() {
        return gameicon;
    }
}
