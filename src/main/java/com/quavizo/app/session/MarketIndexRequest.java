/*
 * Fetches the market index in one request and hands the outcome to a callback. getMarketIndex
 * builds the parameters, adds the shared ones from NewsRequest, and returns the subscription's
 * Disposable, so a caller can dispose it to stop the callback.
 */
package com.quavizo.app.session;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.quavizo.app.audit.data.model.MainData;
import com.quavizo.app.constant.ApiEndpoints;
import com.quavizo.app.network.request.BaseMessage;
import com.quavizo.app.network.request.NewsRequest;

import java.util.LinkedHashMap;
import java.util.Map;

import io.reactivex.disposables.Disposable;

/**
 * The trading market's index (hot, new and for-sale goods), with the audit user's uid and token.
 */
public class MarketIndexRequest extends NewsRequest {

    public Disposable getMarketIndex(final MarketIndexCallback callback) {
        // A LinkedHashMap keeps insertion order, so "api" is sent ahead of the common parameters.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("api", "market_index");
        addCommonParams(params);
        return httpHelper.request(new TypeToken<BaseMessage<MainData>>() {
        }, ApiEndpoints.getFullUrl(), params).subscribe(result -> {
            // A success reply without data is reported as an error.
            if (result.isSuccess() && result.data != null) {
                callback.onSuccess(result.data);
            } else {
                // An empty or null server message is replaced by a fixed text, so onError always
                // gets something to show.
                callback.onError(TextUtils.isEmpty(result.message) ? "服务异常！" : result.message);
            }
        });
    }

    public interface MarketIndexCallback {
        void onSuccess(MainData mainData);

        void onError(String msg);
    }
}
