/*
 * Wraps a list of server entries on top of BaseVo; each DataBean describes one game server with
 * its game, open time, size and discount fields. The constructor stores the given list, and
 * getData hands back that same reference. Each DataBean chooses which discount badge to show:
 * getHide_discount_label forces the label hidden for game_type 1, and showDiscount builds its
 * three-way result on that.
 */
package com.quavizo.app.audit.data.model.game;

import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.data.model.game.GameInfoVo;

import java.util.List;

public class AuditServerListVo extends BaseVo {
    public List<DataBean> getData() {
        return data;
    }

    private List<DataBean> data;

    public AuditServerListVo(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Public, so code that reads the field directly skips the game_type 1 override that
         * getHide_discount_label applies.
         */
        public int hide_discount_label;
        public int getHide_discount_label() {
            // Any entry with game_type 1 reports 1 here whatever hide_discount_label holds;
            // game_type 1 with hide_discount_label 0 still returns 1.
            if (this.game_type == 1) {
                return 1;
            }
            return hide_discount_label;
        }

        private GameInfoVo.GameLabelsBean first_label;

        public GameInfoVo.GameLabelsBean getFirst_label() {
            return first_label;
        }

        private int gameid;
        private String gamename;
        private String gameicon;
        private String servername;
        private String genre_name;
        private String genre_str;
        private float client_size;
        private long begintime;
        private int payrate;
        private float discount;
        private int serverid;
        private int is_flash;
        private float flash_discount;
        private int game_type;

        /**
         * Reads genre_str, the same field getGenre_str returns; the genre_name field has no
         * getter.
         */
        public String getGenre_name() {
            return genre_str;
        }

        // 0: no discount label, 1: normal discount, 2: flash discount
        public int showDiscount() {
            // The hide check runs first, so game_type 1 with is_flash 1 yields 0, while game_type
            // 2 with hide_discount_label 0 and is_flash 1 yields 2; every other case yields 1.
            if (getHide_discount_label() == 1) {
                return 0;
            }
            if (is_flash == 1) {
                return 2;
            }
            return 1;
        }

        public void setGame_type(int game_type) {
            this.game_type = game_type;
        }

        public int getGameid() {
            return gameid;
        }

        public String getGamename() {
            return gamename;
        }

        public String getGameicon() {
            return gameicon;
        }

        public String getServername() {
            return servername;
        }

        public String getGenre_str() {
            return genre_str;
        }

        public float getClient_size() {
            return client_size;
        }

        public long getBegintime() {
            return begintime;
        }

        public int getPayrate() {
            return payrate;
        }

        public float getDiscount() {
            return discount;
        }

        public int getServerid() {
            return serverid;
        }

        public int getIs_flash() {
            return is_flash;
        }

        public float getFlash_discount() {
            return flash_discount;
        }

        public int getGame_type() {
            return game_type;
        }

    }
}
