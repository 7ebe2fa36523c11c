package com.quavizo.app.data.repository.audit.main;

import com.quavizo.app.audit.data.model.AuditBaseVo;
import com.quavizo.app.audit.data.model.recommended.InformationListVo;
import com.quavizo.app.audit.data.model.recommended.ReGameCircleDataVo;
import com.quavizo.app.audit.data.model.user.LhhUserInfoVo;
import com.quavizo.app.core.callback.DataCallback2;
import com.quavizo.app.data.repository.audit.AuditApi;

/**
 * The audit main screens' calls: the recommended feed, the game circle, a page of articles, and
 * the login again with the saved auth code.
 */
public class AuditMainApi extends AuditApi {

    /** A page of the articles of a type (the news api). */
    public void loadNews(int type, int page, int pagecount, DataCallback2 callback) {
        // Same api and fields as InformationApi.loadInformation, plus the page size as pagecount.
        post(fields(newsApi, "typeid", type, "page", page, "pagecount", pagecount), InformationListVo.class, callback);
    }

    public void loadUserInfo(String username, int uid, String auth, DataCallback2 callback) {
        // Here uid is an int, while AuditUserApi takes it as a String. auth is the saved auth
        // code, sent with the username.
        post(fields("market_auth_login", "username", username, "uid", uid, "auth", auth), LhhUserInfoVo.class, callback);
    }

    /** The recommended feed: its sections, read by the screen from the reply's JSON. */
    public void loadRecommendedFeed(DataCallback2 callback) {
        // The reply parses only as AuditBaseVo. The screen reads the sections from the JSON
        // itself.
        post(fields("market_recommend_index"), AuditBaseVo.class, callback);
    }

    public void loadGameCircle(DataCallback2 callback) {
        post(fields("market_game_circle"), ReGameCircleDataVo.class, callback);
    }
}
