/*
 * Public-field holder for two integer statuses and a list of coupons, each with three string
 * fields.
 */
package com.quavizo.app.core.data.model;

import java.util.List;

public class ExtraCoupon {

    public int got_status;
    public int newbie_task_status;
    public List<Coupon> list;

    public static class Coupon {

        public String coupon_name;
        public String use_cdt;
        public String pft;
    }
}
