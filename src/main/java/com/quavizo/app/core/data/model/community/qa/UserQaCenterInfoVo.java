package com.quavizo.app.core.data.model.community.qa;

import com.google.gson.annotations.SerializedName;
import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.data.model.community.CommunityInfoVo;

import java.util.List;

/**
 * A user's Q&A centre (comment_question_answer_center) and the questions of its lists: a user's
 * (comment_my_question_list, ListVo) and a game's (comment_question_list, GameQaVo).
 */
public class UserQaCenterInfoVo {

    /**
     * The outer class has no fields of its own and only groups these types.
     */
    public static class DataBean {
        private CommunityInfoVo community_info;

        public CommunityInfoVo getCommunity_info() {
            return community_info;
        }
    }

    /** A reply whose data is one page of questions. */
    public static class ListVo extends BaseVo {
        private List<QaCenterQuestionVo> data;

        public List<QaCenterQuestionVo> getData() {
            return data;
        }
    }

    /** A game's questions: the game, and one page of them. */
    public static class GameQaVo extends BaseVo {
        private GameBean data;

        public GameBean getData() {
            return data;
        }
    }

    /**
     * gamename names the page, while each question still carries its own gamename and gameicon.
     */
    public static class GameBean {
        private String gamename;
        private List<QaCenterQuestionVo> question_list;

        public String getGamename() {
            return gamename;
        }

        public List<QaCenterQuestionVo> getQuestion_list() {
            return question_list;
        }
    }

    /**
     * One question type serves both the user's list and the game's list.
     */
    public static class QaCenterQuestionVo {
        private int qid;
        private int gameid;
        private String gamename;
        private String gameicon;
        private String content;
        /**
         * Gson fills this from answer_count or a_count, whichever the list sends. If both are
         * present, the last one read wins.
         */
        @SerializedName(value = "answer_count", alternate = "a_count")
        private int answer_count;
        /** Seconds since the epoch. */
        private long add_time;

        public int getQid() {
            return qid;
        }

        public int getGameid() {
            return gameid;
        }

        public String getGamename() {
            return gamename;
        }

        public String getGameicon() {
            return gameicon;
        }

        public String getContent() {
            return content;
        }

        public int getAnswer_count() {
            return answer_count;
        }

        public long getAdd_time() {
            return add_time;
        }
    }
}
