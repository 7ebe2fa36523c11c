package com.quavizo.app.core.data.model.community.comment;

import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.data.model.community.CommunityInfoVo;

import java.util.List;

/**
 * A user's comment centre (comment_user_list): the user's community info with its counts, and a
 * page of the user's comments.
 */
public class UserCommentInfoVo extends BaseVo {

    /**
     * This is null when the reply has no data field, and comment_list may be null too.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private CommunityInfoVo community_info;
        /**
         * It reuses CommentInfoVo.DataBean, and here release_time carries the time.
         */
        private List<CommentInfoVo.DataBean> comment_list;

        public CommunityInfoVo getCommunity_info() {
            return community_info;
        }

        public List<CommentInfoVo.DataBean> getComment_list() {
            return comment_list;
        }
    }
}
