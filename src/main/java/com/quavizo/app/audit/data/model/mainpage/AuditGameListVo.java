package com.quavizo.app.audit.data.model.mainpage;

import com.quavizo.app.core.data.model.BaseVo;

import java.util.List;

/**
 * A further page of a game page's list; each item's tp_type says which kind of row it is.
 */
public class AuditGameListVo extends BaseVo {

    /**
     * Each item's tp_type picks the kind of row it becomes.
     */
    private List<AuditGameInfoVo> data;

    public List<AuditGameInfoVo> getData() {
        return data;
    }
}
