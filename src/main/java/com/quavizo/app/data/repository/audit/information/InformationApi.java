package com.quavizo.app.data.repository.audit.information;

import com.quavizo.app.audit.data.model.recommended.InformationListVo;
import com.quavizo.app.core.callback.DataCallback2;
import com.quavizo.app.data.repository.audit.AuditApi;

/**
 * The article list, a page of a type at a time (the news api).
 */
public class InformationApi extends AuditApi {

    /**
     * Goes to newsApi rather than a named market api. Unlike AuditMainApi.loadNews, it sends no
     * pagecount.
     */
    public void loadInformation(int type, int page, DataCallback2 callback) {
        post(fields(newsApi, "typeid", type, "page", page), InformationListVo.class, callback);
    }
}
