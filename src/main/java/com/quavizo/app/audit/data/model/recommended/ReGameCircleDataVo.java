/*
 * A BaseVo reply wrapping one ReGameCircleVo in data, which stays null unless filled.
 */
package com.quavizo.app.audit.data.model.recommended;

import com.quavizo.app.core.data.model.BaseVo;

/**
 * The game circle reply.
 */
public class ReGameCircleDataVo extends BaseVo {

    private ReGameCircleVo data;

    public ReGameCircleVo getData() {
        return data;
    }
}
