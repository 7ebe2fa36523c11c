package com.quavizo.app.audit.data.model.comment;

import com.quavizo.app.core.data.model.BaseVo;

/**
 * The reply to a comment's detail: the comment with its first replies.
 */
public class AuditCommentInfoVo extends BaseVo {

    /**
     * There is no setter, so only what builds this object can fill data.
     */
    private AuditCommentVo data;

    public AuditCommentVo getData() {
        return data;
    }
}
