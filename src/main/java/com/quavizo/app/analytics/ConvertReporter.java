/*
 * Sends conversion events as JSON to a remote upload endpoint. Each lifecycle hook maps to an
 * event name, and sendEvent wraps that name in a QihuAdData tree and serializes it. upload then
 * posts the result asynchronously, with an MD5 signature header.
 */
package com.quavizo.app.analytics;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.quavizo.app.core.data.model.QihuAdData;
import com.quavizo.app.core.util.Md5Util;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class ConvertReporter extends BaseReporter {

    private static final String TAG = "";
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance
     * across threads.
     */
    private static volatile ConvertReporter instance = null;

    private ConvertReporter() {
    }

    public static ConvertReporter getInstance() {
        if (instance == null) {
            synchronized (ConvertReporter.class) {
                if (instance == null) {
                    instance = new ConvertReporter();
                }
            }
        }
        return instance;
    }

    @Override
    protected void onActivate() {
        sendEvent("ACTIVATE");
    }

    @Override
    protected void onRegister(String accountId, String username) {
        // accountId and username are not used; only the event name reaches the payload.
        sendEvent("REGISTER");
    }

    @Override
    protected void onPay(String money1) {
        sendEvent("PAY");
    }


    /**
     * Each call creates its own OkHttpClient and returns at once. The reply or failure is handled
     * later, on OkHttp's callback thread.
     */
    private void upload(String body) {
        if (TextUtils.isEmpty(body)) {
            return;
        }

        try {
            OkHttpClient client = new OkHttpClient();
            // App-Sign carries Md5Util.md5 of the exact body string that is posted, so the header
            // and the body must come from the same string.
            String cacheKey = Md5Util.md5("" + body);

            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), body);
            Request.Builder builder = new Request.Builder()
                    .addHeader("Content-Type", "application/json")
                    .addHeader("App-Key", "")
                    .addHeader("App-Sign", cacheKey);

            builder.url("https://convert.dop.360.cn/uploadConvert").post(requestBody);

            // Derived client with 60-second connect and read timeouts and no automatic retry, so a
            // dropped connection goes straight to onFailure.
            Call call = client.newBuilder()
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .retryOnConnectionFailure(false).build()
                    .newCall(builder.build());
            call.enqueue(new Callback() {
                @Override
                public void onFailure(@NonNull Call call, @NonNull IOException e) {
                    e.printStackTrace();
                }

                @Override
                public void onResponse(@NonNull Call call, @NonNull Response response) {
                    ResponseBody body = response.body();
                    if (body != null) {
                        try {
                            String dataStr = body.string();
                            // The server reply is only logged; nothing is parsed or retried.
                            Log.e(TAG, dataStr);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        } catch (Exception e) {
            // Exceptions thrown while building the request are printed and swallowed, so callers
            // never see them.
            e.printStackTrace();
        }
    }

    private void sendEvent(String event) {
        if (TextUtils.isEmpty("") || TextUtils.isEmpty("")) {
            return;
        }
        String dataStr = "";
        try {
            QihuAdData adConvert = new QihuAdData();
            QihuAdData.Data data = new QihuAdData.Data();
            // Builds the nesting adConvert.data.data_detail, holding device_info and event.
            // device_info is a fresh DeviceInfo with no fields set here.
            adConvert.data = data;

            QihuAdData.Data.DataDetail data_detail = new QihuAdData.Data.DataDetail();
            QihuAdData.Data.DataDetail.DeviceInfo deviceInfo = new QihuAdData.Data.DataDetail.DeviceInfo();

            data.data_detail = data_detail;
            data.data_detail.device_info = deviceInfo;
            data.data_detail.event = event;

            Gson gson = new Gson();
            dataStr = gson.toJson(adConvert);
        } catch (Exception e) {
            e.printStackTrace();
        }
        upload(dataStr);

    }
}
