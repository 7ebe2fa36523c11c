package com.quavizo.app.core.data.model.community.qa;

import com.quavizo.app.core.data.model.community.CommunityInfoVo;

/**
 * A user's Q&A centre (comment_question_answer_center) and the questions of its lists
 * (comment_my_question_list).
 */
public class UserQaCenterInfoVo {

    public static class DataBean {
        private CommunityInfoVo community_info;

        public CommunityInfoVo getCommunity_info() {
            return community_info;
        }
    }

    public static class QaCenterQuestionVo {
        private String gamename;
        private String gameicon;
        private String content;
        /** Seconds since the epoch. */
        private long add_time;

        public String getGamename() {
            return gamename;
        }

        public String getGameicon() {
            return gameicon;
        }

        public String getContent() {
            return content;
        }

        public long getAdd_time() {
            return add_time;
        }
    }
}
