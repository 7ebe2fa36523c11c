package com.quavizo.app.api2;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.quavizo.app.network.request.BaseMessage;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposables;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The client every request class posts through (OkHttp): request() posts the form fields and
 * gives the reply, parsed into the TypeToken's type, on the main thread; a failure arrives as a
 * BaseMessage state, never through onError. download() hands on the body of a GET.
 */
public class HttpClient {

    /**
     * One client shared by all calls, with its connection pool and dispatcher. It allows 15 s to
     * connect and 30 s per read.
     */
    private static final OkHttpClient OK_HTTP = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();

    /** State of a failure that brought no HTTP status (no connection, timeout, broken body). */
    public static final int CODE_NO_RESPONSE = -1;

    final Gson gson = new Gson();


    public <T> Observable<T> request(TypeToken<T> type, String url, Map<String, String> params) {
        // Each subscription posts its own call. OkHttp answers on its own thread, and observeOn
        // moves the result to the main thread.
        return new Observable<T>() {
            @Override
            protected void subscribeActual(Observer<? super T> observer) {
                FormBody.Builder form = new FormBody.Builder();
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    // Null values are dropped, matching ApiHelper.sign.
                    if (entry.getValue() != null) {
                        form.add(entry.getKey(), entry.getValue());
                    }
                }
                Call call = OK_HTTP.newCall(new Request.Builder().url(url).post(form.build()).build());
                // onSubscribe comes before enqueue, so disposing at any point cancels the call,
                // and a cancelled call reports nothing.
                observer.onSubscribe(Disposables.fromAction(call::cancel));
                enqueue(call, new TypedJsonCallback(HttpClient.this, type, observer));
            }
        }.observeOn(AndroidSchedulers.mainThread());
    }

    public void download(String url, Map<String, String> params, ResponseCallback callback) {
        HttpUrl.Builder httpUrl = HttpUrl.get(url).newBuilder();
        // params may be null; each entry becomes a query parameter of the GET.
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                httpUrl.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        enqueue(OK_HTTP.newCall(new Request.Builder().url(httpUrl.build()).build()), callback);
    }

    private static void enqueue(Call call, ResponseCallback callback) {
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A cancelled call stays silent, so a disposed subscriber hears nothing.
                if (!call.isCanceled()) {
                    callback.onError(new HttpError(CODE_NO_RESPONSE, e.getMessage()));
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (response.isSuccessful()) {
                    // The callback now owns the body and must close it; the default onResponse
                    // does.
                    callback.onResponse(response.body());
                } else {
                    // Closed here because the callback only gets the status and message, not the
                    // body.
                    response.close();
                    callback.onError(new HttpError(response.code(), response.message()));
                }
            }
        });
    }

    /**
     * A reply that does not parse as the requested type: its state and message still reach the
     * caller when the reply is a backend message at all, else state 500.
     */
    @SuppressWarnings("unchecked")
    void notifyAltErrorStatus(String json, Observer observer) {
        BaseMessage message = null;
        try {
            message = gson.fromJson(json, new TypeToken<BaseMessage<JsonElement>>() {
            }.getType());
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        // A reply with no state, or one claiming success, still failed to parse as the requested
        // type, so it is reported as state 500.
        if (message == null || message.state == null || message.isSuccess()) {
            message = new BaseMessage();
            message.state = "500";
            message.message = "数据解析异常";
        } else {
            // data is dropped, so the caller gets only the backend's state and message.
            message.data = null;
        }
        // Sent through onNext rather than onError, so the caller's state handling sees it. The raw
        // observer makes this cast unchecked.
        observer.onNext(message);
        observer.onComplete();
    }

    /**
     * What a call hands back: request() reads the body as text (onSuccess), download() takes the
     * body itself (onResponse); errors come as ServiceError (HttpError in download's shape).
     */
    public interface ResponseCallback {

        default void onResponse(ResponseBody body) {
            try {
                // string() reads the whole body into memory. A failed read becomes
                // CODE_NO_RESPONSE, and the body is closed either way.
                onSuccess(body.string());
            } catch (IOException e) {
                onError(new HttpError(CODE_NO_RESPONSE, e.getMessage()));
            } finally {
                body.close();
            }
        }

        default void onSuccess(String json) {
        }

        default void onError(HttpError error) {
            // Passes an HttpError on to the ServiceError overload unless a callback overrides this
            // one.
            onError((ServiceError) error);
        }

        default void onError(ServiceError error) {
        }
    }

    /** A failed call: the HTTP status, or CODE_NO_RESPONSE, and its message. */
    public static class ServiceError {
        private final int code;
        private final String message;

        public ServiceError(int code, String message) {
            this.code = code;
            this.message = message;
        }

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }
    }

    public static class HttpError extends ServiceError {
        public HttpError(int code, String message) {
            super(code, message);
        }
    }
}
