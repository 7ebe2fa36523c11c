/*
 * Holds the server-opening list reply as read-only data: the state inherited from BaseVo plus a
 * list of entries, each naming the game, its type and icon, the new server's name and its start
 * time.
 */
package com.quavizo.app.core.data.model.game;

import com.quavizo.app.core.data.model.BaseVo;

import java.util.List;

/** Reply of the server-opening list: one entry per new server. */
public class ServerListVo extends BaseVo {
    /**
     * Private with no setter, so it is only filled when the reply is parsed and stays null if the
     * reply has no data.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int gameid;
        private int game_type;
        private String gamename;
        private String gameicon;
        private String servername;
        /** Seconds. */
        private long begintime;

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

        public String getServername() {
            return servername;
        }

        /**
         * The value is in seconds; multiply by 1000 before using millisecond time APIs, so
         * 1500000000 becomes 1500000000000.
         */
        public long getBegintime() {
            return begintime;
        }
    }
}
