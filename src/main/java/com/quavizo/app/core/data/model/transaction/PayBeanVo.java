package com.quavizo.app.core.data.model.transaction;

import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.data.model.user.PayInfoVo;

/**
 * The reply to buying a trade item: the payment order to hand to the payer.
 */
public class PayBeanVo extends BaseVo {

    /**
     * Reuses PayInfoVo.DataBean, so a trade purchase yields the same order fields as a top-up.
     */
    private PayInfoVo.DataBean data;

    public PayInfoVo.DataBean getData() {
        return data;
    }
}
