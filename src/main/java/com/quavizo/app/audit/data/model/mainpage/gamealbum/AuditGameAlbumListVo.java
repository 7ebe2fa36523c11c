/*
 * A bean with getter and setter pairs for the strip's background, title, title colour, game_type
 * and games. GameItem adds nothing to AuditBoutiqueGameVo, so each game carries that class's id,
 * type, name and icon.
 */
package com.quavizo.app.audit.data.model.mainpage.gamealbum;

import com.quavizo.app.audit.data.model.mainpage.boutique.AuditBoutiqueGameVo;

import java.util.List;

/**
 * An album list row (tp_type 3): a titled strip of games on a background picture.
 */
public class AuditGameAlbumListVo {

    private String background;
    private String title;
    private String title_color;
    /**
     * An int, so it defaults to 0.
     */
    private int game_type;
    /**
     * Null until it is set; each entry is a GameItem.
     */
    private List<GameItem> game_items;

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle_color() {
        return title_color;
    }

    public void setTitle_color(String title_color) {
        this.title_color = title_color;
    }

    public int getGame_type() {
        return game_type;
    }

    public void setGame_type(int game_type) {
        this.game_type = game_type;
    }

    public List<GameItem> getGame_items() {
        return game_items;
    }

    public void setGame_items(List<GameItem> game_items) {
        this.game_items = game_items;
    }

    /** A game of the strip. */
    public static class GameItem extends AuditBoutiqueGameVo {
    }
}
