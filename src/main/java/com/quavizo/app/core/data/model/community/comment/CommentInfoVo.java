/*
 * Parses one comment (comment_info), and through DataBean each comment of a user's list
 * (UserCommentInfoVo). A DataBean carries the comment, its author as a CommunityInfoVo and a first
 * page of ReplyInfoVo. Later pages arrive as ReplyListVo, which reuses ReplyInfoVo. Only a reply's
 * like fields have setters, so they are the one part that can change after parsing.
 */
package com.quavizo.app.core.data.model.community.comment;

import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.data.model.community.CommunityInfoVo;

import java.util.List;

/**
 * One comment with the first page of its replies (comment_info); a user's comments are the same
 * DataBean.
 */
public class CommentInfoVo extends BaseVo {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int cid;
        private int uid;
        private int gameid;
        private String gamename;
        private String gameicon;
        private String content;
        /** Seconds since the epoch. */
        private long add_time;
        /** Seconds since the epoch, as text (a user's comment list). */
        private String release_time;
        /**
         * like_count and me_like are the comment's own like state; unlike ReplyInfoVo, DataBean
         * has no setters for them.
         */
        private int like_count;
        private int me_like;
        /**
         * The total number of replies, so it can be larger than reply_list's size when more pages
         * exist.
         */
        private int reply_count;
        private CommunityInfoVo community_info;
        /**
         * Null when the reply has no reply_list key, so check it before iterating.
         */
        private List<ReplyInfoVo> reply_list;

        public int getCid() {
            return cid;
        }

        public int getUid() {
            return uid;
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

        public long getAdd_time() {
            return add_time;
        }

        public String getRelease_time() {
            return release_time;
        }

        public int getLike_count() {
            return like_count;
        }

        public int getMe_like() {
            return me_like;
        }

        public int getReply_count() {
            return reply_count;
        }

        public CommunityInfoVo getCommunity_info() {
            return community_info;
        }

        public List<ReplyInfoVo> getReply_list() {
            return reply_list;
        }
    }

    /** A reply under a comment; r_community_info is the user it answers, if it answers a reply. */
    public static class ReplyInfoVo {
        private int rid;
        private int uid;
        private String content;
        private long add_time;
        private int like_count;
        private int me_like;
        private CommunityInfoVo community_info;
        /**
         * Gson leaves this null when the key is missing; a screen branches on that before reading
         * the answered user's nickname.
         */
        private CommunityInfoVo r_community_info;

        public int getRid() {
            return rid;
        }

        public int getUid() {
            return uid;
        }

        public String getContent() {
            return content;
        }

        public long getAdd_time() {
            return add_time;
        }

        public int getLike_count() {
            return like_count;
        }

        /**
         * like_count and me_like are the only setters in this file, so after a like call a screen
         * can update the reply in place, for example raising like_count from 3 to 4.
         */
        public void setLike_count(int like_count) {
            this.like_count = like_count;
        }

        public int getMe_like() {
            return me_like;
        }

        public void setMe_like(int me_like) {
            this.me_like = me_like;
        }

        public CommunityInfoVo getCommunity_info() {
            return community_info;
        }

        public CommunityInfoVo getR_community_info() {
            return r_community_info;
        }
    }
}
