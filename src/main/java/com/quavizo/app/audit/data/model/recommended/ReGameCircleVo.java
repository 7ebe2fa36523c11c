/*
 * Holds the game circle's two lists as filled from the reply: game types keyed by the int
 * game_type, and genres keyed by the String genre_id. Neither list is created here, so either
 * getter can return null.
 */
package com.quavizo.app.audit.data.model.recommended;

import java.util.List;

/**
 * The game circle: the game types (each opens its game page) and the genres (each opens its game
 * list).
 */
public class ReGameCircleVo {

    private List<GameTypeDataBean> game_type_data;
    private List<GenreDataBean> genre_data;

    public List<GameTypeDataBean> getGame_type_data() {
        return game_type_data;
    }

    public List<GenreDataBean> getGenre_data() {
        return genre_data;
    }

    public static class GameTypeDataBean {
        /**
         * An int here, while AuditTradeGoodDetailInfoVo keeps game_type as a String.
         */
        private int game_type;
        private String game_type_name;
        private String icon;

        public int getGame_type() {
            return game_type;
        }

        public String getGame_type_name() {
            return game_type_name;
        }

        public String getIcon() {
            return icon;
        }
    }

    public static class GenreDataBean {
        private String genre_id;
        private String genre_name;
        private String icon;

        /**
         * Returns genre_id; callers reach that id through this getter's name.
         */
        public String getGanere_id() {
            return genre_id;
        }

        public String getGenre_name() {
            return genre_name;
        }

        public String getIcon() {
            return icon;
        }
    }
}
