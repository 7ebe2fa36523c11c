/*
 * Gson models for the trial-play list. They hold a claimable flag, the reward list and the games,
 * each game with its own rewards. GameItem.getAwards shapes a game's rewards for display by
 * folding all point rewards into one and keeping one reward per type.
 */
package com.quavizo.app.core.vm.tryplay.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class TryGameItem {

    public int keling;
    public List<Reward> rewardlist;
    public List<GameItem> renweulist;

    public boolean isCanTake() {
        return keling == 1;
    }

    public static class Reward {

        public static final int POINT = 1;//游戏币
        public static final int PACKAGE = 2;//礼包
        public static final int TICKET = 3;//代金券

        @SerializedName("name")
        public String itemName;
        @SerializedName("user_nickname")
        public String name;
        @SerializedName("award_typeid")
        public int type;
        @SerializedName("award_num")
        public int num;
    }

    public static class GameItem {

        public String tid;
        public String gamename;
        public String gameicon;
        public long endtime;
        public List<Reward> awards;
        public int end;
        public int yibaoming;

        public boolean isCanAction() {
            return yibaoming == 1;
        }

        public boolean isEnd() {
            return end == 1;
        }

        /**
         * 多个游戏币奖励合并为一个，其余奖励按类型去重
         */
        public List<Reward> getAwards() {
            List<Reward> list = new ArrayList<>();
            if (awards != null) {

                // temp counts the point rewards and num sums their amounts.
                int temp = 0;
                int num = 0;
                for (int i = 0; i < awards.size(); i++) {
                    Reward reward = awards.get(i);
                    if (reward.type == Reward.POINT) {
                        temp++;
                        num += reward.num;
                    }
                }

                // With two or more point rewards, these are removed before deduplication so that
                // one merged reward can replace them. For example, POINT 10, PACKAGE, POINT 5,
                // TICKET gives PACKAGE, TICKET, then POINT 15.
                if (temp > 1) {
                    Iterator iterator = awards.iterator();
                    while (iterator.hasNext()) {
                        Reward reward = (Reward) iterator.next();
                        if (reward.type == Reward.POINT) {
                            iterator.remove();
                        }
                    }
                    list = removeDuplicate(awards);

                    // The merged reward carries only a type and the total amount, with itemName
                    // and name left null. It is appended after the sorted entries.
                    Reward reward = new Reward();
                    reward.type = Reward.POINT;
                    reward.num = num;
                    list.add(reward);

                } else {
                    // With at most one point reward, that reward stays in the list and is sorted
                    // together with the others.
                    list = removeDuplicate(awards);
                }


            }
            return list;
        }

        /**
         * The TreeSet treats rewards of equal type as duplicates and keeps the first one met in
         * list order. It returns the rewards sorted by type compared as strings.
         */
        private ArrayList<Reward> removeDuplicate(List<Reward> list) {
            Set<Reward> set = new TreeSet<Reward>((r1, r2) ->
            {
                return String.valueOf(r1.type).compareTo(String.valueOf(r2.type));
            });
            set.addAll(list);
            return new ArrayList<Reward>(set);
        }
    }
}
