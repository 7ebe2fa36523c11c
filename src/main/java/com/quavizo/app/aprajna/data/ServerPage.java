package com.quavizo.app.aprajna.data;

/**
 * The Aop server-opening page (marketv2_kaifu) and its entries.
 */
public class ServerPage {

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
