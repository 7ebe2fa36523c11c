package com.quavizo.app.core.data.model.kefu;

import com.quavizo.app.core.data.model.BaseVo;

/** The VIP customer service of the user (vip_kefu_info): shown or not, its level and QQ. */
public class VipKefuInfoDataVo extends BaseVo {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /** 1 shows the VIP entry. */
        private int show_vip_kefu;
        private int level;
        private String vip_qq;

        /**
         * Only exactly 1 gives true. A 0, a 2, or a missing field (read as 0) all give false.
         */
        public boolean isShowVipKefu() {
            return show_vip_kefu == 1;
        }

        public int getLevel() {
            return level;
        }

        public String getVip_qq() {
            return vip_qq;
        }
    }
}
