package com.quavizo.app.core.data.model.welfare;

import com.quavizo.app.core.data.model.BaseVo;

import java.util.List;

/**
 * The user's coupons of one state; the list screen sets each coupon's status from its tab
 * (0 unused, 1 used, 2 expired).
 */
public class MyCouponsListVo extends BaseVo {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Extends CouponVo so a row binds the same coupon fields, plus this coupon's own name.
     */
    public static class DataBean extends CouponVo {
        private String coupon_name;

        public String getCoupon_name() {
            return coupon_name;
        }
    }
}
