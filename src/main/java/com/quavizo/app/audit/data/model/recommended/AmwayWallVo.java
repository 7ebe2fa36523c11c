/*
 * Holds the amway wall cards, built up one at a time. addData appends each DataBean to a list that
 * getData hands out as the same instance, so cards added after a read also show up in the list the
 * caller already holds.
 */
package com.quavizo.app.audit.data.model.recommended;

import java.util.ArrayList;
import java.util.List;

/**
 * The "amway wall" cards of the recommended feed (section type 4): a player's word on a game.
 */
public class AmwayWallVo {

    /**
     * Created empty and final, so getData never returns null; the order of addData calls is the
     * order of the cards.
     */
    private final List<DataBean> data = new ArrayList<>();

    public List<DataBean> getData() {
        return data;
    }

    public void addData(DataBean bean) {
        data.add(bean);
    }

    public static class DataBean {
        private int gameid;
        private int game_type;
        private String gameicon;
        private String gamename;
        private String genre_name_str;
        private String content;

        public int getGameid() {
            return gameid;
        }

        public int getGame_type() {
            return game_type;
        }

        public String getGameicon() {
            return gameicon;
        }

        public String getGamename() {
            return gamename;
        }

        public String getGenre_name_str() {
            return genre_name_str;
        }

        public String getContent() {
            return content;
        }
    }
}
