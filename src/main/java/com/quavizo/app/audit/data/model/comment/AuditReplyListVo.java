package com.quavizo.app.audit.data.model.comment;

import com.quavizo.app.core.data.model.BaseVo;

import java.util.List;

/**
 * A page of a comment's replies (the game comment's detail screen).
 */
public class AuditReplyListVo extends BaseVo {

    /**
     * There is no setter; the list is null when unset.
     */
    private List<AuditReplyInfoVo> data;

    public List<AuditReplyInfoVo> getData() {
        return data;
    }
}
