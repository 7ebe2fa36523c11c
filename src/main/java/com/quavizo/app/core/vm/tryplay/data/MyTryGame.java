/*
 * Holds one trial-play game entry as read by Gson, including its list of rewards, and exposes the
 * end flag through isEnd.
 */
package com.quavizo.app.core.vm.tryplay.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Description:试玩游戏
 */
public class MyTryGame {

    public String tid;
    public String gamename;
    public String gameicon;
    public long endtime;
    public List<Reward> awards;
    public int end;

    /**
     * True only when end is exactly 1, so any other value, including the default 0, counts as
     * still running.
     */
    public boolean isEnd() {
        return end == 1;
    }

    public static class Reward {

        public static final int POINT = 1;//游戏币
        public static final int PACKAGE = 2;//礼包
        public static final int TICKET = 3;//代金券

        @SerializedName("user_nickname")
        public String name;
        @SerializedName("award_typeid")
        public int type;
        @SerializedName("award_num")
        public int num;
    }
}
