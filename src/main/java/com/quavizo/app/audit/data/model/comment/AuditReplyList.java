package com.quavizo.app.audit.data.model.comment;

import com.quavizo.app.core.data.model.BaseVo;

import java.util.List;

/**
 * A page of a post's replies (the community post's detail screen), with the replier's name and icon.
 */
public class AuditReplyList extends BaseVo {

    /**
     * The replier's name and icon come with each reply item.
     */
    private List<AuditReplyInfo> data;

    public List<AuditReplyInfo> getData() {
        return data;
    }
}
