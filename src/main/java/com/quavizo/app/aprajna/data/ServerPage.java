package com.quavizo.app.aprajna.data;

import java.util.List;

/**
 * The Aop server-opening page (marketv2_kaifu): the servers opening today and tomorrow.
 */
public class ServerPage {

    public List<ServerItem> today;
    public List<ServerItem> tomorrow;

    /**
     * begintime is in seconds, so multiply it by 1000 for Java's millisecond dates.
     */
    public static class ServerItem {
        public int gameid;
        public int game_type;
        public String gamename;
        public String gameicon;
        public String genre_str;
        public String servername;
        /** Seconds since the epoch. */
        public long begintime;
    }
}
