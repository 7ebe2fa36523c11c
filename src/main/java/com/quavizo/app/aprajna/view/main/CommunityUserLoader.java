/*
 * Fetches the community user-center record for one user id and hands it to a DataCallback2 as a
 * CommunityUserVo. The parameters are signed, the request runs on the io scheduler, and the result
 * is observed on the Android main thread. On success the generic BaseResponseVo is converted into
 * the user model. The callback is registered as a disposable with the base request.
 */
package com.quavizo.app.aprajna.view.main;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavizo.app.constant.ApiEndpoints;
import com.quavizo.app.core.callback.DataCallback2;
import com.quavizo.app.core.data.model.BaseResponseVo;
import com.quavizo.app.core.data.model.community.CommunityUserVo;
import com.quavizo.app.module.network.request.BaseApiRequest;
import com.quavizo.app.api2.callback.JsonApiCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Flowable;

import java.util.Map;
import java.util.TreeMap;

public class CommunityUserLoader extends BaseApiRequest {
    public void getCommunityUser(int id, DataCallback2 dataCallback2) {
        // A TreeMap holds the parameters in key order, and createSign and getApiName receive them
        // in that order.
        Map<String, String> map = new TreeMap<>();
        map.put("api", "community_user_center");
        map.put("user_id", String.valueOf(id));

        String sign = createSign(map);

        Flowable observable = requestFactory.request(ApiEndpoints.getApiName(map), sign)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        JsonApiCallback<BaseResponseVo> apiCallback = new JsonApiCallback<BaseResponseVo>(map) {
            @Override
            public void onSuccess(BaseResponseVo responseData) {
                // Re-map the generic response into the community user model
                Gson gson = new Gson();
                // The Gson round trip copies fields whose JSON names match into CommunityUserVo.
                // Fields missing from the response keep their default values.
                CommunityUserVo bean = gson.fromJson(gson.toJson(responseData), new TypeToken<CommunityUserVo>() {
                }.getType());
                // A null callback is allowed, and the parsed result is then dropped.
                if (dataCallback2 != null) {
                    dataCallback2.onData(bean);
                }
            }

            @Override
            public void onFailure(String msg) {

            }
        };
        apiCallback.setCallback(dataCallback2);
        observable.subscribe(apiCallback);
        addDisposable(apiCallback);
    }
}
