/*
 * Reports a one-time device activation to the app's own API. onActivate builds the Retrofit
 * service and signing helper, then reportActiveDevice posts a signed request. When the server
 * answers with an OK state, a preference flag is stored so that later instances skip the call.
 */
package com.quavizo.app.analytics;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavizo.app.api2.ApiHelper;
import com.quavizo.app.api2.ApiService;
import com.quavizo.app.api2.callback.JsonApiCallback;
import com.quavizo.app.constant.ApiEndpoints;
import com.quavizo.app.core.data.model.BaseResponseVo;
import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.utils.sp.SpHelper;

import java.lang.reflect.Type;
import java.util.Map;
import java.util.TreeMap;

public class AdActivateReporter extends BaseReporter {

    /**
     * Read once when the instance is created. The success handler writes only the stored
     * preference, so the new value is seen by instances created afterwards.
     */
    private boolean devicesReported = new SpHelper("SP_COMMON_NAME").getBoolean("SP_IS_CURRENT_DEVICES_REPORTED");

    public ApiService apiService;
    public ApiHelper helper;

    /**
     * 上报设备激活情况
     */
    private void reportActiveDevice() {
        // TreeMap keeps the parameters in sorted key order for getApiName and sign.
        Map<String, String> map = new TreeMap<>();
        map.put("api", "ad_active");
        String apiName = ApiEndpoints.getApiName(map);

        String url = helper.sign(map);
        // Needs apiService and helper, which onActivate sets first. The request runs on the IO
        // scheduler, and both callbacks run on the Android main thread.
        apiService.postApi(apiName, url)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new JsonApiCallback<BaseResponseVo>(map) {
                    @Override
                    public void onSuccess(BaseResponseVo vo) {
                        Gson gson = new Gson();
                        Type type = new TypeToken<BaseVo>() {
                        }.getType();
                        // Turns the response into BaseVo by serializing it to JSON and parsing it
                        // back, so that isStateOK can be read.
                        BaseVo baseVo = gson.fromJson(gson.toJson(vo), type);
                        if (baseVo.isStateOK()) {
                            new SpHelper("SP_COMMON_NAME").putBoolean("SP_IS_CURRENT_DEVICES_REPORTED", true);
                        }
                    }

                    @Override
                    public void onError(String msg) {

                    }
                });
    }

    @Override
    protected void onActivate() {
        // Sends only when no earlier report was stored and BaseReporter.ENABLED is true.
        if (!devicesReported && BaseReporter.ENABLED) {
            apiService = new retrofit2.Retrofit.Builder().baseUrl(ApiEndpoints.getBaseUrl()).addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create()).addCallAdapterFactory(retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory.create()).build().create(ApiService.class);
            helper = new ApiHelper();

            reportActiveDevice();
        }
    }

    @Override
    protected void onRegister(String userId, String oauth) {
    }

    @Override
    protected void onPay(String money) {
    }
}
