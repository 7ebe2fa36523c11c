/*
 * Models a list response of games on top of the fields BaseVo carries, with one DataBean per game.
 * Two DataBean getters merge a pair of fields into one displayed value, falling back to the second
 * field when the first is empty. PicBean is a separate holder of one picture id and two paths, and
 * DataBean does not reference it.
 */
package com.quavizo.app.audit.data.model.game;

import android.text.TextUtils;

import com.quavizo.app.core.data.model.BaseVo;

import java.util.List;

public class AuditGameItemListVo extends BaseVo {

    /**
     * Returned as stored by getData; nothing in this class assigns it, so callers should expect
     * null.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean{

        private int gameid;
        private String gamename;
        private String genre_name_str;
        private String genre_name;
        private String gameicon;
        private String game_intro;
        private String genre_str;
        private String game_summary;
        private int game_type;

        /**
         * TextUtils.isEmpty treats both null and "" as empty, so an entry with game_intro "" and
         * game_summary "Short text" returns "Short text"; if both are empty, the summary value is
         * returned even when it is null.
         */
        public String getGame_intro() {
            if (TextUtils.isEmpty(game_intro)){
                return game_summary;
            }
            return game_intro;
        }

        public int getGame_type() {
            return game_type;
        }

        public String getGameicon() {
            return gameicon;
        }

        public int getGameid() {
            return gameid;
        }

        public String getGamename() {
            return gamename;
        }

        /**
         * Prefers genre_str and falls back to genre_name_str only when genre_str is null or empty;
         * for example, genre_str null and genre_name_str "RPG" yields "RPG".
         */
        public String getGenre_name_str() {
            if (TextUtils.isEmpty(genre_str)){
                return genre_name_str;
            }
            return genre_str;
        }

        public void setGame_intro(String game_intro) {
            this.game_summary = game_intro;
        }

        public void setGame_type(int game_type) {
            this.game_type = game_type;
        }

        public void setGameicon(String gameicon) {
            this.gameicon = gameicon;
        }

        public void setGameid(int gameid) {
            this.gameid = gameid;
        }

        public void setGamename(String gamename) {
            this.gamename = gamename;
        }

        public void setGenre_name_str(String genre_name_str) {
            this.genre_str = genre_name_str;
        }
    }

    /**
     * Plain holder with one getter and one setter per field.
     */
    public static class PicBean {

        private int pic_id;
        private String high_pic_path;
        private String pic_path;

        public String getHigh_pic_path() {
            return high_pic_path;
        }

        public int getPic_id() {
            return pic_id;
        }

        public String getPic_path() {
            return pic_path;
        }

        public void setHigh_pic_path(String high_pic_path) {
            this.high_pic_path = high_pic_path;
        }

        public void setPic_id(int pic_id) {
            this.pic_id = pic_id;
        }

        public void setPic_path(String pic_path) {
            this.pic_path = pic_path;
        }
    }
}
