package com.quavizo.app.audit.data.model.transaction;

import com.quavizo.app.core.data.model.BaseVo;

import java.util.List;

/**
 * A page of the trading market's list, or of the user's trade records.
 */
public class AuditTradeGoodInfoListVo extends BaseVo {

    /**
     * Not initialised here, so null until the reply fills it; one page of the market or of the
     * records.
     */
    private List<AuditTradeGoodInfoVo> data;

    public List<AuditTradeGoodInfoVo> getData() {
        return data;
    }
}
