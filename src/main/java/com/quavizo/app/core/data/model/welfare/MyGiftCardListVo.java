/*
 * Holds the reply of the list of the user's gift codes: the base reply fields come from BaseVo,
 * and data holds one entry per gift code; everything is read through getters only, so the values
 * are whatever the reply filled in.
 */
package com.quavizo.app.core.data.model.welfare;

import com.quavizo.app.core.data.model.BaseVo;

import java.util.List;

/**
 * The gift codes the user got: the game, the gift's name, the code and when it was got (seconds).
 */
public class MyGiftCardListVo extends BaseVo {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One entry of data: gameid, game_type, gamename and gameicon describe the game the gift
     * belongs to, while cardname and card are the gift's name and the code itself.
     */
    public static class DataBean {
        private int gameid;
        private int game_type;
        private String gamename;
        private String gameicon;
        private String cardname;
        private String card;
        private String gettime;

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

        public String getCardname() {
            return cardname;
        }

        public String getCard() {
            return card;
        }

        public String getGettime() {
            return gettime;
        }
    }
}
