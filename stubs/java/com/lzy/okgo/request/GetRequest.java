// Stand-in for OkGo's GetRequest: a GET of one URL, run by OkHttp.
package com.lzy.okgo.request;

import android.util.Log;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;

public class GetRequest<T> {

    private final String url;

    public GetRequest(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public Request build() {
        return new Request.Builder().url(url).get().build();
    }

    /** Runs the request off the main thread; a successful reply reaches onSuccess on the main thread. */
    public void execute(final AbsCallback<T> callback) {
        OkGo.getClient().newCall(build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.w("OkGo", "GET " + url + " failed", e);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response raw) {
                try (okhttp3.Response closing = raw) {
                    if (!raw.isSuccessful()) {
                        Log.w("OkGo", "GET " + url + " answered " + raw.code());
                        return;
                    }
                    final Response<T> response = new Response<>(raw.code(), callback.convertResponse(raw));
                    OkGo.runOnMain(() -> callback.onSuccess(response));
                } catch (Exception e) {
                    Log.w("OkGo", "GET " + url + " failed", e);
                }
            }
        });
    }
}
