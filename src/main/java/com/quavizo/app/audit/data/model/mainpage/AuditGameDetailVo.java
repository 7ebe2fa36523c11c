/*
 * Wraps one AuditGameInfoVo together with the BaseVo reply fields. data stays null unless the
 * reply fills it.
 */
package com.quavizo.app.audit.data.model.mainpage;

import com.quavizo.app.core.data.model.BaseVo;

/**
 * One game's detail.
 */
public class AuditGameDetailVo extends BaseVo {

    private AuditGameInfoVo data;

    public AuditGameInfoVo getData() {
        return data;
    }
}
