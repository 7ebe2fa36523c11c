/*
 * Gson model for a single game's reward page: the game info, the user's points and a list of
 * Reward entries. A single Reward is also what the reward callbacks in TransactionApi deliver.
 */
package com.quavizo.app.core.vm.transaction.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GameDetail {
    /**
     * Typed as GameData.Game rather than the nested Game below, so gameinfo is parsed with an int
     * gameid and a float discount.
     */
    @SerializedName("gameinfo")
    public GameData.Game game;

    @SerializedName("user_points")
    public int point;

    @SerializedName("transfer_reward_list")
    public List<Reward> rewardList;

    public static class Game {
        public String gameicon;
        public String gameid;
        public String gamename;
        public String discount;
        public String game_type;
        public String genre_str;
    }

    public static class Reward {
        public String begintime;
        public String add_time;
        /**
         * card_endtime and coupon_expiry_end are longs while begintime, endtime and add_time are
         * Strings, so the two groups need different handling when read.
         */
        public long card_endtime;
        public String cardname;
        public String coupon_pft;
        public String cardusage;
        public String coupon_cdt;
        public String endtime;
        public String gameid;
        public String id;
        public String reward_card_id;
        public int reward_type;
        public int surplus;
        public String is_del;
        public boolean has_apply;  //是否申请
        public boolean apply_end;
        public List<String> apply;


        public int coupon_expiry_type;
        public int coupon_expiry_hours;//有效期小时
        public long coupon_expiry_end;//有效期结束时间
        public String reward_content;//文字
        public String c1;
        public int c2;

    }
}
