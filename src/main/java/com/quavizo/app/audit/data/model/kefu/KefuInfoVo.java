/*
 * Holds a response payload as plain value objects: the class extends BaseVo and wraps a DataBean
 * with two string fields and two KefuInfoBeanVo entries of identical shape. Nothing in this class
 * assigns the outer data field, so it stays null until something else fills it.
 */
package com.quavizo.app.audit.data.model.kefu;

import com.quavizo.app.core.data.model.BaseVo;

public class KefuInfoVo extends BaseVo {

    /**
     * Callers of getData should expect null when no payload was populated.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }


    public static class DataBean {
        private String ts_email;
        private String kefu_phone;
        private KefuInfoBeanVo jy_kf;
        private KefuInfoBeanVo h5_kf;

        public String getTs_email() {
            return ts_email;
        }

        public String getKefu_phone() {
            return kefu_phone;
        }

        // Accessed under the "lhh" name but backed by the jy_kf field.
        public KefuInfoBeanVo getLhh_kf() {
            return jy_kf;
        }

        public KefuInfoBeanVo getH5_kf() {
            return h5_kf;
        }

        public void setTs_email(String ts_email) {
            this.ts_email = ts_email;
        }

        public void setKefu_phone(String kefu_phone) {
            this.kefu_phone = kefu_phone;
        }

        /**
         * Together with getLhh_kf, this gives bean-style tools a property named lhh_kf while the
         * stored field is jy_kf.
         */
        public void setLhh_kf(KefuInfoBeanVo jy_kf) {
            this.jy_kf = jy_kf;
        }

        /**
         * The parameter is named h5_kd but is stored into h5_kf.
         */
        public void setH5_kf(KefuInfoBeanVo h5_kd) {
            this.h5_kf = h5_kd;
        }
    }


    /**
     * The same shape serves both the jy_kf and h5_kf entries.
     */
    public static class KefuInfoBeanVo {
        private String qq_num;
        private String qq_qun;
        private String yinxiao_url;
        private String qq_qun_key;
        /**
         * As a primitive int this reads 0 when never set, so an absent value looks the same as an
         * explicit 0.
         */
        private int is_yinxiao;

        public String getQq_num() {
            return qq_num;
        }

        public String getQq_qun() {
            return qq_qun;
        }

        public String getYinxiao_url() {
            return yinxiao_url;
        }

        public String getQq_qun_key() {
            return qq_qun_key;
        }

        public int getIs_yinxiao() {
            return is_yinxiao;
        }

        public void setQq_num(String qq_num) {
            this.qq_num = qq_num;
        }

        public void setQq_qun(String qq_qun) {
            this.qq_qun = qq_qun;
        }

        public void setYinxiao_url(String yinxiao_url) {
            this.yinxiao_url = yinxiao_url;
        }

        public void setQq_qun_key(String qq_qun_key) {
            this.qq_qun_key = qq_qun_key;
        }

        public void setIs_yinxiao(int is_yinxiao) {
            this.is_yinxiao = is_yinxiao;
        }
    }
}
