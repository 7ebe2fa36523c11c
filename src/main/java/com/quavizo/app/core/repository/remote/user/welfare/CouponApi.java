package com.quavizo.app.core.repository.remote.user.welfare;

import com.quavizo.app.core.callback.DataCallback2;
import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.data.model.welfare.MyCouponsListVo;
import com.quavizo.app.network.request.UserRequest;

import java.util.Map;

/**
 * The logged-in user's coupons: the list of one state ("unused", "used", "expired"), the record
 * of one state, and redeeming a coupon code.
 */
public class CouponApi extends UserRequest {

    /**
     * isUsed is sent as given; the class comment lists the states the server takes.
     */
    public void getCouponList(String isUsed, DataCallback2 callback) {
        send(fields("user_coupon_list", "is_used", isUsed), MyCouponsListVo.class, callback);
    }

    public void getCouponRecordList(String isUsed, DataCallback2 callback) {
        send(fields("user_coupon_record", "is_used", isUsed), MyCouponsListVo.class, callback);
    }

    /**
     * The reply is a plain BaseVo: only its state and msg matter to the caller.
     */
    public void exchangeCouponByCode(String code, DataCallback2 callback) {
        send(fields("coupon_exchange", "code", code), BaseVo.class, callback);
    }

    /**
     * Every coupon call passes through here, so the token fields are always added before the post.
     */
    private void send(Map<String, String> params, Class<? extends BaseVo> type, DataCallback2 callback) {
        addTokenParams(params);
        post(params, type, callback);
    }
}
