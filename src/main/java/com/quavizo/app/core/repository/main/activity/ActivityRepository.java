package com.quavizo.app.core.repository.main.activity;

import com.quavizo.app.core.callback.DataCallback2;
import com.quavizo.app.core.data.model.activity.ActivityListVo;
import com.quavizo.app.core.repository.BaseRepository;
import com.quavizo.app.network.request.UserRequest;

import java.util.Map;

/**
 * The activity (event) list and details loads of ActivityViewModel: a kind (sort) of entries, page
 * startIndex of count entries; the reply reaches the callback as an ActivityListVo.
 */
public class ActivityRepository extends BaseRepository {

    public void loadActivities(int sort, int startIndex, int count, DataCallback2 callback) {
        // startIndex goes as page and count as pagecount.
        post(UserRequest.fields("activity_list", "sort", sort, "page", startIndex, "pagecount", count), callback);
    }

    public void loadActivityDetails(int sort, int startIndex, int count, DataCallback2 callback) {
        post(UserRequest.fields("activity_details", "sort", sort, "page", startIndex, "pagecount", count), callback);
    }

    /**
     * The token is added before posting so these lists go as the logged-in user; every reply here,
     * details included, is parsed as ActivityListVo.
     */
    private void post(Map<String, String> params, DataCallback2 callback) {
        UserRequest request = new UserRequest();
        request.addTokenParams(params);
        request.post(params, ActivityListVo.class, callback);
    }
}
