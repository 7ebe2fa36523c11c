/*
 * Wraps per-game audit Q&A data in a BaseVo subclass: the outer object exposes a single DataBean
 * through getData, and that bean holds the game's id, name, icon, type, three counts, a
 * can_question value and its list of AuditQuestionInfoVo entries, each behind a plain getter and
 * setter.
 */
package com.quavizo.app.audit.data.model.qa;

import com.quavizo.app.core.data.model.BaseVo;

import java.util.List;

public class AuditQAInfoVo extends BaseVo {

    /**
     * Has no setter here, so getData returns null until this field is assigned by other means.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int gameid;
        private String gamename;
        private String gameicon;
        /**
         * A String here, unlike the int game_type of AuditQADetailInfoVo.DataBean.
         */
        private String game_type;
        private int question_count;
        private int answer_count;
        /**
         * Reached through getGame_play_count and setGame_play_count, not through accessors named
         * after the field itself.
         */
        private int play_count;
        /**
         * Kept as a raw int; nothing here restricts it to particular values.
         */
        private int can_question;
        private List<AuditQuestionInfoVo> question_list;

        public int getAnswer_count() {
            return answer_count;
        }

        public int getCan_question() {
            return can_question;
        }

        public int getGame_play_count() {
            return play_count;
        }

        public String getGame_type() {
            return game_type;
        }

        public String getGameicon() {
            return gameicon;
        }

        public int getGameid() {
            return gameid;
        }

        public String getGamename() {
            return gamename;
        }

        public int getQuestion_count() {
            return question_count;
        }

        public List<AuditQuestionInfoVo> getQuestion_list() {
            return question_list;
        }

        public void setAnswer_count(int answer_count) {
            this.answer_count = answer_count;
        }

        public void setCan_question(int can_question) {
            this.can_question = can_question;
        }

        public void setGame_play_count(int play_count) {
            this.play_count = play_count;
        }

        public void setGame_type(String game_type) {
            this.game_type = game_type;
        }

        public void setGameicon(String gameicon) {
            this.gameicon = gameicon;
        }

        public void setGameid(int gameid) {
            this.gameid = gameid;
        }

        public void setGamename(String gamename) {
            this.gamename = gamename;
        }

        public void setQuestion_count(int question_count) {
            this.question_count = question_count;
        }

        public void setQuestion_list(List<AuditQuestionInfoVo> question_list) {
            this.question_list = question_list;
        }
    }
}
