package com.quavizo.app.audit.data.model.qa;

import com.quavizo.app.core.data.model.BaseVo;

import java.util.List;

/**
 * A further page of a question's answers.
 */
public class AuditAnswerListVo extends BaseVo {

    /**
     * There is no setter; data is null when unset.
     */
    private List<AuditAnswerInfoVo> data;

    public List<AuditAnswerInfoVo> getData() {
        return data;
    }
}
