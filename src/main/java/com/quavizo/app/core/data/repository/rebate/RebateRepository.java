/*
 * Each method builds its request with fields, which takes the api name and then key/value pairs,
 * and hands it to post together with the class the reply is read into and the caller's callback.
 * Every list variant goes to the single rebate_list api and differs only in which filter keys it
 * sends, so the server tells them apart by their fields alone. Only the detail call uses
 * rebate_info and reads its reply as RebateListVo.Info.
 */
package com.quavizo.app.core.data.repository.rebate;

import com.quavizo.app.core.callback.DataCallback2;
import com.quavizo.app.core.data.model.rebate.RebateListVo;

import java.util.Map;

import static com.quavizo.app.core.source.repository.game.GameRepository.fields;
import static com.quavizo.app.core.source.repository.game.GameRepository.post;

/**
 * The rebate calls of RebateViewModel: the user's rebate applications (rebate_list, paged, with
 * optional filters) as a RebateListVo, and one application's detail (rebate_info).
 */
public class RebateRepository {

    public void getRebates(int page, DataCallback2 callback) {
        post(fields("rebate_list", "page", page), RebateListVo.class, callback);
    }

    public void getRebateDetail(String rebateId, DataCallback2 callback) {
        post(fields("rebate_info", "id", rebateId), RebateListVo.Info.class, callback);
    }

    /**
     * filterType is sent under the key status and sortOrder under order, so these values must
     * match what the server expects for those keys.
     */
    public void getRebatesFiltered(int filterType, int sortOrder, int page, DataCallback2 callback) {
        post(fields("rebate_list", "status", filterType, "order", sortOrder, "page", page), RebateListVo.class, callback);
    }

    public void getRebateByName(String rebateName, DataCallback2 callback) {
        post(fields("rebate_list", "gamename", rebateName), RebateListVo.class, callback);
    }

    /** Dates as given (yyyy-MM-dd). */
    public void getRebateRange(String startDate, String endDate, DataCallback2 callback) {
        post(fields("rebate_list", "start_time", startDate, "end_time", endDate), RebateListVo.class, callback);
    }

    /**
     * The entries of queryParams are added after the api field, so any same key, api included,
     * replaces what was there; queryParams must not be null, since putAll is called on it.
     */
    public void getRebatesWithParams(Map<String, String> queryParams, DataCallback2 callback) {
        Map<String, String> params = fields("rebate_list");
        params.putAll(queryParams);
        post(params, RebateListVo.class, callback);
    }

    public void getRebatesByType(int type, String query, DataCallback2 callback) {
        post(fields("rebate_list", "game_type", type, "keyword", query), RebateListVo.class, callback);
    }
}
