/*
 * Fetches the banner list in a single request and reports through a BannerPresenter callback.
 * onStart fires before the request is issued. Each response then goes to onSuccess with the parsed
 * list, or to onError with the server message.
 */
package com.quavizo.app.network.request;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.quavizo.app.constant.ApiEndpoints;
import com.quavizo.app.core.data.model.banner.BannerVo;
import com.quavizo.app.core.vm.banner.BannerPresenter;

import io.reactivex.disposables.Disposable;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BannerRequest extends UserRequest {

    public Disposable getBannerList(final BannerPresenter.BannerCallback callback) {

        Map<String, String> params = new LinkedHashMap<>();
        params.put("api", "get_find_lunbo");

        callback.onStart();
        // The anonymous TypeToken subclass keeps the generic type BaseMessage<List<BannerVo>> for
        // parsing. The returned Disposable is how the caller cancels the subscription.
        return httpClient.request(new TypeToken<BaseMessage<List<BannerVo>>>(){},
                ApiEndpoints.getFullUrl(), params)
                .subscribe(result -> {
                    if (result.isSuccess()){
                        callback.onSuccess(result.data);
                    } else {
                        // An empty or null server message is replaced with a fixed fallback text,
                        // so onError never receives an empty string.
                        if (TextUtils.isEmpty(result.message)) {
                            result.message = "服务异常！";
                        }
                        callback.onError(result.message);
                    }
                });
    }
}
