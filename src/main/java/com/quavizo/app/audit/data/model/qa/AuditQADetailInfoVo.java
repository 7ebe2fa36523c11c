/*
 * Wraps the detail of one audit question in a BaseVo subclass: the outer object holds a single
 * DataBean, which carries the question's id, text, time, counts, game fields, CommunityInfoVo and
 * its list of AuditAnswerInfoVo answers. The outer class offers only getData, so data stays null
 * unless it is filled by means outside these accessors, while DataBean's fields are read and
 * written through plain getters and setters.
 */
package com.quavizo.app.audit.data.model.qa;

import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.data.model.community.CommunityInfoVo;

import java.util.List;

public class AuditQADetailInfoVo extends BaseVo {

    /**
     * Null until assigned, so callers of getData need to handle that before reaching into the
     * bean.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int qid;
        private String content;
        private long add_time;
        /**
         * count and a_count are separate ints; no code here derives one from the other or keeps
         * them in step.
         */
        private int count;
        private CommunityInfoVo community_info;
        private String gameicon;
        private String gamename;
        private int gameid;
        private int a_count;
        private String genre_str;
        /**
         * Held as an int here, while AuditQAInfoVo keeps game_type as a String, so the two are not
         * interchangeable without conversion.
         */
        private int game_type;
        private List<AuditAnswerInfoVo> answerlist;

        public int getA_count() {
            return a_count;
        }

        public long getAdd_time() {
            return add_time;
        }

        /**
         * Returns the same list reference as getAnswerlist; both read answerlist, which only
         * setAnswerlist writes, so a list set through one is seen through the other.
         */
        public List<AuditAnswerInfoVo> getAnswer_list() {
            return answerlist;
        }

        public List<AuditAnswerInfoVo> getAnswerlist() {
            return answerlist;
        }

        public CommunityInfoVo getCommunity_info() {
            return community_info;
        }

        public String getContent() {
            return content;
        }

        public int getCount() {
            return count;
        }

        public int getGame_type() {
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

        public String getGenre_str() {
            return genre_str;
        }

        public int getQid() {
            return qid;
        }

        public void setA_count(int a_count) {
            this.a_count = a_count;
        }

        public void setAdd_time(long add_time) {
            this.add_time = add_time;
        }

        public void setAnswerlist(List<AuditAnswerInfoVo> answerlist) {
            this.answerlist = answerlist;
        }

        public void setCommunity_info(CommunityInfoVo community_info) {
            this.community_info = community_info;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setGame_type(int game_type) {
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

        public void setGenre_str(String genre_str) {
            this.genre_str = genre_str;
        }

        public void setQid(int qid) {
            this.qid = qid;
        }
    }
}
