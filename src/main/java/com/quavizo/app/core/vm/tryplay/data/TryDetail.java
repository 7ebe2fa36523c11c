/*
 * Gson model for a trial activity's detail. It holds the game concerned in trialinfo and its tasks
 * in tasklist, each task carrying its reward, goal, progress and status.
 */
package com.quavizo.app.core.vm.tryplay.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Description:活动详情
 */
public class TryDetail {

    public GameData trialinfo;
    public List<Task> tasklist;

    public static class GameData {

        public int tid;
        public int gameid;
        public String gamename;
        public int game_type;
        public String gameicon;
        public long endtime;
    }

    public static class Task {

        /**
         * These are the values compared against status. The reward-type constants below reuse the
         * numbers 1 to 3 but apply to type.
         */
        public static final int NO = 0; // 未开始
        public static final int JOIN = 1;// 进行中
        public static final int FINISH = 2;// 已完成
        public static final int GET = 3;// 已领取

        public static final int POINT = 1;//游戏币
        public static final int PACKAGE = 2;//礼包
        public static final int TICKET = 3;//代金券

        public int id;
        public int tid;
        public String name;
        public String content;
        @SerializedName("award_typeid")
        public int type;//任务奖励类型
        @SerializedName("goal_num")
        public int total;
        public int award_num;
        public int status;
        public String cname;
        /**
         * Read from do_num and compared with total, which comes from goal_num, to show progress
         * such as 2 of 5 done.
         */
        @SerializedName("do_num")
        public int now;//任务完成进度

        public String cardusage;//礼包使用说明
        public int shengyu;//礼包剩余数量

    }


}
