/*
 * Gson-mapped payload of a game list. list and onlineList (JSON key list_on) both hold SubGameItem
 * entries, while position has no JSON mapping and is a plain field.
 */
package com.quavizo.app.core.vm.sub.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SubGameListData {

    public List<SubGameItem> list;

    @SerializedName("list_on")
    public List<SubGameItem> onlineList;



    public int position;

    public static class SubGameItem {

        @SerializedName("gamename")
        public String name;

        public int gameid;

        @SerializedName("gameicon")
        public String gameIcon;

        public static final int SUB_ON = 1;

        public static final int SUB_OFF = 0;

        public int status;

        @SerializedName("genre_str")
        public String gameTag;

        @SerializedName("game_summary")
        public String gameDesc;

        @SerializedName("online_text")
        public String onlineTime;

        @SerializedName("reserve_count")
        public int reserveCount;
        
        @SerializedName("game_type")
        public int type;

        @SerializedName("online_time")
        public String onlineDate;

        /**
         * ONLINE and the CARD_ON and CARD_OFF strings sit beside type and card. Because card is a
         * String, comparing it against CARD_ON needs equals rather than ==.
         */
        public static final int ONLINE = 10;

        public String card;
        public static final String CARD_ON = "1";
        public static final String CARD_OFF = "0";
    }


}
