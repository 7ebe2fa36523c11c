package com.quavizo.app.core.data.model.community.comment;

import com.quavizo.app.core.data.model.community.CommunityInfoVo;

/**
 * A user's comment centre (comment_user_list): the user's community info with its counts.
 */
public class UserCommentInfoVo {

    public static class DataBean {
        private CommunityInfoVo community_info;

        public CommunityInfoVo getCommunity_info() {
            return community_info;
        }
    }
}
