/*
 * Gson model that pairs the user's points (user_points) with a transfer_reward_list of Game
 * entries, each carrying a numeric gameid, discount and game_type.
 */
package com.quavizo.app.core.vm.transaction.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GameData {

    @SerializedName("user_points")
    public int point;

    @SerializedName("transfer_reward_list")
    public List<Game> list;

    public static class Game {
        public String gameicon;
        public int gameid;
        public String gamename;
        public float discount;
        public int game_type;
        public String genre_str;
    }
}
