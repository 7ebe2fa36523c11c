package com.quavizo.app.core.data.model.share;

import com.quavizo.app.core.data.model.BaseVo;

import java.util.List;

/**
 * The user's invitation (invite_record): the code and link to share, how many friends joined and
 * what they brought, and the friends invited.
 */
public class InviteDataVo extends BaseVo {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String invite_code;
        private String invite_url;
        private String title;
        private String description;
        private String icon;
        /**
         * invite_count and reward_total come from the server as sent. They are not computed from
         * record_list, so the two can disagree.
         */
        private int invite_count;
        private int reward_total;
        private List<RecordBean> record_list;

        public String getInvite_code() {
            return invite_code;
        }

        public String getInvite_url() {
            return invite_url;
        }

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public String getIcon() {
            return icon;
        }

        public int getInvite_count() {
            return invite_count;
        }

        public int getReward_total() {
            return reward_total;
        }

        /**
         * Null if the reply omits it; treat that as an empty list.
         */
        public List<RecordBean> getRecord_list() {
            return record_list;
        }
    }

    /** A friend who joined: nickname, when, and the reward it brought. */
    public static class RecordBean {
        private String user_nickname;
        private long add_time;
        private int reward;

        public String getUser_nickname() {
            // Nothing initialises these fields, so a missing nickname reads as null and a missing
            // time or reward as 0.
            return user_nickname;
        }

        public long getAdd_time() {
            return add_time;
        }

        public int getReward() {
            return reward;
        }
    }
}
