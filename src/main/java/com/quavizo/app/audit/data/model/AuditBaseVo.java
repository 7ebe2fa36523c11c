package com.quavizo.app.audit.data.model;

import com.quavizo.app.core.data.model.BaseVo;

/**
 * A reply whose data the screen reads itself: state and msg, and the whole reply as JSON text.
 */
public class AuditBaseVo extends BaseVo {

    /**
     * This is null until setJsonResult is called.
     */
    private String jsonResult;

    public String getJsonResult() {
        return jsonResult;
    }

    public void setJsonResult(String jsonResult) {
        this.jsonResult = jsonResult;
    }
}
