/*
 * Holds the customer-service contact reply as nested data. The top DataBean gives the phone and
 * mail directly and the QQ details through a JyKfBean. Every getter returns its field unchanged,
 * so any missing part comes back null.
 */
package com.quavizo.app.core.data.model.kefu;

import com.quavizo.app.core.data.model.BaseVo;

/** The customer-service contacts (kefu_info): QQ, QQ group, phone and mail. */
public class KefuInfoDataVo extends BaseVo {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Null when the reply has no QQ block; check it before reading its fields.
         */
        private JyKfBean jy_kf;
        private String kefu_phone;
        private String ts_email;

        public JyKfBean getJy_kf() {
            return jy_kf;
        }

        public String getKefu_phone() {
            return kefu_phone;
        }

        public String getTs_email() {
            return ts_email;
        }
    }

    /** The QQ contacts; qq_qun_key joins the group. */
    public static class JyKfBean {
        private String qq_num;
        private String qq_qun;
        private String qq_qun_key;

        public String getQq_num() {
            return qq_num;
        }

        public String getQq_qun() {
            return qq_qun;
        }

        public String getQq_qun_key() {
            return qq_qun_key;
        }
    }
}
