/*
 * Asks the market_kefu_center call for the customer service contacts, passing no fields besides
 * the api name, and hands the reply to callback as a KefuInfoVo.
 */
package com.quavizo.app.data.repository.audit.kefu;

import com.quavizo.app.audit.data.model.kefu.KefuInfoVo;
import com.quavizo.app.core.callback.DataCallback2;
import com.quavizo.app.data.repository.audit.AuditApi;

/**
 * The customer service contacts.
 */
public class KefuApi extends AuditApi {

    public void loadKefuCenter(DataCallback2 callback) {
        post(fields("market_kefu_center"), KefuInfoVo.class, callback);
    }
}
