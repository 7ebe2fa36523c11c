package com.quavizo.app.module.network.request;

import com.google.gson.Gson;
import com.quavizo.app.api2.ApiHelper;
import com.quavizo.app.api2.ApiService;
import com.quavizo.app.api2.callback.JsonApiCallback;
import com.quavizo.app.constant.ApiEndpoints;
import com.quavizo.app.core.callback.DataCallback2;
import com.quavizo.app.core.data.model.BaseResponseVo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Base of the repositories on the signed calls (ApiService): the fields travel signed as one
 * "data" field (createSign) and the api name in the query; uploads go multipart with their files.
 */
public class BaseApiRequest {

    /**
     * One client is shared by every call, so connections and threads are pooled.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    protected final RequestFactory requestFactory = new RequestFactory();
    private final CompositeDisposable disposables = new CompositeDisposable();

    public String createSign(Map<String, String> params) {
        return ApiHelper.sign(params);
    }

    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    /**
     * Posts the signed fields and each file as a part named by its key; the reply reaches
     * apiCallback as JSON text, and callback hears the start, a failure and the end.
     */
    public void uploadRequest(Map<String, String> params, Map<String, File> files, DataCallback2 callback,
                              ApiCallback apiCallback) {
        // The signed fields go as one text part, and the api name read from the same params goes
        // in the request.
        RequestBody data = RequestBody.create(MediaType.parse("text/plain; charset=utf-8"), createSign(params));
        List<MultipartBody.Part> parts = new ArrayList<>();
        for (Map.Entry<String, File> file : files.entrySet()) {
            // Each part is named by its map key and carries the file's own name.
            parts.add(MultipartBody.Part.createFormData(file.getKey(), file.getValue().getName(),
                    RequestBody.create(MediaType.parse("application/octet-stream"), file.getValue())));
        }
        JsonApiCallback<BaseResponseVo> subscriber = new JsonApiCallback<BaseResponseVo>(params) {
            @Override
            public void onSuccess(BaseResponseVo data) {
                // The typed reply is turned back into JSON text for apiCallback.
                apiCallback.onResponse(new Gson().toJson(data));
            }
        };
        subscriber.setCallback(callback);
        // Results are delivered on the main thread, so both callbacks may touch views.
        requestFactory.service().postMultipart(ApiEndpoints.getApiName(params), data, parts)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
        // The subscriber is held in the composite so it can be disposed with the others.
        addDisposable(subscriber);
    }

    public abstract static class ApiCallback {
        protected abstract void onResponse(String response);
    }

    /** Makes the signed calls against the base URL set now. */
    public static class RequestFactory {

        public Flowable<BaseResponseVo> request(String api, String sign) {
            return service().postApi(api, sign);
        }

        /**
         * A new Retrofit is built on every call, so a base URL changed in ApiEndpoints applies
         * from the next call on.
         */
        ApiService service() {
            return new Retrofit.Builder()
                    .baseUrl(ApiEndpoints.getBaseUrl())
                    .client(CLIENT)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.createAsync())
                    .build()
                    .create(ApiService.class);
        }
    }
}
