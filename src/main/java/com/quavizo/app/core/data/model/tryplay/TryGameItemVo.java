package com.quavizo.app.core.data.model.tryplay;

import com.quavizo.app.core.data.model.BaseVo;

import java.util.List;

/** Games to try for points (the task centre's, a game detail's try-play cards). */
public class TryGameItemVo extends BaseVo {

    /**
     * Null when the reply omits the list.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String tid;
        private int gameid;
        private String gamename;
        private String gameicon;
        /** The most points one player can get. */
        private int total;

        public String getTid() {
            return tid;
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

        /**
         * The cap one player can reach, not the points this user already holds.
         */
        public int getTotal() {
            return total;
        }
    }
}
