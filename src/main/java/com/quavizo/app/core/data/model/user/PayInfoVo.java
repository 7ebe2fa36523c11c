package com.quavizo.app.core.data.model.user;

import com.quavizo.app.core.data.model.BaseVo;

import java.io.Serializable;

/**
 * A payment order of the backend (top-up, VIP card): the text the payer starts with, its order
 * number and which Alipay entry ("v1"/"v2") takes it.
 */
public class PayInfoVo extends BaseVo {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Must stay Serializable together with its fields, or serializing a DataBean fails.
     */
    public static class DataBean implements Serializable {
        /**
         * "v1" or "v2" picks the Alipay entry that takes pay_str; any other value matches neither.
         */
        private String version;
        private String pay_str;
        private String out_trade_no;

        public String getVersion() {
            return version;
        }

        public String getPay_str() {
            return pay_str;
        }

        public String getOut_trade_no() {
            return out_trade_no;
        }
    }
}
