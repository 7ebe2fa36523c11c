package com.quavizo.app.core.data.model.community.comment;

import com.quavizo.app.core.data.model.BaseVo;

import java.util.List;

/** One page of a comment's replies (comment_reply_list). */
public class ReplyListVo extends BaseVo {

    /**
     * It holds the same ReplyInfoVo type as reply_list, so later pages can be appended to it.
     */
    private List<CommentInfoVo.ReplyInfoVo> data;

    public List<CommentInfoVo.ReplyInfoVo> getData() {
        return data;
    }
}
