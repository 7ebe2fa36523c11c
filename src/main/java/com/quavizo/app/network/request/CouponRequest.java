/*
 * Wraps three calls on the shared endpoint, and each returns the Disposable of its subscription so
 * the caller can cancel it. On success the reply's data goes to the matching callback. On the two
 * calls that carry the user's fields, a no-login failure goes to handleTokenExpired and the
 * callback is not called. Any other failure reaches onError, with a fixed default text when the
 * server sent no message.
 */
package com.quavizo.app.network.request;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.quavizo.app.constant.ApiEndpoints;
import com.quavizo.app.core.data.model.ExtraCoupon;

import io.reactivex.disposables.Disposable;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * @Description: 折扣码相关
 */
public class CouponRequest extends UserRequest {
    public Disposable getScCoupon(final ScCouponCallback callback) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("api", "get_sc_coupon");
        addTokenParams(params);
        return httpClient.request(new TypeToken<BaseMessage<String>>() {
        }, ApiEndpoints.getFullUrl(), params).subscribe(baseMessage -> {
            if (baseMessage.isSuccess()) {
                callback.onScCouponLoaded(baseMessage.data);
            } else {
                // A no-login reply ends here: the callback gets neither onScCouponLoaded nor
                // onError, so a caller waiting on it hears nothing back.
                if (baseMessage.noLogin()) {
                    handleTokenExpired(baseMessage.message);
                }else {
                    if (TextUtils.isEmpty(baseMessage.message)) {
                        baseMessage.message = "服务异常！";
                    }
                    callback.onError(baseMessage.message);
                }
            }
        });
    }

    public Disposable getScCouponInfo(final CouponInfoCallback callback) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("api", "sc_coupon_info");
        addTokenParams(params);
        return httpClient.request(new TypeToken<BaseMessage<ExtraCoupon>>() {
        }, ApiEndpoints.getFullUrl(), params).subscribe(baseMessage -> {
            if (baseMessage.isSuccess()) {
                callback.onCouponLoaded(baseMessage.data);
            } else {
                if (baseMessage.noLogin()) {
                    handleTokenExpired(baseMessage.message);
                }else {
                    if (TextUtils.isEmpty(baseMessage.message)) {
                        baseMessage.message = "服务异常！";
                    }
                    callback.onError(baseMessage.message);
                }
            }
        });
    }

    public Disposable getRealNameText(final RealNameCallback callback) {
        Map<String, String> params = new LinkedHashMap<>();
        // This call carries no uid or token fields, and it does not single out no-login replies:
        // every failure goes to onError.
        params.put("api", "realnametext");
        return httpClient.request(new TypeToken<BaseMessage<LinkedHashMap<String, String>>>() {
        }, ApiEndpoints.getFullUrl(), params).subscribe(baseMessage -> {
            if (baseMessage.isSuccess()) {
                callback.onRealNameLoaded(baseMessage.data);
            } else {
                if (TextUtils.isEmpty(baseMessage.message)) {
                    baseMessage.message = "服务异常！";
                }
                callback.onError(baseMessage.message);
            }
        });
    }

    /**
     * onScCouponLoaded receives the reply's data string as it came back, while onError gets the
     * server message or the default text.
     */
    public interface ScCouponCallback {
        void onScCouponLoaded(String couponId);

        void onError(String msg);
    }

    public interface CouponInfoCallback {
        void onCouponLoaded(ExtraCoupon extraCoupon);

        void onError(String msg);
    }

    public interface RealNameCallback {
        void onRealNameLoaded(LinkedHashMap<String, String> map);

        void onError(String msg);
    }


}
