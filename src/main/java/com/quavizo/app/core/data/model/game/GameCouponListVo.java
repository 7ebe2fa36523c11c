package com.quavizo.app.core.data.model.game;

import com.quavizo.app.core.data.model.BaseVo;

import java.util.List;

/** Reply of a game's coupons (game_coupon_list). */
public class GameCouponListVo extends BaseVo {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int coupon_id;
        private String amount;
        /** The condition, e.g. "满100可用". */
        private String use_cdt;
        private String range;
        private String expiry;
        /** 1 can be claimed, 10 claimed, -1 none left. */
        private int status;

        public int getCoupon_id() {
            return coupon_id;
        }

        public String getAmount() {
            return amount;
        }

        public String getUse_cdt() {
            return use_cdt;
        }

        public String getRange() {
            return range;
        }

        public String getExpiry() {
            return expiry;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
