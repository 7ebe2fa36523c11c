package com.quavizo.app.core.data.model.splash;

import com.quavizo.app.core.data.model.BaseVo;

import java.util.List;

/**
 * The market-init reply the splash routes by: status (0 the audit/Aop front ends, 1 the core one;
 * the first ever received is kept), type (which audit/Aop main screen), index_module (its tab
 * codes) and the switches the splash puts into AppConfig and FeatureFlags.
 */
public class MarketInitVo extends BaseVo {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Read through getStatus: 0 routes to the audit/Aop front ends and 1 to the core one.
         */
        private int status;
        /**
         * Public and only meaningful when status is 0, where it picks the audit/Aop main screen.
         */
        public int type;
        private List<String> index_module;
        public int center_module;
        public int trading_module;
        public int center_show;
        public String index_hello;
        public String appurl;
        public String downpic;
        /**
         * Ints, not booleans; a switch the reply omits reads as 0.
         */
        private int allow_comment;
        private int allow_download;
        private int allow_trading;

        public int getStatus() {
            return status;
        }

        public List<String> getIndex_module() {
            return index_module;
        }

        public int getAllow_comment() {
            return allow_comment;
        }

        public int getAllow_download() {
            return allow_download;
        }

        public int getAllow_trading() {
            return allow_trading;
        }
    }
}
