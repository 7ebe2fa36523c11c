package com.quavizo.app.core.data.model.game;

import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.data.model.welfare.CouponVo;

import java.util.List;

/** Reply of a game's coupons (game_coupon_list). */
public class GameCouponListVo extends BaseVo {
    /**
     * This is null, not an empty list, when the reply has no data field.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /** Its status: 1 can be claimed, 10 claimed, -1 none left. */
    public static class DataBean extends CouponVo {
        /**
         * It reads 0 when the reply omits it.
         */
        private int coupon_id;

        public int getCoupon_id() {
            return coupon_id;
        }
    }
}
